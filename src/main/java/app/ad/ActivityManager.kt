/*
 * Process-wide holder of the Application. It tracks live activities through lifecycle callbacks
 * and keeps the most recently created or resumed one last, so currentActivity can return it. init
 * must run before app is read, because reading the lateinit property earlier throws.
 */
package app.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Holds the Application and tracks the activity in front. */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {
    lateinit var app: Application
        private set
    private val activities = ArrayList<Activity>()

    /** The activity most recently created or resumed that is still alive. */
    val currentActivity: Activity?
        get() = activities.lastOrNull()

    fun init(application: Application) {
        // On a repeated init, the old Application stops calling this instance before the new one
        // starts, so callbacks never arrive twice.
        if (this::app.isInitialized) {
            app.unregisterActivityLifecycleCallbacks(this)
        }
        // Activities seen through an earlier Application are forgotten.
        activities.clear()
        app = application
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing first keeps each activity in the list only once and moves it to the end, which
        // is where currentActivity reads.
        activities.remove(activity)
        activities.add(activity)
    }

    /**
     * Resuming reuses the create path, so returning to an activity makes it current again.
     */
    override fun onActivityResumed(activity: Activity) = onActivityCreated(activity, null)

    /**
     * A destroyed activity drops out, so currentActivity falls back to the one before it, or to
     * null when none are left.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val manager = ActivityManager()

        fun instance(): ActivityManager = manager
    }
}
