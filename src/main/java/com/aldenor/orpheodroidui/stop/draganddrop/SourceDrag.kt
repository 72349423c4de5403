package com.aldenor.orpheodroidui.stop.draganddrop

import android.view.View

/**
 * An option that can be dragged, with the listener of its owner.
 */
class SourceDrag(val option: Option, val listener: Listener) {

    /**
     * optionIndex travels both as the drag's clip text and as DragLocalState.answerIndex.
     */
    class Option(val optionIndex: Int)

    interface Listener {
        /**
         * The view whose image the drag shadow shows.
         */
        fun getShadowView(view: View): View

        /**
         * The option has left its place to be dragged.
         */
        fun answerDetached()
    }
}
