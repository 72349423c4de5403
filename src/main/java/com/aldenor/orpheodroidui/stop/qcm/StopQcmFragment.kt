/*
 * Runs a multiple-choice quiz as a sequence of child question stops, shown one at a time in an
 * inner container, and then opens a result stop. When the view is created it loads the
 * "qcm_questions" children of the current stop and shows the first one. Each
 * "BROADCAST_ON_QUIZZ_ANSWER" local broadcast records the chosen answer index and moves on to the
 * next question. After the last question, the answer index chosen most often picks a "qcm_results"
 * child to open. The receiver is registered in onAttach and unregistered in onDetach, so answers
 * are handled only while the fragment is attached.
 */
package com.aldenor.orpheodroidui.stop.qcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidmodel.tourml.Stop
import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopFactory
import com.aldenor.orpheodroidui.stop.StopFragment
import com.aldenor.orpheodroidui.stop.StopLauncher

class StopQcmFragment: StopFragment() {

    private lateinit var childStops: List<Stop>
    /**
     * Position in childStops of the question on screen; only goToNextQuizz advances it.
     */
    private var currentStopIndex = 0
    /**
     * Maps each answer index string to how many times it was chosen; blank indexes are never
     * stored.
     */
    private val answerCounts = HashMap<String, Int>()


    override fun preferredScreenOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun refresh() {
    }

    override fun clear() {
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.stop_qcm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before any answer is handled, since goToNextQuizz reads its size.
        childStops = TourMLManager.getInstance().getNextStopsByUsage(mTour, mStop, "qcm_questions")

        transitionToChildAt(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val filter = IntentFilter("BROADCAST_ON_QUIZZ_ANSWER")
        LocalBroadcastManager.getInstance(context).registerReceiver(quizzAnswerReceiver, filter)
    }

    override fun onDetach() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(quizzAnswerReceiver)
        super.onDetach()
    }
    private val quizzAnswerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra becomes an empty string, which is not counted but still advances the
            // quiz.
            val answerIndex: String = intent.getStringExtra("EXTRA_ANSWER_INDEX") ?: ""
            onQuizzAnswerNotification(answerIndex)
        }
    }


    private fun transitionToChildAt(index: Int) {
        // An out-of-range index, including any index when there are no questions, does nothing.
        val stop = childStops.getOrNull(index) ?: return
        val stopFragment = StopFactory.stopFragment(requireActivity(), stop)!!
        // Each question fragment replaces the previous one in this fragment's container.
        parentFragmentManager
            .beginTransaction()
            .replace(R.id.stop_qcm_fragment_container, stopFragment)
            .setReorderingAllowed(true)
            .runOnCommit { this.updateActionBar() }
            .commit()
    }

    private fun onQuizzAnswerNotification(answerIndex: String) {
        increaseAnswerCountForIndex(answerIndex)

        goToNextQuizz()
    }

    private fun increaseAnswerCountForIndex(answerIndex: String) {
        if (answerIndex.isBlank()) {
            return
        }
        val answerCount = answerCounts[answerIndex] ?: 0
        answerCounts[answerIndex] = answerCount + 1
    }

    private fun goToNextQuizz() {
        // For example, with 3 questions the first two answers move to indexes 1 and 2, and the
        // third finds nextIndex 3 and opens the result instead.
        val nextIndex = currentStopIndex + 1
        if (nextIndex < childStops.size) {
            currentStopIndex = nextIndex
            transitionToChildAt(nextIndex)
        }
        else {
            // Nothing opens if the fragment is detached or no result stop matches.
            val activity = this.activity ?: return
            val result = findResultStop() ?: return
            StopLauncher.openStop(activity, result)
        }
    }

    private fun findResultStop(): Stop? {
        val index = getAnswerIndexWithMaxCount()
        val children = TourMLManager.getInstance().getNextStopsByUsage(mTour, mStop, "qcm_results")
        // Answer indexes are 1-based
        val resultIndex = index - 1
        if (index > 0 && index <= children.size) {
            return children[resultIndex]
        }
        return null
    }

    private fun getAnswerIndexWithMaxCount(): Int {
        // An empty tally gives -1; on a tie, maxByOrNull returns the first maximal entry in the
        // HashMap's iteration order.
        return answerCounts.maxByOrNull { it.value }?.key?.toInt() ?: -1
    }
}
