/*
 * Drives SubscriptionLandingPageActivity from a paused SectionActivity host. open starts the page
 * the way the app does and builds the intent that was started, close follows Android's pause,
 * resume, destroy order, and destroyPages tears down any page left open. The tests cover the
 * layout from the shipped settings, the vertical list for fewer than three products, and purchases
 * through GBSubscriptionManager with StoreBillingService answering unpaid or paid.
 */
package com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.activities

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvizo.billing.StoreBillingService
import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.v2.classicV3.R
import com.obvizo.v2.classicV3.core.subscriptions.GBSubscriptionManager
import com.obvizo.v2.classicV3.core.subscriptions.models.GBProductDetails
import com.obvizo.v2.classicV3.core.subscriptions.models.GBSubscriptionProduct
import com.obvizo.v2.classicV3.core.subscriptions.models.PurchaseFlowState
import com.obvizo.v2.classicV3.core.subscriptions.models.PurchaseState
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.fillers.ProductSubscriptionFiller
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.views.ProductSubscriptionView
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.roots.activities.SectionActivity
import com.obvizo.v2.data.Settings
import com.obvizo.v2.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SubscriptionLandingPageActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own host; the host is paused
     * because an activity that starts another is paused.
     */
    private val host = Robolectric.buildActivity(SectionActivity::class.java).setup().pause()
    /**
     * Every page opened is kept so that destroyPages can reach the ones a test left open.
     */
    private val pages = mutableListOf<ActivityController<SubscriptionLandingPageActivity>>()

    /** Pages left open would still observe the purchase flow of the next test. */
    @After
    fun destroyPages() = pages.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }

    /** Opens the page from the paused host, as the app does. */
    private fun open(navigateToProfile: Boolean): ActivityController<SubscriptionLandingPageActivity> {
        // The page is not built directly: the intent the host started is captured and built, so
        // its extras are exactly those that startActivity put in.
        SubscriptionLandingPageActivity.startActivity(host.get(), navigateToProfile)
        val intent = shadowOf(host.get()).nextStartedActivity
        // Idling after setup lets posted work fill the product list before the tests read it.
        return Robolectric.buildActivity(SubscriptionLandingPageActivity::class.java, intent).setup()
            .also { pages += it; shadowOf(it.get().mainLooper).idle() }
    }

    private fun products(page: SubscriptionLandingPageActivity) =
        page.findViewById<GBRecyclerView>(R.id.subscriptions_recycler_view)

    /** Closes the page as Android does: it pauses, the host resumes, then the page is destroyed. */
    private fun close(page: ActivityController<SubscriptionLandingPageActivity>) {
        page.pause()
        // The host resumes before the page is destroyed, as in Android; the profile intent checked
        // after close is read from the host.
        host.resume()
        page.stop().destroy()
    }

    /** The shipped settings' background, close icon and 3 products in a row as tall as its tallest cell. */
    @Test
    fun showsSettingsBackgroundAndProductsInARowAndCloses() {
        val page = open(false).get()
        val background = page.findViewById<GBImageView>(R.id.landing_page_background)
        assertTrue(background.drawable is BitmapDrawable)
        // Colours are compared as parsed ints, so the form of the colour string does not matter.
        assertEquals(Color.parseColor("#1B2A49"), (background.background as ColorDrawable).color)
        val close = (page.findViewById<GBImageView>(R.id.landing_page_close_icon).drawable as BitmapDrawable).bitmap
        // The pixel at (24, 24) must equal the close icon colour, and the pixel at (0, 0) must
        // have alpha 0.
        assertEquals(listOf(Color.parseColor("#FFC107"), 0), listOf(close.getPixel(24, 24), Color.alpha(close.getPixel(0, 0))))

        val row = products(page)
        assertEquals(RecyclerView.HORIZONTAL, (row.layoutManager as LinearLayoutManager).orientation)
        // Each product is filled into a fresh cell and measured at that cell's own width with
        // unbounded height, which gives its natural height.
        val heights = Settings.getGbsettingsSubscriptionProducts().map {
            val cell = ProductSubscriptionFiller(ProductSubscriptionView(page), true)
                .fillCellWithInfo(GBProductDetails(it), BaseUIParameters(), true)
            cell.measure(View.MeasureSpec.makeMeasureSpec(cell.getCellWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            cell.measuredHeight
        }
        // The heights must differ, or matching the row height to the tallest cell would prove
        // nothing.
        assertTrue(heights.distinct().size > 1)
        assertEquals(heights.max(), row.layoutParams.height)
        assertEquals(listOf("Monthly", "All articles and podcasts.", "4.99 €", "1 month", "7 days free"),
            visibleTexts(row.getChildAt(0)))

        page.findViewById<View>(R.id.landing_page_close_icon).performClick()
        assertTrue(page.isFinishing)
        assertEquals(com.obvizo.v2.R.anim.swipe_out_top_to_bottom, shadowOf(page).pendingTransitionExitAnimationResourceId)
    }

    /** Fewer than 3 products: a vertical list with the side margins. */
    @Test
    fun twoProductsMakeAVerticalList() {
        // Two products and no sections; the colours must be present because their getters throw
        // without them.
        Settings.load("""{"subscription": {"background_image_url": "subscription_background.png",
            "background_color": "#000000", "close_icon_color": "#FFFFFF",
            "products": [{"title": "A"}, {"title": "B"}]}}""")
        val list = products(open(false).get())
        assertEquals(RecyclerView.VERTICAL, (list.layoutManager as LinearLayoutManager).orientation)
        // Both side paddings equal the common margin dimension in pixels.
        val margin = list.resources.getDimensionPixelSize(R.dimen.landing_page_common_margin)
        assertEquals(listOf(margin, margin), listOf(list.paddingLeft, list.paddingRight))
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.layoutParams.height)
        assertEquals(2, list.childCount)
    }

    /** Unpaid leaves the page open; paid closes it and opens the profile only when asked. */
    @Test
    fun buyingClosesThePageOnlyWhenPaid() {
        val page = open(true)
        // The first product is bought while the billing service answers unpaid, so the page stays
        // open and the flow state stays UNKNOWN.
        products(page.get()).getChildAt(0).performClick()
        assertFalse(page.get().isFinishing)
        assertEquals(PurchaseFlowState.UNKNOWN, GBSubscriptionManager.mOnPurchaseFlowStateLive.value)
        // Reset in finally so that a failing assertion does not leave later tests with paid
        // answers.
        StoreBillingService.setAnswersPaidForTest(true)
        try {
            products(page.get()).getChildAt(1).performClick()
            // Child 1 is the second product, and the purchase records its id.
            assertEquals("sub_yearly", GBSubscriptionManager.mPurchase!!.productId)
            assertEquals(PurchaseState.PURCHASED, GBSubscriptionManager.mPurchase!!.purchaseState)
            assertTrue(page.get().isFinishing)
            // The profile is started only after close, so it is looked for once the host has
            // resumed.
            close(page)
            val profile = shadowOf(host.get()).nextStartedActivity
            assertEquals(SectionActivity::class.java.name, profile.component!!.className)
            // The profile opens as a SectionActivity that carries the profile section id under
            // SECTION_ID.
            assertEquals(Settings.getProfileSectionId(), profile.getStringExtra(SectionActivity.SECTION_ID))

            // Paused again so that the second page opens from a paused host, like the first.
            host.pause()
            val other = open(false)
            products(other.get()).getChildAt(0).performClick()
            assertTrue(other.get().isFinishing)
            close(other)
            // This page was opened with navigateToProfile false, so the paid purchase closes it
            // but starts nothing.
            assertNull(shadowOf(host.get()).nextStartedActivity)
        } finally {
            StoreBillingService.setAnswersPaidForTest(false)
        }
    }
}
