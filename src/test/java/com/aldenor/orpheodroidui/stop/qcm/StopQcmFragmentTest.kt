/*
 * Runs a QCM stop through MainActivity and checks that its questions come in turn and that the
 * most chosen proposition selects the result.
 */
package com.aldenor.orpheodroidui.stop.qcm

import androidx.recyclerview.widget.RecyclerView

import com.aldenor.orpheodroidui.R
import com.aldenor.orpheodroidui.stop.StopFragment

import de.brateria.bilderausderwissenschaft.*

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopQcmFragmentTest {

    /**
     * Builds the stop "qcm" and the stops q1..qN and r1..rM, each with two propositions. qcm links
     * to each of them with priority n, under "qcm_questions" for questions and "qcm_results" for
     * results.
     */
    private fun startQcm(questions: Int, results: Int): MainActivity {
        val propositions = arrayOf("quizz_proposition_text_1" to "One", "quizz_proposition_text_2" to "Two")
        var body = stop("qcm", "qcm", "Quiz")
        for (n in 1..questions) {
            body += stop("q$n", "quizz_texts", "Question $n", *propositions) + connection("qcm", "q$n", n, "qcm_questions")
        }
        for (n in 1..results) {
            body += stop("r$n", "quizz_texts", "Result $n", *propositions) + connection("qcm", "r$n", n, "qcm_results")
        }
        return start(tour(body))
    }

    /** Clicks the proposition of this index on the one question beside the QCM, and gives its id. */
    private fun answer(activity: MainActivity, index: Int): String {
        // Exactly two fragments are expected: the QCM first, then the current question.
        val question = activity.supportFragmentManager.fragments.drop(1).single() as StopFragment
        val recycler = question.requireView().findViewById<RecyclerView>(R.id.stop_quizz_texts_recycler_propositions)
        waitFor { recycler.childCount > 0 }
        // The row at position index - 1 is clicked, so index 2 is the second row.
        recycler.getChildAt(index - 1).performClick()
        waitFor { true }
        return question.mStop.id
    }

    @Test
    fun asksEachQuestionInTurnThenOpensTheResultOfTheMostChosenAnswer() {
        val activity = startQcm(3, 2)

        assertEquals("Quiz", activity.title)
        // Answers 2, 2 and 1 make proposition 2 the most chosen, so r2 opens with the title
        // "Result 2".
        assertEquals(listOf("q1", "q2", "q3"), listOf(2, 2, 1).map { answer(activity, it) })
        assertEquals("Result 2", activity.title)
    }

    @Test
    fun opensNothingWhenTheMostChosenAnswerIsPastTheResults() {
        val activity = startQcm(1, 1)

        // Proposition 2 is the most chosen but only r1 exists, so no result opens and the question
        // stays the last fragment.
        assertEquals("q1", answer(activity, 2))
        assertEquals("q1", (activity.supportFragmentManager.fragments.last() as StopFragment).mStop.id)
        assertEquals("Quiz", activity.title)
    }
}
