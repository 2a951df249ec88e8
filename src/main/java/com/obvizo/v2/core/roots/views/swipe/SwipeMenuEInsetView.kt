/*
 * Empty View used as the swipe inset cell; the indicator sets its height and background.
 */
package com.obvizo.v2.core.roots.views.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SwipeMenuEInsetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
