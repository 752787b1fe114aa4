/*
 * Typed navigation arguments that hold a required non-null eventId and are rebuilt from a Bundle
 * by fromBundle, which throws IllegalArgumentException if the key is missing or its value is null.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import android.os.Bundle
import androidx.navigation.NavArgs

data class PendingConnectionsFragmentArgs(
    val eventId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PendingConnectionsFragmentArgs {
            // The class loader is set before any value is read, so the bundle is unpacked with
            // this class's loader.
            bundle.classLoader = PendingConnectionsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val eventId = bundle.getString("eventId") ?: throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
            return PendingConnectionsFragmentArgs(eventId)
        }
    }
}
