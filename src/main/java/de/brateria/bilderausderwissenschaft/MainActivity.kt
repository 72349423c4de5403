package de.brateria.bilderausderwissenschaft

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopLauncher

import kotlin.concurrent.thread

/**
 * Loads the tour at the intent's data URL, else at the tour_url setting, and opens its first stop.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A URL in the intent data takes precedence over the built-in setting.
        val url = intent.dataString ?: getString(R.string.tour_url)
        // loadTour blocks on I/O, so it must run off the main thread.
        thread {
            val tour = TourMLManager.getInstance().loadTour(url)
            // Fragment work must happen on the UI thread; first() throws for a tour with no stops.
            runOnUiThread { StopLauncher.openStop(this, tour.stops.first()) }
        }
    }
}
