/*
 * Opens a section's screen by starting SectionActivity with the id as its SECTION_ID extra.
 */
package com.obvizo.v2.core.data.links

import android.app.Activity
import android.content.Intent
import com.obvizo.v2.core.roots.activities.SectionActivity

object GBLinkNavigationController {

    /**
     * Opens the screen of that section from the activity, when there is one.
     */
    fun openSectionNavigation(activity: Activity?, sectionId: String) {
        // With a null activity nothing is started.
        activity?.startActivity(
            Intent(activity, SectionActivity::class.java).putExtra(SectionActivity.SECTION_ID, sectionId)
        )
    }
}
