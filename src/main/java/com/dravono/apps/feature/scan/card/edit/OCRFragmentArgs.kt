/*
 * Carries the three navigation arguments of the card-scan edit screen and rebuilds them from a
 * Bundle. fromBundle throws IllegalArgumentException unless all three keys are present. cardUri
 * and communityId must also hold non-null strings, while eventId may be stored as null as long as
 * its key exists.
 */
package com.dravono.apps.feature.scan.card.edit

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class OCRFragmentArgs(
    val cardUri: String,
    val eventId: String?,
    val communityId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OCRFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // stored values are unparcelled with it.
            bundle.classLoader = OCRFragmentArgs::class.java.classLoader
            val __cardUri : String?
            if (bundle.containsKey("cardUri")) {
                __cardUri = bundle.getString("cardUri")
                if (__cardUri == null) {
                    throw IllegalArgumentException("Argument \"cardUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cardUri\" is missing and does not have an android:defaultValue")
            }
            // Unlike the other two arguments, an eventId key holding null is accepted, and only a
            // missing key throws.
            val __eventId : String?
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getString("eventId")
            } else {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val __communityId: String?
            if (bundle.containsKey("communityId")) {
                __communityId = bundle.getString("communityId")
                if (__communityId == null) {
                    throw IllegalArgumentException("Argument \"communityId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
            }
            // Example: a bundle with cardUri and communityId set and eventId put as null gives
            // OCRFragmentArgs(cardUri, null, communityId).
            return OCRFragmentArgs(__cardUri, __eventId, __communityId)
        }
    }
}
