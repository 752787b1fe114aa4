/*
 * Rebuilds the booking screen's arguments from a navigation Bundle, turning each key into a typed,
 * checked property. The data class holds five required values and a description that may be null.
 * Its companion's fromBundle reads the keys one at a time in declaration order. It throws on the
 * first key that is absent, holds null where null is not allowed, or has a type that cannot be
 * stored in a Bundle. Callers must therefore put every key, meetingDescription included, into the
 * Bundle before the screen reads its arguments.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import java.io.Serializable

/**
 * fromBundle passes its values to this constructor by position, so the property order here and the
 * argument order in that call must stay in step.
 */
data class BookMeetingFragmentArgs(
    val meetingRequestTarget: MeetingRequestTarget,
    val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    val meetingRequestType: MeetingRequestType,
    val selectedSlot: Slot,
    val selectedPlace: Place,
    val meetingDescription: String?,
) : NavArgs {

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookMeetingFragmentArgs {
            // The class loader must be set before any value is read; otherwise the Bundle may be
            // unable to unmarshal Parcelable classes defined by the app and fail on the first get.
            bundle.setClassLoader(BookMeetingFragmentArgs::class.java.classLoader)
            val __meetingRequestTarget: MeetingRequestTarget?
            if (bundle.containsKey("meetingRequestTarget")) {
                // The test runs on the declared class, not on the stored value, so it passes or
                // fails the same way for every Bundle; enums pass because every Java enum is
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestTarget::class.java) || Serializable::class.java.isAssignableFrom(MeetingRequestTarget::class.java)) {
                    // The cast is nullable so that a stored null reaches the explicit check below;
                    // a stored value of another type throws ClassCastException here instead.
                    __meetingRequestTarget = bundle.get("meetingRequestTarget") as MeetingRequestTarget?
                } else {
                    throw UnsupportedOperationException(MeetingRequestTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, apart from a missing key,
                // so the two messages tell the cases apart.
                if (__meetingRequestTarget == null) {
                    throw IllegalArgumentException("Argument \"meetingRequestTarget\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No key has a default, so a missing key always ends parsing here, and later keys
                // are not examined.
                throw IllegalArgumentException("Required argument \"meetingRequestTarget\" is missing and does not have an android:defaultValue")
            }
            // This block and the next three repeat the same type, presence and non-null checks for
            // the remaining required arguments, in declaration order.
            val __flagSuccessNavigation: MeetingRequestSuccessNavigation?
            if (bundle.containsKey("flagSuccessNavigation")) {
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestSuccessNavigation::class.java) || Serializable::class.java.isAssignableFrom(MeetingRequestSuccessNavigation::class.java)) {
                    __flagSuccessNavigation = bundle.get("flagSuccessNavigation") as MeetingRequestSuccessNavigation?
                } else {
                    throw UnsupportedOperationException(MeetingRequestSuccessNavigation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__flagSuccessNavigation == null) {
                    throw IllegalArgumentException("Argument \"flagSuccessNavigation\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"flagSuccessNavigation\" is missing and does not have an android:defaultValue")
            }
            val __meetingRequestType: MeetingRequestType?
            if (bundle.containsKey("meetingRequestType")) {
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestType::class.java) || Serializable::class.java.isAssignableFrom(MeetingRequestType::class.java)) {
                    __meetingRequestType = bundle.get("meetingRequestType") as MeetingRequestType?
                } else {
                    throw UnsupportedOperationException(MeetingRequestType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__meetingRequestType == null) {
                    throw IllegalArgumentException("Argument \"meetingRequestType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetingRequestType\" is missing and does not have an android:defaultValue")
            }
            val __selectedSlot: Slot?
            if (bundle.containsKey("selectedSlot")) {
                if (Parcelable::class.java.isAssignableFrom(Slot::class.java) || Serializable::class.java.isAssignableFrom(Slot::class.java)) {
                    __selectedSlot = bundle.get("selectedSlot") as Slot?
                } else {
                    throw UnsupportedOperationException(Slot::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selectedSlot == null) {
                    throw IllegalArgumentException("Argument \"selectedSlot\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedSlot\" is missing and does not have an android:defaultValue")
            }
            val __selectedPlace: Place?
            if (bundle.containsKey("selectedPlace")) {
                if (Parcelable::class.java.isAssignableFrom(Place::class.java) || Serializable::class.java.isAssignableFrom(Place::class.java)) {
                    __selectedPlace = bundle.get("selectedPlace") as Place?
                } else {
                    throw UnsupportedOperationException(Place::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selectedPlace == null) {
                    throw IllegalArgumentException("Argument \"selectedPlace\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedPlace\" is missing and does not have an android:defaultValue")
            }
            // Only the key must be present: getString returns null for a stored null, and also for
            // a value that is not a String, so the description can come back null.
            val __meetingDescription = if (bundle.containsKey("meetingDescription")) {
                bundle.getString("meetingDescription")
            } else {
                throw IllegalArgumentException("Required argument \"meetingDescription\" is missing and does not have an android:defaultValue")
            }
            // Values go in by position, in the order the data class declares its properties.
            return BookMeetingFragmentArgs(__meetingRequestTarget, __flagSuccessNavigation, __meetingRequestType, __selectedSlot, __selectedPlace, __meetingDescription)
        }
    }
}
