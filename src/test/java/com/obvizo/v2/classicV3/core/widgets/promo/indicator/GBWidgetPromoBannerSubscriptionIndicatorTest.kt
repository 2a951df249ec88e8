/*
 * Places GBWidgetPromoBannerSubscriptionIndicator in a one-item list on a SectionActivity and
 * checks the banner cell it shows. The image and the button come from the widget's settings, and
 * the button opens the landing page.
 */
package com.obvizo.v2.classicV3.core.widgets.promo.indicator

import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.activities.SubscriptionLandingPageActivity
import com.obvizo.v2.classicV3.core.widgets.promo.views.WPromoSubscriptionCell
import com.obvizo.v2.core.roots.activities.SectionActivity
import com.obvizo.v2.core.widgets.GBWidgetItem
import com.obvizo.v2.data.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GBWidgetPromoBannerSubscriptionIndicatorTest {

    /**
     * Each test instance gets a fresh host, whose content is replaced by each list.
     */
    private val host = Robolectric.buildActivity(SectionActivity::class.java).setup().get()

    /** The promo banner of a section's widget, as a list shows it. */
    private fun cell(sectionId: String, widgetId: String): WPromoSubscriptionCell {
        // The adapter gets the section id, and together with the item's widget id this selects the
        // widget's settings.
        val adapter = GBBaseRecyclerAdapter<GBRecyclerViewIndicator<*, *, *>>(host, sectionId = sectionId)
        adapter.addListData(listOf(GBWidgetPromoBannerSubscriptionIndicator(GBWidgetItem(widgetId))), false)
        val list = GBRecyclerView(host)
        list.setGBAdapter(adapter)
        host.setContentView(list)
        // The list is attached first, and idling lets it lay out so the cell exists as child 0.
        shadowOf(host.mainLooper).idle()
        return list.getChildAt(0) as WPromoSubscriptionCell
    }

    /** The settings' background image, and a button that opens the landing page. */
    @Test
    fun showsSettingsImageAndButtonOpensLandingPage() {
        // The promo widget of the news section in the shipped settings.
        val cell = cell("news", "promo")
        assertEquals(View.VISIBLE, cell.viewBackgroundImage!!.visibility)
        // The image is a decoded bitmap 64 pixels wide.
        assertEquals(64, (cell.viewBackgroundImage!!.drawable as BitmapDrawable).bitmap.width)
        assertEquals(View.VISIBLE, cell.viewButton!!.visibility)
        cell.viewButton!!.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SubscriptionLandingPageActivity::class.java.name, intent.component!!.className)
        // The flag is true, so a paid purchase started from the banner leads on to the profile
        // section.
        assertTrue(intent.getBooleanExtra(SubscriptionLandingPageActivity.NAVIGATE_TO_PROFILE, false))
    }

    /** A widget whose settings hide the button and give no valid image shows neither. */
    @Test
    fun hiddenButtonHasNoClick() {
        // An empty background_image counts as no valid image, and action_button_display false
        // hides the button.
        Settings.load("""{"sections": {"s": {"widgets": {"w": {"background_image": "", "action_button_display": false}}}}}""")
        val cell = cell("s", "w")
        assertEquals(View.GONE, cell.viewBackgroundImage!!.visibility)
        assertEquals(View.GONE, cell.viewButton!!.visibility)
        // A hidden button also gets no click listener.
        assertFalse(cell.viewButton!!.hasOnClickListeners())
    }
}
