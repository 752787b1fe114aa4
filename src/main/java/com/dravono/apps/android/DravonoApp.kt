package com.dravono.apps.android

import android.net.ConnectivityManager
import android.net.Network
import app.di.InjectableApplication
import com.dravono.apps.android.notification.InAppNotificationManager
import com.dravono.apps.android.ui.observer.RtmCommunityContextObserver
import com.dravono.apps.android.ui.observer.RtmEventContextObserver
import com.dravono.apps.core.data.repository.RepositoryClearable
import com.dravono.apps.socket.service.RtmConnection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * The application: InjectableApplication builds the component chain and injects it; what the app
 * starts at launch starts here.
 */
class DravonoApp : InjectableApplication() {

    @Inject
    lateinit var appScope: CoroutineScope

    @Inject
    lateinit var rtmConnection: RtmConnection

    @Inject
    lateinit var rtmCommunityContextObserver: RtmCommunityContextObserver

    @Inject
    lateinit var rtmEventContextObserver: RtmEventContextObserver

    // The incoming video-call banner: it watches the chat API from its creation on.
    @Inject
    lateinit var inAppNotificationManager: InAppNotificationManager

    // What the app kept while offline (the scans saved offline) and sends once back online.
    @Inject
    lateinit var clearables: Set<@JvmSuppressWildcards RepositoryClearable>

    override fun onCreate() {
        // The app's theme on the application context too: AppColoringManager takes its default
        // colours from it.
        setTheme(R.style.AppTheme)
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // The real-time socket, and the watch of the selected community and event on it.
        rtmConnection.start(appScope)
        rtmCommunityContextObserver.start(appScope)
        rtmEventContextObserver.start(appScope)
        // The system calls onAvailable at once when a network is up, and again each time one comes back.
        getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // A failed clear is logged by its clearable and tried again with the next network.
                clearables.forEach { it.clear().onErrorComplete().subscribe() }
            }
        })
    }
}
