package com.aldenor.orpheodroidui.stop

import androidx.fragment.app.FragmentActivity

import com.aldenor.orpheodroidmodel.tourml.Stop

object StopLauncher {

    /**
     * Shows the stop in the activity's content, on the back stack; a stop that StopFactory has no
     * fragment for is not opened.
     */
    fun openStop(activity: FragmentActivity, stop: Stop) {
        val fragment = StopFactory.stopFragment(activity, stop) ?: return
        // Set from the new fragment before the transaction is committed.
        activity.requestedOrientation = fragment.preferredScreenOrientation()
        // addToBackStack means Back returns to the previous stop.
        activity.supportFragmentManager
            .beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }
}
