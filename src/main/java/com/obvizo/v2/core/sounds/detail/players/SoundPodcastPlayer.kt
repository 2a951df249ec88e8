/*
 * Base for podcast player views: subclasses build the controls in initUI and recolour them in
 * setButtonsColor.
 */
package com.obvizo.v2.core.sounds.detail.players

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A podcast player's controls, built by [initUI] in one colour.
 */
abstract class SoundPodcastPlayer : FrameLayout {

    /**
     * Three constructors let the view be made in code or inflated from XML, with or without a
     * style attribute.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun initUI(context: Context, color: Int)

    abstract fun setButtonsColor(context: Context, color: Int)
}
