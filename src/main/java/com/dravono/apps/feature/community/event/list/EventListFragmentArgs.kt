/*
 * Reads the event list screen's navigation arguments from a Bundle and requires a non-null event
 * group type under the eventGroupType key. fromBundle fails fast: it throws
 * IllegalArgumentException when the key is absent or holds null, and UnsupportedOperationException
 * when the type is neither Parcelable nor Serializable.
 */
package com.dravono.apps.feature.community.event.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.feature.community.model.EventGroupType
import java.io.Serializable

data class EventListFragmentArgs(
  val eventGroupType: EventGroupType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EventListFragmentArgs {
      // The class loader is set first so that a parcelled or serialized value can be rebuilt with
      // this module's classes.
      bundle.classLoader = EventListFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("eventGroupType")) {
        throw IllegalArgumentException(
          "Required argument \"eventGroupType\" is missing and does not have an android:defaultValue"
        )
      }
      if (!Parcelable::class.java.isAssignableFrom(EventGroupType::class.java) &&
        !Serializable::class.java.isAssignableFrom(EventGroupType::class.java)
      ) {
        throw UnsupportedOperationException(
          "${EventGroupType::class.java.name} must implement Parcelable or Serializable or must be an Enum."
        )
      }
      // A key that is present but holds null passes the containsKey check and is rejected here.
      val eventGroupType = bundle.get("eventGroupType") as EventGroupType?
          ?: throw IllegalArgumentException(
            """Argument "eventGroupType" is marked as non-null but was passed a null value."""
          )
      return EventListFragmentArgs(eventGroupType)
    }
  }
}
