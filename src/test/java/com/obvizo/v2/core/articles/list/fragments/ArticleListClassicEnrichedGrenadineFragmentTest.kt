/*
 * Starts SectionActivity with the app's launch intent and checks the list it shows. The checks
 * cover the titles and margins of the first article section, a tap opening ArticleDetailActivity,
 * an empty section and the profile section.
 */
package com.obvizo.v2.core.articles.list.fragments

import android.app.Activity
import android.view.ViewGroup
import com.obvizo.recyclerindicator.GBRecyclerView
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailActivity
import com.obvizo.v2.core.data.links.GBLinkNavigationController
import com.obvizo.v2.core.roots.activities.SectionActivity
import com.obvizo.v2.data.Settings
import com.obvizo.v2.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleListClassicEnrichedGrenadineFragmentTest {

    private fun launcher(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent is paired with SectionActivity explicitly, so the launcher is expected
        // to be that class.
        return Robolectric.buildActivity(SectionActivity::class.java, intent).setup().get()
    }

    /**
     * android.R.id.content holds the view that each activity set as its content.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)

    /** The launcher lists the first article section with its margins; a tap opens the article. */
    @Test
    fun launcherListsArticlesAndOpensDetail() {
        val activity = launcher()
        // Idling lets posted work fill the list before its texts are read.
        shadowOf(activity.mainLooper).idle()
        val list = content(activity).getChildAt(0) as GBRecyclerView
        assertEquals(
            listOf("Harbour festival opens on Friday", "New cycle lanes on the ring road", "Library extends its opening hours"),
            visibleTexts(list)
        )
        // The shipped section's margins appear as the list's padding, in left, top, right, bottom
        // order.
        assertEquals(listOf(4, 8, 12, 16), listOf(list.paddingLeft, list.paddingTop, list.paddingRight, list.paddingBottom))

        // Child 1 holds the second title, whose detail is checked below.
        list.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The list opens the detail with the slide_in_left enter transition.
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        val detail = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        // The detail's title and text come from the tapped article.
        assertEquals("New cycle lanes on the ring road", detail.title)
        assertEquals(listOf("Eight kilometres of protected lanes open to riders next month."), visibleTexts(content(detail)))
    }

    /** A section with no articles shows an empty list; the profile section opens its own screen. */
    @Test
    fun emptySectionAndProfileSection() {
        // empty is the first section with an articles key, even though the array is empty, so the
        // launcher shows it with no items; me has no articles key.
        Settings.load("""{"profile_section_id": "me", "sections": {"me": {"title": "Me"}, "empty": {"articles": []}}}""")
        val activity = launcher()
        assertEquals(0, (content(activity).getChildAt(0) as GBRecyclerView).adapter!!.itemCount)

        // The profile section is opened by its id through the link navigation controller.
        GBLinkNavigationController.openSectionNavigation(activity, Settings.getProfileSectionId())
        val intent = shadowOf(activity).nextStartedActivity
        val profile = Robolectric.buildActivity(SectionActivity::class.java, intent).setup().get()
        assertEquals("Me", profile.title)
        // With no articles key the profile screen adds no view to its content, while its title
        // still comes from the section.
        assertEquals(0, content(profile).childCount)
    }
}
