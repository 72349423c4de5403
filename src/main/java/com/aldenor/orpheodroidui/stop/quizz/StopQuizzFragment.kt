package com.aldenor.orpheodroidui.stop.quizz

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.aldenor.orpheodroidcontroller.managers.theme.ThemeManager
import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager
import com.aldenor.orpheodroidui.stop.StopFragment

/**
 * A question with up to four propositions; an answer goes out as the local broadcast
 * BROADCAST_ON_QUIZZ_ANSWER.
 */
open class StopQuizzFragment : StopFragment() {

    protected var question: String? = null

    /**
     * Proposition number ("1" to "4") to whether it is a right answer.
     */
    protected val answers = HashMap<String, Boolean>()
    protected var colorRightAnswer = Color.GREEN
    protected var questionTextView: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tourMLManager = TourMLManager.getInstance()
        question = tourMLManager.getProperty(mStop, "quizz_question")
        // Slots 1 to 4 always get an entry; a missing or non-"true" property counts as a wrong
        // answer.
        for (index in 1..4) {
            answers["$index"] = tourMLManager.getProperty(mStop, "quizz_proposition_answer_$index") == "true"
        }
        // Green is kept when the tour has no such property.
        colorRightAnswer = ThemeManager.getInstance().getColor("theme_quizz_color_right_answer", Color.GREEN)
    }

    /**
     * The view carries the index of its proposition as its tag.
     */
    protected fun onAnswerViewClicked(view: View) {
        // The tag is sent as a String, so an Int index 2 becomes "2", matching the answers keys; a
        // view with no tag throws here.
        val intent = Intent("BROADCAST_ON_QUIZZ_ANSWER").putExtra("EXTRA_ANSWER_INDEX", view.tag.toString())
        // Only receivers registered with LocalBroadcastManager in this process get it.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }
}
