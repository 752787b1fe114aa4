/*
 * Typed navigation arguments for the meeting screen. toBundle writes them to a Bundle and
 * fromBundle reads them back, using the same two keys.
 */
package com.dravono.apps.feature.meetings

import android.os.Bundle
import androidx.navigation.NavArgs

data class MeetingFragmentArgs(
    val meetingId: String,
    val manageMeetingUrl: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("meetingId", this.meetingId)
        // The key is written even when the URL is null, which fromBundle requires.
        result.putString("manageMeetingUrl", this.manageMeetingUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeetingFragmentArgs {
            bundle.setClassLoader(MeetingFragmentArgs::class.java.classLoader)
            val __meetingId: String
            if (bundle.containsKey("meetingId")) {
                // meetingId must be present and non-null; either failure throws
                // IllegalArgumentException.
                __meetingId = bundle.getString("meetingId") ?: throw IllegalArgumentException(
                    "Argument \"meetingId\" is marked as non-null but was passed a null value."
                )
            } else {
                throw IllegalArgumentException("Required argument \"meetingId\" is missing and does not have an android:defaultValue")
            }
            val __manageMeetingUrl: String?
            if (bundle.containsKey("manageMeetingUrl")) {
                // manageMeetingUrl may hold null, but its key must exist or fromBundle throws.
                __manageMeetingUrl = bundle.getString("manageMeetingUrl")
            } else {
                throw IllegalArgumentException("Required argument \"manageMeetingUrl\" is missing and does not have an android:defaultValue")
            }
            return MeetingFragmentArgs(__meetingId, __manageMeetingUrl)
        }
    }
}
