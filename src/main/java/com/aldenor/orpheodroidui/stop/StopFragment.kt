/*
 * Base for stop screens. Subclasses override the orientation and lifecycle hooks, and the base
 * sets the activity title to the stop's title on each resume.
 */
package com.aldenor.orpheodroidui.stop

import android.content.pm.ActivityInfo

import androidx.fragment.app.Fragment

import com.aldenor.orpheodroidcontroller.persistence.IDataPersistence
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidmodel.tourml.Tour

/**
 * Shows one stop of a tour; StopFactory sets the tour, the stop and the persistence.
 */
abstract class StopFragment : Fragment() {

    lateinit var mTour: Tour
    /**
     * updateActionBar reads this from onResume, so it must be set before the fragment resumes, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var mStop: Stop
    var dataPersistence: IDataPersistence? = null

    open fun preferredScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    open fun refresh() {
    }

    open fun clear() {
    }

    open fun resume() {
    }

    open fun pause() {
    }

    fun updateActionBar() {
        activity?.title = mStop.title
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
        resume()
    }

    override fun onPause() {
        // The hook runs before super.onPause, the mirror of onResume, where it runs after super.
        pause()
        super.onPause()
    }
}
