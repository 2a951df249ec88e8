/*
 * Routes into the subscription flow by handing the context and the profile flag to
 * SubscriptionLandingPageActivity.startActivity.
 */
package com.obvizo.v2.classicV3.core.users.utils

import android.content.Context
import com.obvizo.v2.classicV3.core.subscriptions.subscriptionlandingpage.activities.SubscriptionLandingPageActivity

object NavigationV3Utils {

    /**
     * Opens the subscription landing page; after a purchase it opens the profile when
     * [navigateToProfile].
     */
    fun initSubscriptionNavigation(context: Context, navigateToProfile: Boolean) {
        SubscriptionLandingPageActivity.startActivity(context, navigateToProfile)
    }
}
