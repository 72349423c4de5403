/*
 * Shared Float text size used for subtitle text.
 */
package com.aldenor.orpheodroidui

object FontSize {
    const val subtitle1 = 16f
}
