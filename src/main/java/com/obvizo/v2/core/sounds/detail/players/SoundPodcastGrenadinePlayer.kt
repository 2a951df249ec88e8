/*
 * Lays out this podcast player variant and tints its labels, spinner, buttons and seekbar with one
 * color. initUI inflates the layout into this view, colors the two text labels and the spinner,
 * then calls setButtonsColor. setButtonsColor builds state-list images for play/pause, next and
 * previous, sizes the button containers from dimension resources and tints the seekbar.
 * setButtonsColor looks views up by id, so it works only once the layout is inflated. onTouchEvent
 * claims every touch that reaches the player.
 */
package com.obvizo.v2.core.sounds.detail.players

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.languages.Languages

/**
 * The three constructors forward to the matching SoundPodcastPlayer constructors, for creation
 * from code and from XML.
 */
class SoundPodcastGrenadinePlayer : SoundPodcastPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initUI(
        context: Context,
        color: Int
    ) {
        // Passing this with attach true makes the inflated views children of this player, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.sound_podcast_grenadine_player,
            this, true)
        val startText =
            findViewById<TextView>(R.id.player_start)
        startText.setTextColor(color)
        val endText =
            findViewById<TextView>(R.id.player_end)
        endText.setTextColor(color)
        val spinner =
            findViewById<ProgressBar>(R.id.player_progress)
        // mutate gives this spinner its own drawable state, so the filter does not tint other
        // views that load the same drawable.
        spinner.indeterminateDrawable.mutate()
            .setColorFilter(color, PorterDuff.Mode.MULTIPLY)

        // Set buttons color
        setButtonsColor(context, color)
    }

    override fun setButtonsColor(
        context: Context,
        color: Int
    ) {

        val resources = context.resources

        // Resize buttons container
        val buttonsContainer =
            findViewById<LinearLayout>(R.id.buttons_container)
        val containerParams =
            buttonsContainer.layoutParams
        containerParams.height =
            resources.getDimensionPixelSize(R.dimen.sound_podcast_buttons_container_height)

        // A StateListDrawable shows the first entry whose states all match the view, so the order
        // of the addState calls below decides the image.
        val buttonSelector = StateListDrawable()

        val pauseDrawable =
            DataManager.getVectorDrawableFromResource(R.drawable.ic_pause_circle_24dp)
        // The bitmap copy is only used for the half-opacity pressed images; unpressed states use
        // the vector drawable itself.
        val bitmapPause = UiUtils.drawableToBitmap(pauseDrawable)
        val drawablePause = BitmapDrawable(resources, bitmapPause)


        // Pause opacity, before plain pause: selected alone would also match a pressed selected button
        buttonSelector.addState(
            intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed),
            UiUtils.addOpacity(drawablePause, 0.5f)
        )

        // Pause
        buttonSelector.addState(
            intArrayOf(android.R.attr.state_selected),
            pauseDrawable
        )

        val playDrawable =
            DataManager.getVectorDrawableFromResource(R.drawable.ic_play_circle_24dp)
        val bitmapPlay = UiUtils.drawableToBitmap(playDrawable)
        val drawablePlay = BitmapDrawable(resources, bitmapPlay)

        // Play opacity
        buttonSelector.addState(
            intArrayOf(android.R.attr.state_pressed),
            UiUtils.addOpacity(drawablePlay, 0.5f)
        )

        // Disabled
        buttonSelector.addState(
            intArrayOf(-android.R.attr.state_enabled),
            ColorDrawable(Color.TRANSPARENT)
        )

        // Default
        buttonSelector.addState(intArrayOf(), playDrawable)

        // Set button image
        val buttonPlayPause =
            findViewById<ImageButton>(R.id.player_play)
        // Example: a selected button shows pause, dimmed while pressed; an unselected pressed one
        // shows dimmed play; an unselected disabled one shows nothing; a disabled but selected one
        // still shows pause, since the selected entry comes first.
        buttonPlayPause.setImageDrawable(buttonSelector)

        // Set default color
        buttonPlayPause.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

        // Resize container
        val playButtonContainer =
            findViewById<RelativeLayout>(R.id.play_button_container)
        // Width is set on the container's current params, which the next line then casts to
        // MarginLayoutParams, so the parent must supply margin-capable params or the cast throws.
        playButtonContainer.layoutParams.width = resources
            .getDimensionPixelSize(R.dimen.sound_podcast_play_button_width)
        val playButtonParams = playButtonContainer.layoutParams as ViewGroup.MarginLayoutParams
        playButtonParams.leftMargin = resources
            .getDimensionPixelSize(R.dimen.sound_podcast_buttons_margin)


        val nextDrawable =
            DataManager.getVectorDrawableFromResource(R.drawable.ic_skip_next_white_24dp)

        // get a bitmap
        val bitmapNext = UiUtils.drawableToBitmap(nextDrawable)
        val drawableNext = BitmapDrawable(resources, bitmapNext)

        // Unlike play/pause, disabled shares the dimmed image with pressed, so a disabled next
        // button stays visible but faded.
        val forwardSelector = StateListDrawable()

        // Forward opacity
        forwardSelector.addState(
            intArrayOf(android.R.attr.state_pressed),
            UiUtils.addOpacity(drawableNext, 0.5f)
        )

        // Disabled
        forwardSelector.addState(
            intArrayOf(-android.R.attr.state_enabled),
            UiUtils.addOpacity(drawableNext, 0.5f)
        )

        // Default
        forwardSelector.addState(intArrayOf(), nextDrawable)

        // Set next image
        val buttonForward =
            findViewById<ImageButton>(R.id.player_forward)
        // Icon-only button, so this text is what accessibility services read out.
        buttonForward.contentDescription = Languages.getAccessibilitySoundNextButton()
        buttonForward.setImageDrawable(forwardSelector)
        // CENTER_CROP scales the image to fill the button in both directions and crops any
        // overflow.
        buttonForward.scaleType = ImageView.ScaleType.CENTER_CROP

        // Set default color
        buttonForward.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

        val forwardParams =
            buttonForward.layoutParams as ViewGroup.MarginLayoutParams
        forwardParams.leftMargin = resources
            .getDimensionPixelSize(R.dimen.sound_podcast_buttons_margin)

        val previousDrawable =
            DataManager.getVectorDrawableFromResource(R.drawable.ic_skip_previous_white_24dp)
        // get a bitmap
        val bitmapPrevious = UiUtils.drawableToBitmap(previousDrawable)
        val drawablePrevious = BitmapDrawable(resources, bitmapPrevious)

        // Same rules as next: dimmed when pressed or disabled, full image otherwise.
        val rewindSelector = StateListDrawable()

        // Rewind opacity
        rewindSelector.addState(
            intArrayOf(android.R.attr.state_pressed),
            UiUtils.addOpacity(drawablePrevious, 0.5f)
        )

        // Disabled
        rewindSelector.addState(
            intArrayOf(-android.R.attr.state_enabled),
            UiUtils.addOpacity(drawablePrevious, 0.5f)
        )

        // Default
        rewindSelector.addState(intArrayOf(), previousDrawable)

        // Set rewind image
        val buttonRewind =
            findViewById<ImageButton>(R.id.player_rewind)
        buttonRewind.contentDescription = Languages.getAccessibilitySoundPreviousButton()
        buttonRewind.setImageDrawable(rewindSelector)
        buttonRewind.scaleType = ImageView.ScaleType.CENTER_CROP

        // Set default color
        buttonRewind.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

        // Customize seekbar thumb
        val thumbDrawable =
            resources.getDrawable(R.drawable.sound_podcast_player_thumb)
        // MULTIPLY multiplies each pixel by the tint, so white areas take the color fully and
        // black stays black.
        thumbDrawable?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        val seekBar = findViewById<SeekBar>(R.id.player_seekbar)
        seekBar.thumb = thumbDrawable

        // Customize seekbar background
        val background = seekBar.progressDrawable as LayerDrawable
        // The cast needs the seekbar's progress drawable to be a LayerDrawable; its filter tints
        // all layers, track and progress together.
        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Returning true claims every touch this view receives, including ones its child controls
     * leave unhandled, so none go back up to the parent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
