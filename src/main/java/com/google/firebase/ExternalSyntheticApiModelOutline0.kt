/*
 * Each non-empty member forwards its arguments unchanged to one constructor or method and returns
 * that result, giving callers a single static entry point to these newer platform types. Overloads
 * share the name m and differ only by parameter types.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.google.firebase

import android.app.NotificationChannel
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import dalvik.system.DelegateLastClassLoader
import java.util.Comparator
import java.util.PriorityQueue

// Static wrappers around framework APIs that only exist on newer API levels.
object `Timestamp$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(id: String, name: CharSequence, importance: Int): NotificationChannel {
        // importance is passed through unchecked, and NotificationChannel needs API 26.
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    fun m(layout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
        // Returns null when the layout is not attached to a window.
        return layout.getRootWindowInsets()
    }

    @JvmStatic
    fun m(layout: TextInputLayout): AutofillId? {
        return layout.getAutofillId()
    }

    @JvmStatic
    fun m(dexPath: String, classLoader: ClassLoader?): DelegateLastClassLoader {
        // Classes are looked up in dexPath first, and only then in classLoader.
        return DelegateLastClassLoader(dexPath, classLoader)
    }

    @JvmStatic
    fun m(comparator: Comparator<Any?>): PriorityQueue<Any?> {
        // The head of the queue is the smallest element under comparator.
        return PriorityQueue(comparator)
    }

    /**
     * With no body, calling this does nothing.
     */
    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(layout: AppBarLayout, isCluster: Boolean) {
        layout.setKeyboardNavigationCluster(isCluster)
    }

    @JvmStatic
    fun m(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillStructure(structure, flags)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$1`(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        // Feeds the virtual autofill structure, unlike the m overload with the same parameters.
        layout.onProvideAutofillVirtualStructure(structure, flags)
    }

    @JvmStatic
    fun `m$2`() {
    }
}
