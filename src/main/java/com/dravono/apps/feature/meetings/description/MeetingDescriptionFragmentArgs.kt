/*
 * Holds the three navigation arguments of the meeting-description screen and rebuilds them from a
 * Bundle. fromBundle requires all three keys to be present. meetingId and eventId must also be
 * non-null, while description may be stored as null. equals, hashCode and toString treat the three
 * properties as the whole value.
 */
package com.dravono.apps.feature.meetings.description

import android.os.Bundle

import androidx.navigation.NavArgs

class MeetingDescriptionFragmentArgs(
    val meetingId: String,
    val eventId: String,
    val description: String?,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MeetingDescriptionFragmentArgs) {
            return false
        }
        if (meetingId != other.meetingId) {
            return false
        }
        if (eventId != other.eventId) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For a null description, the last term is 0, so hashCode is (meetingId.hashCode()*31 +
        // eventId.hashCode())*31.
        val result = (meetingId.hashCode() * 31 + eventId.hashCode()) * 31
        return result + (description?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "MeetingDescriptionFragmentArgs(meetingId=" + meetingId + ", eventId=" + eventId + ", description=" + description + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeetingDescriptionFragmentArgs {
            bundle.setClassLoader(MeetingDescriptionFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("meetingId")) {
                throw IllegalArgumentException("Required argument \"meetingId\" is missing and does not have an android:defaultValue")
            }
            val meetingId = bundle.getString("meetingId")
                ?: throw IllegalArgumentException("Argument \"meetingId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            val eventId = bundle.getString("eventId")
                ?: throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
            // Unlike the other two, description only needs its key to exist. A present key with a
            // null value gives a null description, but a missing key throws.
            if (!bundle.containsKey("description")) {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val description = bundle.getString("description")
            return MeetingDescriptionFragmentArgs(meetingId, eventId, description)
        }
    }
}
