/*
 * Reads the four navigation arguments of the linked list screen out of a Bundle. fromBundle checks
 * the keys in order (eventId, exhibitorId, color, label) and throws IllegalArgumentException at
 * the first one that is absent. For the three strings it also throws when the key is present but
 * holds null. Only when all four pass does it build the args.
 */
package com.dravono.apps.feature.bravano.linked

import android.os.Bundle
import androidx.navigation.NavArgs

data class LinkedBravanoListFragmentArgs(
  val eventId: String,
  val exhibitorId: String,
  val color: Int,
  val label: String
                                           ) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LinkedBravanoListFragmentArgs {
      // The class loader is set before any value is read, so the bundle is unparcelled with this
      // class's loader.
      bundle.classLoader = LinkedBravanoListFragmentArgs::class.java.classLoader
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
        if (__eventId == null) {
          throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      val __exhibitorId : String?
      if (bundle.containsKey("exhibitorId")) {
        __exhibitorId = bundle.getString("exhibitorId")
        if (__exhibitorId == null) {
          throw IllegalArgumentException("Argument \"exhibitorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"exhibitorId\" is missing and does not have an android:defaultValue")
      }
      val __color : Int
      if (bundle.containsKey("color")) {
        // There is no null check because getInt returns a primitive; a key holding a non-int value
        // yields the default 0.
        __color = bundle.getInt("color")
      } else {
        throw IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue")
      }
      val __label : String?
      if (bundle.containsKey("label")) {
        __label = bundle.getString("label")
        if (__label == null) {
          throw IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"label\" is missing and does not have an android:defaultValue")
      }
      // The three string locals are non-null here, since every null or missing path above has
      // already thrown.
      return LinkedBravanoListFragmentArgs(__eventId, __exhibitorId, __color,
          __label)
    }
  }

}
