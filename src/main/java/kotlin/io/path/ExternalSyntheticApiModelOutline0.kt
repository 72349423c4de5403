package kotlin.io.path

import com.vuforia.ar.pl.PermissionHandler.PermissionsRequestFragment
import java.nio.file.FileSystemException
import java.nio.file.FileSystemLoopException
import java.nio.file.NoSuchFileException

// Static wrappers around APIs that only exist on newer API levels.
object `PathTreeWalk$$ExternalSyntheticApiModelOutline0` {
    /**
     * These exceptions come from java.nio.file, which Android only provides from API 26. Null
     * arguments are accepted and are passed straight to the constructors.
     */
    @JvmStatic
    fun m(file: String?): FileSystemException {
        return FileSystemException(file)
    }

    @JvmStatic
    fun m(file: String?, other: String?, reason: String?): FileSystemException {
        return FileSystemException(file, other, reason)
    }

    @JvmStatic
    fun m_2(file: String?): FileSystemLoopException {
        return FileSystemLoopException(file)
    }

    @JvmStatic
    fun m_3(file: String?, other: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, other, reason)
    }

    @JvmStatic
    fun m() {
    }

    /**
     * Fragment.requestPermissions needs API 23. The request code is returned to the fragment's
     * permission result callback.
     */
    @JvmStatic
    fun m(permissionsRequestFragment: PermissionsRequestFragment, permissions: Array<String>, requestCode: Int) {
        permissionsRequestFragment.requestPermissions(permissions, requestCode)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$2`() {
    }
}
