/*
 * Rebuilds the navigation arguments from a Bundle and requires a non-null "userId" string,
 * throwing IllegalArgumentException otherwise.
 */
package com.dravono.apps.feature.people.connection

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommonConnectionsFragmentArgs(
    val userId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CommonConnectionsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = CommonConnectionsFragmentArgs::class.java.classLoader
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
                // A key that is present but holds null is rejected, the same as a missing key.
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return CommonConnectionsFragmentArgs(__userId)
        }
    }
}
