package com.aldenor.orpheodroidui

/**
 * Text sizes, in sp.
 */
object FontSize {
    const val subtitle1 = 16f
}
