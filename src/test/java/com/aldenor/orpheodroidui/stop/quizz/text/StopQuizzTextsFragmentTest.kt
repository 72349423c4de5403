/*
 * Tests the quiz stop with text propositions by writing TourML through the shared tour helpers,
 * starting MainActivity on it and reading the views it shows. The first test waits until loading
 * ends and the thumbnail is decoded, then checks the question image, the row order, the row
 * height, the broadcast sent on a click and the row colours. The second test starts one activity
 * for each propositions mode and checks which layout manager the list gets and that the image area
 * is hidden.
 */
package com.aldenor.orpheodroidui.stop.quizz.text

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldenor.orpheodroidui.R

import de.brateria.bilderausderwissenschaft.*

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StopQuizzTextsFragmentTest {

    @Test
    fun showsTheQuestionImageAndPropositionsAndPaintsTheRightAnswerOnAClick() {
        // Propositions 1 and 3 have text, proposition 4 only a thumbnail asset, and 3 is marked
        // true; the tour theme sets the colour for the right answer.
        val activity = start(
            tour(
                stop(
                    "q", "quizz_texts", "Quiz",
                    "quizz_proposition_text_1" to "Paris", "quizz_proposition_text_3" to "Rome",
                    "quizz_proposition_answer_3" to "true",
                    assetRefs = assetRef("image", "quizz_question_image") + assetRef("thumb", "quizz_proposition_image_4")
                ) + asset("image") + asset("thumb"),
                property("theme_quizz_color_right_answer", "#123456")
            )
        )
        val answers = ArrayList<String?>()
        // The receiver is registered before any click, so no answer broadcast is missed; each
        // received index is collected into answers.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                answers.add(intent.getStringExtra("EXTRA_ANSWER_INDEX"))
            }
        }, IntentFilter("BROADCAST_ON_QUIZZ_ANSWER"))
        val recycler = activity.findViewById<RecyclerView>(R.id.stop_quizz_texts_recycler_propositions)
        val image = activity.findViewById<ImageView>(R.id.stop_quizz_texts_question_image)

        // Rows are read only after the progress view is gone, once the propositions are bound.
        waitFor { activity.findViewById<View>(R.id.stop_quizz_texts_pg).visibility == View.GONE }
        val items = (0 until recycler.childCount).map { recycler.getChildAt(it) }
        val thumbnail = items[2].findViewById<ImageView>(R.id.stop_quizz_texts_item_image)
        // The thumbnail loads asynchronously, so this polls until its shadow bitmap records the
        // file it came from.
        waitFor { shadowOf((thumbnail.drawable as BitmapDrawable).bitmap).createdFromPath != null }

        assertNotNull(shadowOf((image.drawable as BitmapDrawable).bitmap).createdFromPath)
        // Tags are proposition numbers, and 2 has no row because the stop gives it neither text
        // nor image.
        assertEquals(listOf(1, 3, 4), items.map { it.tag })
        // Two rows share the height less 8, so an 808-pixel recycler gives rows of 400.
        assertEquals((recycler.height - 8) / 2, items[0].height)
        // Clicking wrong proposition 1 broadcasts "1" and paints proposition 3, the right answer,
        // not the clicked row.
        items[0].performClick()
        waitFor { answers.isNotEmpty() }
        assertEquals(listOf("1"), answers)
        // "#123456" has no alpha, so it parses to the opaque 0xFF123456.
        assertEquals(0xFF123456.toInt(), (items[1].background as ColorDrawable).color)
        assertNotEquals(0xFF123456.toInt(), (items[0].background as ColorDrawable).color)
    }

    @Test
    fun listsThePropositionsInListModeAndDropsTheImageAreaOfAStopWithoutImageOrPropositions() {
        // Each call starts a new activity; these stops have no image asset, so the image area must
        // be GONE.
        fun recyclerOf(mode: String, vararg propositions: Pair<String, String>): RecyclerView {
            val activity = start(tour(stop("q", "quizz_texts", "Quiz", "quizz_propositions_mode" to mode, *propositions)))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.stop_quizz_texts_question_layout_image).visibility)
            return activity.findViewById(R.id.stop_quizz_texts_recycler_propositions)
        }

        assertTrue(recyclerOf("list").layoutManager !is GridLayoutManager)
        // Mode "Grid" in a different case still gives a grid of two columns.
        assertEquals(2, (recyclerOf("Grid", "quizz_proposition_text_1" to "A").layoutManager as GridLayoutManager).spanCount)
    }
}
