/*
 * Starts the launcher activity under Robolectric and prints the visible texts of its screen, which
 * visibleTexts collects depth-first.
 */
package com.obvizo.v2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The texts shown on screen under [view], in their order. */
fun visibleTexts(view: View): List<String> = when {
    // isShown also requires every ancestor to be visible, so a hidden subtree yields nothing.
    !view.isShown -> emptyList()
    // Null or blank texts are skipped.
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    // Children are read in index order, so texts come out depth-first in layout order.
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The app's start under Robolectric, its host: launches the launcher activity of the manifest and
 * prints the texts that its screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Throws if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Runs posted tasks so that content added after setup is on screen before it is read.
        shadowOf(activity.mainLooper).idle()
        println("Screen of ${activityClass.simpleName}:")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
    }
}
