/*
 * Bare View subclass with no drawing or logic; its size and color are set by the indicator.
 */
package com.obvizo.v2.core.roots.views.little_swipe

import android.content.Context
import android.util.AttributeSet
import android.view.View

class LittleSwipeMenuEInsetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
