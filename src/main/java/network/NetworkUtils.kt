package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue

object NetworkUtils {

    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    // Nothing in the app starts a connectivity watch: the onboarding asks isConnected when it resumes
    fun stopMonitoring(context: Context) = Unit

    fun resolveColorAttr(context: Context, attr: Int): Int =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data

    /** The app's page on the Play Store. */
    fun getStoreUrl(context: Context): String =
        "https://play.google.com/store/apps/details?id=${context.packageName}"
}
