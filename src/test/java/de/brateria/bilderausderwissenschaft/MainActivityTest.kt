/*
 * Checks that MainActivity opens a tour's first stop: the title comes from that stop's Title and
 * the question from its properties.
 */
package de.brateria.bilderausderwissenschaft

import android.widget.TextView

import com.aldenor.orpheodroidui.R


import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun opensTheFirstStopOfTheTourAtTheIntentUrl() {
        val activity = start(
            tour(
                stop(
                    "s1", "quizz_texts", "First stop",
                    "quizz_question" to "Which colour?", "quizz_proposition_text_1" to "Blue"
                ) + stop("s2", "quizz_texts", "Second stop", "quizz_proposition_text_1" to "Red")
            )
        )

        // Distinct stop titles show that s1 opened and not s2.
        assertEquals("First stop", activity.title)
        assertEquals("Which colour?", activity.findViewById<TextView>(R.id.stop_quizz_texts_question).text.toString())
    }
}
