/*
 * Keeps the one Application instance reachable from anywhere and tracks app-wide state through
 * activity lifecycles. onCreate stores the instance first, so GBApplication.instance and
 * getAppResources work for all code that runs after it. It then loads the settings from the
 * settings.json asset and registers lifecycle callbacks. Each created activity is registered with
 * ActivityResultManager and unregistered when destroyed, while resume and pause keep
 * foregroundActivity pointing at the activity in front.
 */
package com.obvizo.v2

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import com.obvizo.v2.core.common.utils.activityresult.ActivityResultManager
import com.obvizo.v2.data.Settings

class GBApplication : Application() {

    companion object {
        /**
         * Set in onCreate; reading it before the application is created throws, as with any unset
         * lateinit property.
         */
        lateinit var instance: GBApplication
            private set
        private var foregroundActivity: Activity? = null

        fun getAppResources(): Resources = instance.resources

        /**
         * The activity that is resumed now, or null while none is.
         */
        fun getForegroundActivity(): Activity? = foregroundActivity
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The whole asset is read into one string and the reader is closed by use before
        // Settings.load gets it; this runs before any activity exists, so screens can read
        // settings.
        Settings.load(assets.open("settings.json").bufferedReader().use { it.readText() })
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityResultManager.registerForActivityResult(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                foregroundActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // Only the recorded activity clears the field, so a pause of any other activity
                // leaves the current one in place.
                if (foregroundActivity === activity) foregroundActivity = null
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityResultManager.unRegisterActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
