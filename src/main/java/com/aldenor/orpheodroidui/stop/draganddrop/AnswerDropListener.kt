/*
 * Makes a view a drop target for one answer position. The listener set in the constructor logs
 * every drag action, passes the dragged answer's index to the consumer on a drop, and accepts the
 * drag only while the consumer reports itself free.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.util.Log
import android.view.DragEvent
import android.view.View

import com.aldenor.orpheodroidui.stop.draganddrop.view_model.DragLocalState

class AnswerDropListener(view: View, val position: Int, val answerConsumer: AnswerConsumer) {

    init {
        attachToView(view)
    }

    private fun attachToView(view: View) {
        view.setOnDragListener { _, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> Log.d("AnswerDropListener", "ACTION_DRAG_STARTED $position")
                DragEvent.ACTION_DRAG_ENTERED -> Log.d("AnswerDropListener", "ACTION_DRAG_ENTERED $position")
                DragEvent.ACTION_DRAG_EXITED -> Log.d("AnswerDropListener", "ACTION_DRAG_EXITED $position")
                DragEvent.ACTION_DROP -> Log.d("AnswerDropListener", "ACTION_DROP $position")
                DragEvent.ACTION_DRAG_ENDED -> Log.d("AnswerDropListener", "ACTION_DRAG_ENDED $position")
            }
            // If ACTION_DRAG_STARTED returns false, Android stops sending that drag's events to
            // this view, so an occupied slot never receives the drop.
            return@setOnDragListener if (event.action == DragEvent.ACTION_DROP) {
                // The cast expects the drag to have been started with a DragLocalState, as
                // SourceDragAttachAction does; any other local state throws here.
                answerConsumer.consumeAnswer((event.localState as DragLocalState).answerIndex)
                (event.localState as DragLocalState).setDropped(true)
                true
            } else {
                answerConsumer.isFree()
            }
        }
    }
}
