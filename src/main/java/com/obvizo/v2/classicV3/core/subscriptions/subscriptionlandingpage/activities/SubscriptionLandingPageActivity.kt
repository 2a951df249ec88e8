/*
 * Shows the subscription landing page: a styled background, a close icon and a list of products
 * supplied by GBSubscriptionManager. onCreate binds the views and applies settings-driven styling,
 * then observes the purchase flow state and the product details. Each product update rebuilds the
 * list through displaySubscriptionList. Fewer than three products get a vertical list, while three
 * or more get a horizontal row whose height preLoadCell fixes by measuring every cell first. A
 * successful purchase closes the page, and onDestroy then opens the profile section when the
 * launch flag asked for it.
 */
package com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.obvizo.recyclerindicator.BaseUIParameters
import com.obvizo.recyclerindicator.GBBaseAdapterConfigs
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.v2.GBApplication
import com.obvizo.v2.classicV3.R
import com.obvizo.v2.classicV3.core.subscriptions.GBSubscriptionManager
import com.obvizo.v2.classicV3.core.subscriptions.models.GBProductDetails
import com.obvizo.v2.classicV3.core.subscriptions.models.PurchaseFlowState
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.adapters.SubscriptionsProductsAdapter
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.fillers.ProductSubscriptionFiller
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.views.FooterSubscriptionView
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.views.ProductSubscriptionView
import com.obvizo.v2.core.common.utils.ui.InsetPosition
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.applySystemInsetAsPadding
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.links.GBLinkNavigationController
import com.obvizo.v2.data.Settings

class SubscriptionLandingPageActivity : AppCompatActivity() {
    companion object {

        const val NAVIGATE_TO_PROFILE = "NAVIGATE_TO_PROFILE"

        /**
         * The flag travels as an intent extra and is read back only after a successful purchase.
         * The slide-up animation is applied only when context is an Activity; other contexts start
         * the page without it.
         */
        fun startActivity(context: Context, navigateToProfile: Boolean) {
            val intent = Intent(context, SubscriptionLandingPageActivity::class.java)
            intent.putExtra(NAVIGATE_TO_PROFILE, navigateToProfile)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                com.obvizo.v2.R.anim.swipe_in_bottom_to_top,
                com.obvizo.v2.R.anim.stay_animation
            )
        }
    }

    private lateinit var mBackgroundView: GBImageView
    private lateinit var mCloseIcon: GBImageView
    private lateinit var mSubsRecyclerView: GBRecyclerView
    private lateinit var mFooterSubscriptionView: FooterSubscriptionView
    private lateinit var mMainScrollView: ScrollView
    private lateinit var mSubscriptionsProductsAdapter: SubscriptionsProductsAdapter
    /**
     * Set only on a successful purchase and read in onDestroy, so closing the page by other means
     * never navigates.
     */
    private var mNavigateToProfile = false
    /**
     * Tallest measured cell height seen so far; nothing resets it, so a later product list can
     * raise it but never lower it.
     */
    private var maxCellHeight = 0


    /**
     * Pairs the bottom-to-top entry animation with a top-to-bottom exit for every way the page
     * closes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.obvizo.v2.R.anim.swipe_out_top_to_bottom)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subscription_landing_page_activity)
        mBackgroundView = findViewById(R.id.landing_page_background)
        mCloseIcon = findViewById(R.id.landing_page_close_icon)
        mSubsRecyclerView = findViewById(R.id.subscriptions_recycler_view)
        mFooterSubscriptionView = findViewById(R.id.landing_page_footer_view)
        mMainScrollView = findViewById(R.id.landing_page_scroll_view)
        // With clipToPadding off, the inset padding added next leaves content free to scroll
        // beneath the system bars instead of being cut at the padding edge.
        mMainScrollView.clipToPadding = false
        mMainScrollView.applySystemInsetAsPadding(InsetPosition.TOP, InsetPosition.BOTTOM)
        // Background
        mBackgroundView.setImageDrawable(
            DataManager.instance().getSettingsDrawable(
                Settings.getGbsettingsSubscriptionBackgroundImageUrl()
            )
        )
        // The settings image set above is drawn over this gradient or plain color, which shows
        // wherever the image is absent or transparent.
        mBackgroundView.setBackground(
            UiUtils.getGradientOrColorDrawable(
                Settings.getGbsettingsSubscriptionBackgroundColorGradient(),
                Settings.getGbsettingsSubscriptionBackgroundColor()
            )
        )
        // Close icon
        mCloseIcon.setImageBitmap(
            UiUtils.generateSettingsColoredIconBitmap(
                "close_big",
                Settings.getGbsettingsSubscriptionCloseIconColor()
            )
        )
        mCloseIcon.setOnClickListener {
            finish()
        }

        // Listeners
        GBSubscriptionManager.run {
            // Bound to this activity's lifecycle. Any state other than UNKNOWN is handled once and
            // then set back to UNKNOWN, so a LiveData redelivering its latest value does not
            // replay it.
            mOnPurchaseFlowStateLive.observe(this@SubscriptionLandingPageActivity) { purchaseFlowState ->
                if (purchaseFlowState != PurchaseFlowState.UNKNOWN) {
                    // The profile flag defaults to true when the extra is absent, so a launch
                    // without it still navigates to profile after a purchase.
                    if (purchaseFlowState == PurchaseFlowState.SUCCESS) {
                        // Close current page when a purchase succeed
                        mNavigateToProfile =
                            intent.extras?.getBoolean(NAVIGATE_TO_PROFILE, true)!!
                        finish()
                    }
                    // Resetting after handling also clears FAILED or other states, leaving the
                    // shared LiveData neutral for the next observer.
                    mOnPurchaseFlowStateLive.value = PurchaseFlowState.UNKNOWN
                }
            }
            // Load subscriptions
            loadAppSubscriptions()
            // Listener on subscriptions detail retrieved
            mSubscriptionsDetailsLive.observe(this@SubscriptionLandingPageActivity) { pd ->
                displaySubscriptionList(pd)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Navigation runs from whatever activity is in the foreground once this one is gone, not
        // from this activity.
        if (mNavigateToProfile) {
            GBLinkNavigationController.openSectionNavigation(
                GBApplication.getForegroundActivity(),
                Settings.getProfileSectionId()
            )
        }
    }

    /**
     * Each call builds a new adapter and replaces the previous one. For example, 2 products give a
     * vertical list with common side margins. 3 products first run preLoadCell and then get an
     * unpadded horizontal row.
     */
    private fun displaySubscriptionList(subscriptionList: ArrayList<GBProductDetails>) {
        mSubsRecyclerView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // If less than 3 subscriptions, use vertical recycler
        if (subscriptionList.size < 3) {
            val configs =
                GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(GridLayoutManager.VERTICAL)
                    .build()
            mSubscriptionsProductsAdapter = SubscriptionsProductsAdapter(this, configs)
            mSubsRecyclerView.run {
                setPadding(
                    GBApplication.getAppResources().getDimensionPixelSize(R.dimen.landing_page_common_margin), 0,
                    GBApplication.getAppResources().getDimensionPixelSize(R.dimen.landing_page_common_margin), 0
                )
                // The outer ScrollView handles all vertical scrolling, so the inner list must not
                // scroll on its own.
                isNestedScrollingEnabled = false
            }
        } else {
            // Must run before the adapter is attached, because it fixes the recycler's height that
            // the horizontal row then uses.
            preLoadCell(subscriptionList)
            val configs =
                GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(GridLayoutManager.HORIZONTAL)
                    .build()
            mSubscriptionsProductsAdapter = SubscriptionsProductsAdapter(this, configs)
            mSubsRecyclerView.run { setPadding(0, 0, 0, 0) }
        }
        mSubsRecyclerView.setGBAdapter(mSubscriptionsProductsAdapter)
        // Shadow for footer view
        val shadowEnabled = Settings.getGbsettingsSubscriptionShadowEnabled()
        // With the shadow enabled the footer's top margin is removed; otherwise the layout's
        // margin stays.
        if (shadowEnabled) {
            val params = mFooterSubscriptionView.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
        }
        // clearBeforeAdd replaces any earlier items rather than appending to them.
        mSubscriptionsProductsAdapter.addListData(subscriptionList, clearBeforeAdd = true)
    }

    /**
     * One sample filler and view are reused for every product. Each filled cell is measured at its
     * exact width with unspecified height to get its natural height. Products whose fill returns
     * null are skipped.
     */
    private fun preLoadCell(subscriptionList: ArrayList<GBProductDetails>) {
        val fillerSample =
            ProductSubscriptionFiller(
                ProductSubscriptionView(this),
                animationEnabled = true
            )
        for (sd in subscriptionList) {
            val cell = fillerSample.fillCellWithInfo(
                productDetails = sd,
                baseUIParameters = BaseUIParameters(),
                measureCellSize = true
            )
            cell?.let {
                val itemWidth = cell.getCellWidth()
                it.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                val cellHeight = it.measuredHeight
                if (maxCellHeight < cellHeight) maxCellHeight = cellHeight
            }
        }
        // For example, cells measuring 400, 520 and 480 pixels set the recycler to 520, the
        // tallest.
        mSubsRecyclerView.layoutParams.height = maxCellHeight
    }
}
