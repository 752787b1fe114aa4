/*
 * Packages the meeting booking choices into a navigation action that another screen can open.
 * Callers reach it only through create, which wraps the six values in a private data class seen
 * only as NavDirections. When arguments is read, each value is written into a new Bundle, as
 * Parcelable or Serializable according to its declared class. A class that is neither makes that
 * read throw.
 */
package com.dravono.apps.feature.briledor.meet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dravono.apps.core.ui.utils.MeetingRequestSuccessNavigation
import com.dravono.apps.core.ui.utils.MeetingRequestType
import com.dravono.apps.feature.briledor.BrileDorViewIds
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated. It serves only as a holder for
 * the companion factory.
 */
class BookMeetingNavDirections private constructor() {
  public companion object {
    /**
     * Exposes the result only as NavDirections, so callers can read actionId and arguments but
     * cannot reach the stored fields.
     */
    public fun create(
      meetingRequestTarget: MeetingRequestTarget,
      flagSuccessNavigation: MeetingRequestSuccessNavigation,
      meetingRequestType: MeetingRequestType,
      selectedSlot: Slot,
      selectedPlace: Place,
      meetingDescription: String?,
    ): NavDirections = ActionBookMeeting(meetingRequestTarget, flagSuccessNavigation, meetingRequestType, selectedSlot,
        selectedPlace, meetingDescription)
  }

  /**
   * As a data class, two actions built from equal values compare equal, since all six fields take
   * part in equals and hashCode.
   */
  private data class ActionBookMeeting(
    private val meetingRequestTarget: MeetingRequestTarget,
    private val flagSuccessNavigation: MeetingRequestSuccessNavigation,
    private val meetingRequestType: MeetingRequestType,
    private val selectedSlot: Slot,
    private val selectedPlace: Place,
    private val meetingDescription: String?,
  ) : NavDirections {
    public override val actionId: Int = BrileDorViewIds.actionBookMeeting

    /**
     * The getter builds a fresh Bundle on every read, so changes a caller makes to the returned
     * Bundle are not kept on this object.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check tests the declared class, not the runtime value, so each key takes the same
        // branch for every instance. Parcelable is tried first, so a class that implements both is
        // stored as Parcelable. Enums implement Serializable and land in the second branch.
        if (Parcelable::class.java.isAssignableFrom(MeetingRequestTarget::class.java)) {
          result.putParcelable("meetingRequestTarget", this.meetingRequestTarget as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MeetingRequestTarget::class.java)) {
          result.putSerializable("meetingRequestTarget", this.meetingRequestTarget as Serializable)
        } else {
          // This is thrown only when arguments is read, not when create is called, so an
          // unsupported class shows up at navigation time.
          throw UnsupportedOperationException(MeetingRequestTarget::class.java.name +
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
        // Slot and Place go through the same check as the other values. Their id fields are what
        // the booking view model later sends to the repository.
        if (Parcelable::class.java.isAssignableFrom(Slot::class.java)) {
          result.putParcelable("selectedSlot", this.selectedSlot as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Slot::class.java)) {
          result.putSerializable("selectedSlot", this.selectedSlot as Serializable)
        } else {
          throw UnsupportedOperationException(Slot::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
          result.putParcelable("selectedPlace", this.selectedPlace as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
          result.putSerializable("selectedPlace", this.selectedPlace as Serializable)
        } else {
          throw UnsupportedOperationException(Place::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so a missing description is stored as the key with a null value
        // rather than being left out.
        result.putString("meetingDescription", this.meetingDescription)
        return result
      }
  }
}
