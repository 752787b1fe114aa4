/*
 * Builds navigation actions for the people feature as NavDirections, each pairing an action id
 * from PeopleRes with an argument Bundle. The classes holding the arguments are private, so
 * callers can only get them through the companion factories and only see the NavDirections
 * interface. Because both are data classes whose equality covers only their constructor arguments,
 * two directions with equal arguments compare equal.
 */
package com.dravono.apps.feature.people

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dravono.apps.feature.people.mask.ProfileMask
import java.io.Serializable

class PeopleNavDirections private constructor() {

  private data class ActionCommonConnections(val userId: String) : NavDirections {
    override val actionId: Int = PeopleRes.actionCommonConnections

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("userId", this.userId)
        return result
      }
  }

  private data class ActionMaskedProfile(val userProfile: ProfileMask, val eventProfile: ProfileMask) :
    NavDirections {
    override val actionId: Int = PeopleRes.actionMaskedProfile

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Which branch runs depends only on the declared type of ProfileMask. If that type is
        // neither Parcelable nor Serializable, reading arguments throws instead of building the
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(ProfileMask::class.java)) {
          result.putParcelable("userProfile", this.userProfile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileMask::class.java)) {
          result.putSerializable("userProfile", this.userProfile as Serializable)
        } else {
          throw UnsupportedOperationException(ProfileMask::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ProfileMask::class.java)) {
          result.putParcelable("eventProfile", this.eventProfile as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProfileMask::class.java)) {
          result.putSerializable("eventProfile", this.eventProfile as Serializable)
        } else {
          throw UnsupportedOperationException(ProfileMask::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionCommonConnections(userId: String): NavDirections =
        ActionCommonConnections(userId)

    fun actionMaskedProfile(userProfile: ProfileMask, eventProfile: ProfileMask): NavDirections =
        ActionMaskedProfile(userProfile, eventProfile)

    /**
     * Carries only the action id and an empty set of arguments.
     */
    fun actionEmpty(): NavDirections = ActionOnlyNavDirections(PeopleRes.actionEmpty)
  }
}
