package com.aldenor.orpheodroidui.stop.list.grid

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the margin between the rows and between the columns of a grid, not around it.
 */
class GridItemMarginDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only works under a GridLayoutManager; any other layout manager makes this cast throw.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = parent.getChildAdapterPosition(view)
        // With 3 columns, position 4 (row 1, column 1) gets top and left margin; position 0 gets
        // neither. Assumes each item spans one column.
        if (position >= spanCount) outRect.top = margin
        if (position % spanCount > 0) outRect.left = margin
    }
}
