package de.brateria.bilderausderwissenschaft

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command, not a test: MainActivity on the tour at -Dtour, else at tour_url;
 * prints what the screen shows once the first stop is open.
 */
@RunWith(RobolectricTestRunner::class)
class TourLauncher {

    @Test
    fun start() {
        // Without -Dtour the intent has no data, so MainActivity falls back to tour_url.
        val intent = Intent(Intent.ACTION_MAIN, System.getProperty("tour")?.let { Uri.parse(it) })
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The stop's fragment may be added only after other threads finish, so the looper is run
        // until one exists.
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }

        println("Title: ${activity.title}")
        fun show(view: View) {
            // Hidden views are skipped with all their children, so only what is on screen is
            // printed.
            if (!view.isShown) return
            if (view is TextView) println("${view.javaClass.simpleName}: ${view.text}")
            if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
        show(activity.window.decorView)
    }
}
