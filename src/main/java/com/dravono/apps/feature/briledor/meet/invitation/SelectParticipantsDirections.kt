/*
 * Builds the navigation action from the participant picker to the slot picker, packing four values
 * into a Bundle under fixed string keys that the destination reads back by the same names. The
 * companion factory is the only way to get an action, because both the outer class and the action
 * type have private constructors. The arguments getter builds a new Bundle on every read, always
 * from the four fields fixed when the action was created.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.MeetingRequestParams
import java.io.Serializable

class SelectParticipantsDirections private constructor() {
    private data class ActionSelectSlot(
        val requestParams: MeetingRequestParams,
        val flagSuccessNavigation: MeetingRequestSuccessNavigation,
        val meetingRequestType: MeetingRequestType,
        val meetingDescription: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_select_participants_to_select_slot

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // as a Parcelable. An enum falls into the Serializable branch, because every
                // Kotlin enum is Serializable. The tests look at the declared class rather than
                // the runtime value, so the same branch is taken on every call in a given build.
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


                // The description is stored even when it is null, so the key is always present;
                // SelectParticipantsFragmentArgs.fromBundle requires the key but accepts a null
                // value under it.
                result.putString("meetingDescription", this.meetingDescription)
                return result
            }
    }

    companion object {
        fun actionSelectSlot(
            requestParams: MeetingRequestParams,
            flagSuccessNavigation: MeetingRequestSuccessNavigation,
            meetingRequestType: MeetingRequestType,
            meetingDescription: String?
        ): NavDirections = ActionSelectSlot(requestParams, flagSuccessNavigation, meetingRequestType, meetingDescription)
    }
}
