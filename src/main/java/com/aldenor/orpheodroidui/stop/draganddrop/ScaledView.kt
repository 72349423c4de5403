/*
 * An ImageView with no added behavior; the drag test uses it as the shadow view.
 */
package com.aldenor.orpheodroidui.stop.draganddrop

import android.content.Context
import android.widget.ImageView

class ScaledView(context: Context) : ImageView(context)
