/*
 * A GridLayoutManager with no added behavior, built from a context and a span count.
 */
package com.aldenor.orpheodroidui.stop.list.grid

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount)
