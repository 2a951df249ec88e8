/*
 * Checks the podcast player view that SoundPodcastGrenadinePlayer.initUI builds under Robolectric.
 * Each test makes a fresh player with one accent colour and inspects its inflated child views by
 * id. The first test compares the text colours with the raw colour. It compares the colour filters
 * of the buttons, the seekbar thumb and the first layer of the progress drawable with an equal
 * MULTIPLY filter. The second test resolves state sets against the buttons' StateListDrawables,
 * checks which entry matches first, and checks whether that entry is a half-alpha bitmap or a
 * vector.
 */
package com.obvizo.v2.core.sounds.detail.players

import android.R.attr.state_enabled
import android.R.attr.state_pressed
import android.R.attr.state_selected
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import com.obvizo.v2.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SoundPodcastGrenadinePlayerTest {
    private val color = 0xFF3366CC.toInt()
    /**
     * This filter is built apart from the player's own, and the match is by value, because
     * PorterDuffColorFilter is equal to another with the same colour and mode.
     */
    private val filter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)

    /**
     * initUI inflates the layout, so it must run before any findViewById, and every test gets an
     * unshared player.
     */
    private fun player() = RuntimeEnvironment.getApplication().let { SoundPodcastGrenadinePlayer(it).apply { initUI(it, color) } }

    /**
     * The cast throws ClassCastException when the button's drawable is not a selector.
     */
    private fun selector(p: SoundPodcastGrenadinePlayer, id: Int) = p.findViewById<ImageButton>(id).drawable as StateListDrawable

    /** initUI inflates the layout, colours the texts, buttons and seekbar, and the player consumes touches. */
    @Test
    fun initUiColoursPlayer() {
        val p = player()
        listOf(R.id.player_start, R.id.player_end).forEach { assertEquals(color, p.findViewById<TextView>(it).currentTextColor) }
        listOf(R.id.player_play, R.id.player_forward, R.id.player_rewind).forEach {
            val button = p.findViewById<ImageButton>(it)
            assertTrue(button.drawable is StateListDrawable)
            assertEquals(filter, button.colorFilter)
        }
        val seekBar = p.findViewById<SeekBar>(R.id.player_seekbar)
        assertEquals(filter, seekBar.thumb.colorFilter)
        val progress = seekBar.progressDrawable as LayerDrawable
        assertEquals(filter, progress.getDrawable(0).colorFilter)
        // This is a down event at (1, 1) whose down time and event time are equal. A true result
        // means the player claims the gesture.
        val t = SystemClock.uptimeMillis()
        assertTrue(p.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
    }

    /** Play/pause picks half-opacity pause, plain pause, half-opacity play by state; next/previous dim when disabled. */
    @Test
    fun selectorStatesInOrder() {
        val p = player()
        val play = selector(p, R.id.player_play)
        // findStateDrawableIndex returns the first entry whose state set the given state
        // satisfies, so the expected set also checks entry order. For example, enabled plus
        // selected plus pressed would also match the selected-only entry, which must therefore
        // come after the selected plus pressed entry.
        fun check(sld: StateListDrawable, state: IntArray, set: IntArray, half: Boolean) {
            val i = sld.findStateDrawableIndex(state)
            assertArrayEquals(set, sld.getStateSet(i))
            val d = sld.getStateDrawable(i)
            // Half-opacity entries are expected as bitmaps with alpha 128 out of 255, and full
            // ones as vector drawables.
            assertTrue(if (half) d is BitmapDrawable && d.alpha == 128 else d is VectorDrawable)
        }
        check(play, intArrayOf(state_enabled, state_selected, state_pressed), intArrayOf(state_selected, state_pressed), true)
        check(play, intArrayOf(state_enabled, state_selected), intArrayOf(state_selected), false)
        check(play, intArrayOf(state_enabled, state_pressed), intArrayOf(state_pressed), true)
        // An empty state set matches any state, so this entry must be last or it would hide the
        // entries above it.
        check(play, intArrayOf(state_enabled), intArrayOf(), false)
        listOf(R.id.player_forward, R.id.player_rewind).forEach {
            // A state set of -state_enabled matches only when enabled is absent, so an empty state
            // picks the dim entry and an enabled state falls through to the empty-set entry.
            check(selector(p, it), intArrayOf(), intArrayOf(-state_enabled), true)
            check(selector(p, it), intArrayOf(state_enabled), intArrayOf(), false)
        }
    }
}
