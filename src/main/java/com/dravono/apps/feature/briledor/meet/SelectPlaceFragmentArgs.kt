/*
 * Rebuilds the place-selection screen's arguments from a navigation Bundle. These are four
 * required values plus a description whose key must exist even though its value may be null.
 * fromBundle reads meetingRequestTarget, selectedSlot, flagSuccessNavigation, meetingRequestType
 * and meetingDescription in that order. It throws on the first problem, so the error names the
 * earliest bad key in that sequence. Compared with BookMeetingFragmentArgs, it has no
 * selectedPlace and declares selectedSlot second.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import java.io.Serializable

/**
 * selectedSlot is the second property here, so the constructor call in fromBundle must follow this
 * order rather than the booking screen's.
 */
data class SelectPlaceFragmentArgs(
    val meetingRequestTarget: MeetingRequestTarget,
    val selectedSlot: Slot,
    val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    val meetingRequestType: MeetingRequestType,
    val meetingDescription: String?,
) : NavArgs {

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectPlaceFragmentArgs {
            // This is set before the first read so that the Bundle can unmarshal Parcelable
            // classes defined by the app.
            bundle.setClassLoader(SelectPlaceFragmentArgs::class.java.classLoader)
            val __meetingRequestTarget: MeetingRequestTarget?
            if (bundle.containsKey("meetingRequestTarget")) {
                // The check uses the declared type, so its result is the same for every Bundle;
                // enums satisfy it through Serializable.
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestTarget::class.java) || Serializable::class.java.isAssignableFrom(MeetingRequestTarget::class.java)) {
                    __meetingRequestTarget = bundle.get("meetingRequestTarget") as MeetingRequestTarget?
                } else {
                    throw UnsupportedOperationException(MeetingRequestTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Absent keys and keys holding null both end in IllegalArgumentException, but with
                // different messages.
                if (__meetingRequestTarget == null) {
                    throw IllegalArgumentException("Argument \"meetingRequestTarget\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetingRequestTarget\" is missing and does not have an android:defaultValue")
            }
            // selectedSlot, flagSuccessNavigation and meetingRequestType each go through the same
            // three checks: supported type, key present, value non-null.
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
            // Example: a Bundle that maps meetingDescription to null gives a null description,
            // while a Bundle without that key throws.
            val __meetingDescription = if (bundle.containsKey("meetingDescription")) {
                bundle.getString("meetingDescription")
            } else {
                throw IllegalArgumentException("Required argument \"meetingDescription\" is missing and does not have an android:defaultValue")
            }
            // Values are passed by position and must match the declared property order, with
            // selectedSlot second.
            return SelectPlaceFragmentArgs(__meetingRequestTarget, __selectedSlot, __flagSuccessNavigation, __meetingRequestType, __meetingDescription)
        }
    }
}
