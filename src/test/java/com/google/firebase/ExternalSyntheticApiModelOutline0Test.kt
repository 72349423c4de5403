/*
 * Calls two static m wrappers directly and checks that each returns what its arguments describe: a
 * notification channel, and an object whose file is the given name. A third m, taking a framework
 * fragment, permissions and a request code, must start the permission request with that code.
 */
package com.google.firebase

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager

import com.vuforia.ar.pl.PermissionHandler.PermissionsRequestFragment

import kotlin.io.path.`PathTreeWalk$$ExternalSyntheticApiModelOutline0`

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalSyntheticApiModelOutline0Test {

    @Test
    @Suppress("DEPRECATION")
    fun wrappersCreateWhatTheyNameAndForwardTheirCall() {
        val channel = `Timestamp$$ExternalSyntheticApiModelOutline0`.m("news", "News", NotificationManager.IMPORTANCE_LOW)
        assertEquals(listOf("news", "News", NotificationManager.IMPORTANCE_LOW), listOf(channel.id, channel.name, channel.importance))
        assertEquals("a.txt", `PathTreeWalk$$ExternalSyntheticApiModelOutline0`.m("a.txt").file)

        val activity = Robolectric.setupActivity(Activity::class.java)
        val fragment = PermissionsRequestFragment()
        // commitNow attaches the fragment at once, so it has a host activity when the permission
        // request is started.
        activity.fragmentManager.beginTransaction().add(fragment, "permissions").commitNow()
        // Robolectric loads kotlin.* classes outside its sandbox, so the wrapper is defined again
        // inside it, to see the sandbox's Fragment as the app's one class loader does on a device.
        val name = `PathTreeWalk$$ExternalSyntheticApiModelOutline0`::class.java.name
        // The class file is read as a resource; the !! fails the test if it is absent.
        val bytes = javaClass.classLoader.getResourceAsStream(name.replace('.', '/') + ".class")!!.readBytes()
        val wrapper = object : ClassLoader(javaClass.classLoader) {
            val loaded: Class<*> = defineClass(name, bytes, 0, bytes.size)
        }.loaded
        // m is static, so it is found by its exact parameter types and invoked on null.
        wrapper.getMethod("m", PermissionsRequestFragment::class.java, Array<String>::class.java, Int::class.java)
            .invoke(null, fragment, arrayOf(Manifest.permission.CAMERA), 7)

        // Robolectric records the permission request as an activity started for result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, request.requestCode)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.action)
    }
}
