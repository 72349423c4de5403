/*
 * Runs as a function on a drop target. It routes the target's drag events to the supplied
 * listener, then starts dragging the source view with a shadow built from its image. The option
 * index travels both as clip text and inside a DragLocalState, and the drag's listener is told the
 * answer was detached.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.ClipData
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.DragEvent
import android.view.View
import android.view.View.DragShadowBuilder

import androidx.core.view.ViewCompat

import com.aldenor.orpheodroidui.stop.draganddrop.view_model.DragLocalState

import kotlin.math.max
import kotlin.math.min

internal class SourceDragAttachAction(private val dropListener: (View, DragEvent) -> Boolean, private val drag: SourceDrag, private val view: View) : (View) -> Unit {
    override fun invoke(dropTarget: View) {
        dropTarget.setOnDragListener { view, event ->
            return@setOnDragListener dropListener(view, event)
        }

        // Create the bitmap from the drawable
        val shadowImage = drag.listener.getShadowView(view) as ScaledView
        val bitmapDrawable = shadowImage.drawable as? BitmapDrawable
        // Without a bitmap the method stops here: the target keeps its new listener, but no drag
        // starts and answerDetached is not called.
        val sourceBitmap = bitmapDrawable?.bitmap ?: return
        val scaleBitmap = sourceBitmap.copy(sourceBitmap.config, false)

        // Size the shadow to 130dp on its longer side, keeping the bitmap's aspect ratio
        val ratio = min(scaleBitmap.width, scaleBitmap.height).toFloat() / max(scaleBitmap.width, scaleBitmap.height)

        val dim = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, view.resources.displayMetrics)
        var width = dim
        var height = dim

        // For example, a 400x200 bitmap gives a ratio of 0.5, so the shadow is dim wide and half
        // dim high. A square bitmap keeps both sides at dim.
        if (scaleBitmap.width > scaleBitmap.height) height *= ratio
        else if (scaleBitmap.height > scaleBitmap.width) width *= ratio

        // Create a temp view for the builder to draw the shadow from
        val shadowView = View(view.context)
        // A view that was never laid out has zero size, so setting right and bottom gives
        // DragShadowBuilder the dimensions it draws the shadow at.
        shadowView.right = width.toInt()
        shadowView.bottom = height.toInt()
        shadowView.background = BitmapDrawable(shadowView.resources, scaleBitmap)

        // Create a ClipData with the option index
        val item = ClipData.newPlainText("index", "${drag.option.optionIndex}")
        val builder = DragShadowBuilder(shadowView)
        // Flags of 0 keep the drag inside this app. The local state starts with dropped false
        // until a drop listener marks it.
        ViewCompat.startDragAndDrop(view, item, builder, DragLocalState(view, false, drag.option.optionIndex), 0)
        drag.listener.answerDetached()
    }

}
