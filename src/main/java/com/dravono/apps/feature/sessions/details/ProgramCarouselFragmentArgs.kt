/*
 * Carries the program carousel's two navigation arguments and converts them to and from a Bundle
 * under the keys "startPosition" and "factory". toBundle writes the Int directly and stores the
 * factory as Parcelable when its class implements Parcelable, otherwise as Serializable.
 * fromBundle reads both keys back and throws when either is absent or the factory is null. The key
 * strings must match on both sides for a round trip to work.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ProgramCarouselFragmentArgs(val startPosition: Int, val factory: ProgramFragmentFactory) :
  NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("startPosition", this.startPosition)
    // The check is on the declared class, not the instance. ProgramFragmentFactory implements
    // Parcelable, so this branch is always the one taken.
    if (Parcelable::class.java.isAssignableFrom(ProgramFragmentFactory::class.java)) {
      result.putParcelable("factory", this.factory as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProgramFragmentFactory::class.java)) {
      result.putSerializable("factory", this.factory as Serializable)
    } else {
      throw UnsupportedOperationException(
          ProgramFragmentFactory::class.java.name +
              " must implement Parcelable or Serializable or must" +
              " be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProgramCarouselFragmentArgs {
      // The class loader is set before any read so that the Bundle can unparcel the factory using
      // this app's classes.
      bundle.classLoader = ProgramCarouselFragmentArgs::class.java.classLoader
      val __startPosition: Int
      if (bundle.containsKey("startPosition")) {
        __startPosition = bundle.getInt("startPosition")
      } else {
        throw IllegalArgumentException(
            "Required argument \"startPosition\" is missing and does" + " not have an android:defaultValue")
      }
      val __factory: ProgramFragmentFactory?
      if (bundle.containsKey("factory")) {
        if (Parcelable::class.java.isAssignableFrom(ProgramFragmentFactory::class.java) ||
            Serializable::class.java.isAssignableFrom(ProgramFragmentFactory::class.java)) {
          // bundle.get returns the stored object whatever its kind, so a Parcelable or a
          // Serializable value both come back through this one cast.
          __factory = bundle.get("factory") as ProgramFragmentFactory?
          if (__factory == null) {
            throw IllegalArgumentException(
                "Argument \"factory\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(
              ProgramFragmentFactory::class.java.name +
                  " must implement Parcelable or Serializable or must be" + " an Enum.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"factory\" is missing and does not" + " have an android:defaultValue")
      }
      return ProgramCarouselFragmentArgs(__startPosition, __factory)
    }
  }
}
