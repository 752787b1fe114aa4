/*
 * Holds four navigation arguments and converts them to and from a Bundle: toBundle writes each
 * value under a fixed string key, and fromBundle reads the same keys back and validates them. The
 * keys and the Parcelable-before-Serializable order match SelectParticipantsDirections, so
 * fromBundle can read a Bundle built by either class. The three object arguments are required and
 * must not be null, while meetingDescription must be present as a key but may hold null.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import java.io.Serializable

data class SelectParticipantsFragmentArgs(
    val requestParams: MeetingRequestParams,
    val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    val meetingRequestType: MeetingRequestType,
    val meetingDescription: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The type tests use the declared class, so the branch is fixed for each build. The else
        // branch throws UnsupportedOperationException rather than leaving the key out, which would
        // otherwise make fromBundle fail later with a missing-argument error.
        if (Parcelable::class.java.isAssignableFrom(MeetingRequestParams::class.java)) {
            result.putParcelable("requestParams", this.requestParams as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetingRequestParams::class.java)) {
            result.putSerializable("requestParams", this.requestParams as Serializable)
        } else {
            throw UnsupportedOperationException(MeetingRequestParams::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }


        if (Parcelable::class.java.isAssignableFrom(MeetingRequestSuccessNavigation::class.java)) {
            result.putParcelable("flagSuccessNavigation", this.flagSuccessNavigation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetingRequestSuccessNavigation::class.java)) {
            result.putSerializable("flagSuccessNavigation", this.flagSuccessNavigation as Serializable)
        } else {
            throw UnsupportedOperationException(MeetingRequestSuccessNavigation::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }


        if (Parcelable::class.java.isAssignableFrom(MeetingRequestType::class.java)) {
            result.putParcelable("meetingRequestType", this.meetingRequestType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetingRequestType::class.java)) {
            result.putSerializable("meetingRequestType", this.meetingRequestType as Serializable)
        } else {
            throw UnsupportedOperationException(MeetingRequestType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }


        // A null description is written as a null String entry, which keeps containsKey true when
        // fromBundle checks for it.
        result.putString("meetingDescription", this.meetingDescription)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectParticipantsFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal app-defined
            // Parcelable or Serializable classes; without it, a Bundle restored from a parcel may
            // fail to find those classes.
            bundle.classLoader = SelectParticipantsFragmentArgs::class.java.classLoader
            val __requestParams : MeetingRequestParams?
            if (bundle.containsKey("requestParams")) {
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetingRequestParams::class.java)) {
                    // The untyped get followed by a cast accepts either storage form; a value of
                    // some other type under this key fails here with a ClassCastException.
                    __requestParams = bundle.get("requestParams") as MeetingRequestParams?
                } else {
                    throw UnsupportedOperationException(MeetingRequestParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so the two cases produce different IllegalArgumentException messages.
                if (__requestParams == null) {
                    throw IllegalArgumentException("""Argument "requestParams" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestParams\" is missing and does not have an android:defaultValue")
            }
            val __flagSuccessNavigation : MeetingRequestSuccessNavigation?
            if (bundle.containsKey("flagSuccessNavigation")) {
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestSuccessNavigation::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetingRequestSuccessNavigation::class.java)) {
                    __flagSuccessNavigation = bundle.get("flagSuccessNavigation") as MeetingRequestSuccessNavigation?
                } else {
                    throw UnsupportedOperationException(MeetingRequestSuccessNavigation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__flagSuccessNavigation == null) {
                    throw IllegalArgumentException("""Argument "flagSuccessNavigation" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"flagSuccessNavigation\" is missing and does not have an android:defaultValue")
            }
            val __meetingRequestType : MeetingRequestType?
            if (bundle.containsKey("meetingRequestType")) {
                if (Parcelable::class.java.isAssignableFrom(MeetingRequestType::class.java) ||
                        Serializable::class.java.isAssignableFrom(MeetingRequestType::class.java)) {
                    __meetingRequestType = bundle.get("meetingRequestType") as MeetingRequestType?
                } else {
                    throw UnsupportedOperationException(MeetingRequestType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__meetingRequestType == null) {
                    throw IllegalArgumentException("""Argument "meetingRequestType" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"meetingRequestType\" is missing and does not have an android:defaultValue")
            }
            val __meetingDescription : String?
            if (bundle.containsKey("meetingDescription")) {
                // getString returns null both for a stored null and for a non-String value under
                // this key, so either case yields a null description rather than an error.
                __meetingDescription = bundle.getString("meetingDescription")
            } else {
                // The description's value may be null, but its key is mandatory: a Bundle that
                // never had meetingDescription put into it is refused, even though the field is
                // nullable.
                throw IllegalArgumentException("Required argument \"meetingDescription\" is missing and does not have an android:defaultValue")
            }
            // After the three null checks, the locals are smart-cast to their non-null types, so
            // the constructor receives non-null values for those fields.
            return SelectParticipantsFragmentArgs(__requestParams, __flagSuccessNavigation,
                    __meetingRequestType, __meetingDescription)
        }
    }
}
