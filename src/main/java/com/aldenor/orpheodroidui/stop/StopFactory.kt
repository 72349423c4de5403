/*
 * Builds the stop fragment for a stop's view string and gives it the loaded tour, the stop and a
 * persistence backed by shared preferences. Only "qcm" and "quizz_texts" produce a fragment.
 */
package com.aldenor.orpheodroidui.stop

import androidx.fragment.app.FragmentActivity

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidcontroller.persistence.PreferencesDataPersistence
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.stop.qcm.StopQcmFragment
import com.aldenor.orpheodroidui.stop.quizz.text.StopQuizzTextsFragment

object StopFactory {

    /**
     * The fragment for the stop's view, on the loaded tour; null for a view this version lacks.
     */
    fun stopFragment(activity: FragmentActivity, stop: Stop): StopFragment? {
        val fragment = when (stop.view) {
            "qcm" -> StopQcmFragment()
            "quizz_texts" -> StopQuizzTextsFragment()
            else -> return null
        }
        // TourMLManager.loadTour must have run before this; with no tour loaded, the !! throws
        // NullPointerException.
        fragment.mTour = TourMLManager.getInstance().tour!!
        fragment.mStop = stop
        fragment.dataPersistence = PreferencesDataPersistence(activity)
        return fragment
    }
}
