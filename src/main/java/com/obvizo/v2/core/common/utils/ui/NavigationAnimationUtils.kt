/*
 * Sets the transition used when navigating forward from a section.
 */
package com.obvizo.v2.core.common.utils.ui

import android.app.Activity

object NavigationAnimationUtils {

    /**
     * The transition of a forward navigation from a section; call it right after startActivity.
     */
    fun overrideForwardAnimation(activity: Activity, sectionId: String) {
        // The new screen slides in from the left while the old one fades out, the same for any
        // section.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out)
    }
}
