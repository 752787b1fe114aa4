/*
 * Carries the two navigation arguments for the session rating screen. It writes them into a Bundle
 * under the keys "data" and "eventId" and reads them back, so toBundle and fromBundle must agree
 * on those keys. fromBundle requires both values and throws if either key is missing or holds
 * null.
 */
package com.dravono.apps.feature.sessions.rate

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class SessionRateFragmentArgs(public val sessionData: RateSessionData, public val eventId: String) :
    NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Picks how to store sessionData from the interfaces its type declares. Parcelable is checked
    // first, so a type implementing both is written as a Parcelable, and a type implementing
    // neither throws.
    if (Parcelable::class.java.isAssignableFrom(RateSessionData::class.java)) {
      result.putParcelable("data", this.sessionData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RateSessionData::class.java)) {
      result.putSerializable("data", this.sessionData as Serializable)
    } else {
      throw UnsupportedOperationException(RateSessionData::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("eventId", this.eventId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SessionRateFragmentArgs {
      // Sets the class loader before reading, so the custom object stored under "data" can be
      // restored from the Bundle.
      bundle.setClassLoader(SessionRateFragmentArgs::class.java.getClassLoader())
      val __data : RateSessionData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(RateSessionData::class.java) ||
            Serializable::class.java.isAssignableFrom(RateSessionData::class.java)) {
          __data = bundle.get("data") as RateSessionData?
        } else {
          throw UnsupportedOperationException(RateSessionData::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected the same way as a missing key.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
        if (__eventId == null) {
          throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      return SessionRateFragmentArgs(__data, __eventId)
    }
  }
}
