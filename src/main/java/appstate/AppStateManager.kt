/*
 * Registers itself for the application's activity lifecycle callbacks as soon as it is created. A
 * count of started activities answers whether the app is in the foreground, and a weak reference
 * to the last resumed activity serves as the current one; connectivity is read fresh on each call.
 */
package appstate

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the app knows of its own state: the activity in front, whether any activity is started,
 * and whether the device is online.
 */
@Singleton
class AppStateManager @Inject constructor(
    @ApplicationContext private val context: Context,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Goes up on each start and down on each stop, so 0 means no activity is visible.
     */
    private var startedActivities = 0
    private var currentActivity = WeakReference<Activity>(null)

    init {
        (context as Application).registerActivityLifecycleCallbacks(this)
    }

    fun isInForeground(): Boolean = startedActivities > 0

    // The last resumed activity, while it is not destroyed.
    fun getCurrentActivity(): Activity? = currentActivity.get()

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // With no connectivity service or no active network, the device counts as offline.
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    fun isNetworkAvailable(): Boolean = isOnline()

    fun isConnected(): Boolean = isOnline()

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one held, so destroying another activity
        // keeps the current one.
        if (currentActivity.get() === activity) currentActivity = WeakReference(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
