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
    fun m(str: String?): FileSystemException {
        return FileSystemException(str)
    }

    @JvmStatic
    fun m(str: String?, str2: String?, str3: String?): FileSystemException {
        return FileSystemException(str, str2, str3)
    }

    @JvmStatic
    fun m_2(str: String?): FileSystemLoopException {
        return FileSystemLoopException(str)
    }

    @JvmStatic
    fun m_3(str: String?, str2: String?, str3: String?): NoSuchFileException {
        return NoSuchFileException(str, str2, str3)
    }

    @JvmStatic
    fun m() {
    }

    /**
     * Fragment.requestPermissions needs API 23. The request code i is returned to the fragment's
     * permission result callback.
     */
    @JvmStatic
    fun m(permissionsRequestFragment: PermissionsRequestFragment, strArr: Array<String>, i: Int) {
        permissionsRequestFragment.requestPermissions(strArr, i)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$2`() {
    }
}
