/*
 * Singleton that reads colors from the loaded tour's properties. No tour or no property gives the
 * default; a value that is present goes through Color.parseColor, which throws on a malformed
 * color string.
 */
package com.aldenor.orpheodroidcontroller.managers.theme

import android.graphics.Color

import com.aldenor.orpheodroidcontroller.managers.tourml.TourMLManager

/**
 * Reads the theme from the loaded tour's own properties.
 */
class ThemeManager private constructor() {

    fun getColor(name: String, default: Int): Int {
        val value = TourMLManager.getInstance().tour?.properties?.get(name) ?: return default
        return Color.parseColor(value)
    }

    companion object {
        private val instance = ThemeManager()

        fun getInstance() = instance
    }
}
