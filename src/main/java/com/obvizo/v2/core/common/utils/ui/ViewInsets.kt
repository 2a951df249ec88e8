/*
 * Provides a View extension that pads a view for the system bars.
 */
package com.obvizo.v2.core.common.utils.ui

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Adds the system bars' insets at the given sides to the view's own padding, each time insets
 * are applied.
 */
fun View.applySystemInsetAsPadding(vararg positions: InsetPosition) {
    // The starting padding is captured once, so each insets pass sets base plus inset: 8 + 24
    // gives 32 every time instead of growing.
    val top = paddingTop
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Sides not listed keep their current padding.
        view.setPadding(
            view.paddingLeft,
            if (InsetPosition.TOP in positions) top + bars.top else view.paddingTop,
            view.paddingRight,
            if (InsetPosition.BOTTOM in positions) bottom + bars.bottom else view.paddingBottom
        )
        // Insets are returned unconsumed, so child views receive them too.
        insets
    }
}
