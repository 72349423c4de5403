package com.aldenor.orpheodroidui.stop.draganddrop.view_model

import android.view.View

/**
 * The local state of a drag: the dragged view, the answer it carries, and whether a target took
 * it.
 */
class DragLocalState(val view: View, private var dropped: Boolean, val answerIndex: Int) {

    /**
     * Set by the target that takes the answer; a drag starts with false.
     */
    fun setDropped(dropped: Boolean) {
        this.dropped = dropped
    }

    fun isDropped() = dropped
}
