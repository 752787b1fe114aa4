/*
 * Reads the two required navigation arguments, a SessionContext and a session id string, out of a
 * Bundle. fromBundle throws IllegalArgumentException if either key is missing or null. It throws
 * UnsupportedOperationException if the SessionContext class is neither Parcelable nor
 * Serializable. Only the reading direction exists here.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.session.SessionContext
import java.io.Serializable

data class ProgramLinkedBravanoFragmentArgs(val sessionContext: SessionContext, val sessionId: String) :
  NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProgramLinkedBravanoFragmentArgs {
      bundle.classLoader = ProgramLinkedBravanoFragmentArgs::class.java.classLoader
      val __sessionContext: SessionContext?
      if (bundle.containsKey("sessionContext")) {
        // This tests the SessionContext class itself, so the outcome is the same for every Bundle
        // passed in.
        if (Parcelable::class.java.isAssignableFrom(SessionContext::class.java) ||
            Serializable::class.java.isAssignableFrom(SessionContext::class.java)) {
          __sessionContext = bundle.get("sessionContext") as SessionContext?
          if (__sessionContext == null) {
            throw IllegalArgumentException(
                "Argument \"sessionContext\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(
              SessionContext::class.java.name +
                  " must implement Parcelable or Serializable or must" +
                  " be an Enum.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"sessionContext\" is missing and does" + " not have an android:defaultValue")
      }
      val __sessionId: String?
      if (bundle.containsKey("sessionId")) {
        // getString returns null both for a stored null and for a value of another type, and
        // either case ends in the null check below.
        __sessionId = bundle.getString("sessionId")
        if (__sessionId == null) {
          throw IllegalArgumentException(
              "Argument \"sessionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"sessionId\" is missing and does not" + " have an android:defaultValue")
      }
      return ProgramLinkedBravanoFragmentArgs(__sessionContext, __sessionId)
    }
  }
}
