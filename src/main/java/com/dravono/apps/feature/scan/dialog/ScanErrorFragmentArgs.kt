/*
 * Navigation arguments for the scan error screen, read back from a Bundle. Every key must be
 * present, even where the value may be null. scan and scanContent must also be non-null, and any
 * violation throws IllegalArgumentException.
 */
package com.dravono.apps.feature.scan.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ScanErrorFragmentArgs(
    val scan: ScanError,
    val redirectUrl: String?,
    val scanContent: String,
    val eventName: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanErrorFragmentArgs {
            // Sets the class loader before values are read, so the ScanError enum can be
            // deserialized from the bundle.
            bundle.classLoader = ScanErrorFragmentArgs::class.java.classLoader
            val __scan : ScanError?
            if (bundle.containsKey("scan")) {
                // Java enums are Serializable, so this check passes for ScanError.
                if (Parcelable::class.java.isAssignableFrom(ScanError::class.java) ||
                    Serializable::class.java.isAssignableFrom(ScanError::class.java)) {
                    __scan = bundle.get("scan") as ScanError?
                } else {
                    throw UnsupportedOperationException(ScanError::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key with a null value is rejected, because scan is non-null in the
                // data class.
                if (__scan == null) {
                    throw IllegalArgumentException("Argument \"scan\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scan\" is missing and does not have an android:defaultValue")
            }
            val __redirectUrl : String?
            if (bundle.containsKey("redirectUrl")) {
                __redirectUrl = bundle.getString("redirectUrl")
            } else {
                throw IllegalArgumentException("Required argument \"redirectUrl\" is missing and does not have an android:defaultValue")
            }
            val __scanContent : String?
            if (bundle.containsKey("scanContent")) {
                __scanContent = bundle.getString("scanContent")
                if (__scanContent == null) {
                    throw IllegalArgumentException("Argument \"scanContent\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scanContent\" is missing and does not have an android:defaultValue")
            }
            val __eventName : String?
            if (bundle.containsKey("eventName")) {
                __eventName = bundle.getString("eventName")
            } else {
                throw IllegalArgumentException("Required argument \"eventName\" is missing and does not have an android:defaultValue")
            }
            // __scan and __scanContent are smart-cast to non-null by the checks above.
            return ScanErrorFragmentArgs(__scan, __redirectUrl, __scanContent, __eventName)
        }
    }
}
