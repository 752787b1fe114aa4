/*
 * Typed holder for the navigation argument of the community details destination, read back from a
 * Bundle.
 */
package com.dravono.apps.feature.community.details

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommunityFragmentArgs(
    val communityId: String
) : NavArgs {

    companion object {
        /**
         * Fails with IllegalArgumentException in two distinct cases: when the communityId key is
         * absent, or when it is present but holds null. The class loader is set on the bundle
         * before anything is read.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityFragmentArgs {
            bundle.classLoader = CommunityFragmentArgs::class.java.classLoader
            val __communityId : String?
            if (bundle.containsKey("communityId")) {
                __communityId = bundle.getString("communityId")
                if (__communityId == null) {
                    throw IllegalArgumentException("Argument \"communityId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"communityId\" is missing and does not have an android:defaultValue")
            }
            return CommunityFragmentArgs(__communityId)
        }
    }
}
