package com.aldenor.orpheodroidui.stop.list

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the margin between the items of a vertical list, not before the first.
 */
class ListItemMarginDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) get no offset; each later item gets margin above it.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = margin
    }
}
