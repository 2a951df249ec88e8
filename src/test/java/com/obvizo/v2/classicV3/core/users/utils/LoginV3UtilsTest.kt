/*
 * Checks the checked and unchecked states of the checkbox drawable, and which parts of the terms
 * text get an UnderlineSpan.
 */
package com.obvizo.v2.classicV3.core.users.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.style.UnderlineSpan
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginV3UtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Checked shows the scaled, accent-tinted bitmap; unchecked the white box of size off, untinted. */
    @Test
    fun checkboxDrawableStates() {
        // Red is the tint of the checked state, and 30 is the pixel size of both states.
        val d = LoginV3Utils.createCheckboxDrawable(app, Color.RED, Color.BLUE, 30)
        // setState returns true only when the new state changes what is drawn, so this also proves
        // the checked state differs from the default.
        assertTrue(d.setState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)))
        val on = d.current as BitmapDrawable
        assertEquals(listOf(30, 30), listOf(on.bitmap.width, on.bitmap.height))
        // PorterDuffColorFilter compares by colour and mode, so a new filter with the same values
        // matches.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), on.colorFilter)
        d.setState(intArrayOf(android.R.attr.state_enabled))
        val off = d.current as GradientDrawable
        assertEquals(listOf(30, 30), listOf(off.intrinsicWidth, off.intrinsicHeight))
        // The unchecked box carries no colour filter.
        assertNull(off.colorFilter)
    }

    /** The login terms underline exactly the TOS and privacy parts. */
    @Test
    fun loginTermsUnderlined() {
        val s = LoginV3Utils.getLoginSpannableTerms()
        val terms = app.getString(R.string.login_v3_terms)
        assertEquals(terms, s.toString())
        // Each span becomes a start-to-end pair, and the pairs are compared as sets so their order
        // does not matter.
        val spans = s.getSpans(0, s.length, UnderlineSpan::class.java).map { s.getSpanStart(it) to s.getSpanEnd(it) }
        val ranges = listOf(R.string.login_v3_tos, R.string.login_v3_privacy).map { app.getString(it) }
            .map { terms.indexOf(it) to terms.indexOf(it) + it.length }
        // A part missing from the terms would give -1, and the set comparison would then fail for
        // the wrong reason.
        assertTrue(ranges.all { it.first >= 0 })
        assertEquals(ranges.toSet(), spans.toSet())
    }

    /** A part absent from the terms (or empty) gets no span. */
    @Test
    fun missingPartNotUnderlined() {
        val s = Utils.getSpannableTerms("Read the Terms.", "Terms", "Privacy")
        val spans = s.getSpans(0, s.length, UnderlineSpan::class.java).map { s.getSpanStart(it) to s.getSpanEnd(it) }
        // "Read the " is nine characters long, so Terms spans 9 to 14; Privacy is not in the text
        // and adds nothing.
        assertEquals(listOf(9 to 14), spans)
        // An empty part gives no span, and neither does x, which abc does not contain.
        assertEquals(0, Utils.getSpannableTerms("abc", "", "x").getSpans(0, 3, UnderlineSpan::class.java).size)
    }
}
