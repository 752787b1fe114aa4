/*
 * Carries the carousel's start position and PeopleFragmentFactory to and from a Bundle under the
 * keys startPosition and factory. toBundle and fromBundle must agree on these keys. On the way
 * back, a missing key or a null factory fails with IllegalArgumentException rather than yielding a
 * partial object.
 */
package com.dravono.apps.feature.people

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class PeopleCarouselFragmentArgs(
  val startPosition: Int,
  val factory: PeopleFragmentFactory,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("startPosition", this.startPosition)
    // PeopleFragmentFactory implements Parcelable, so this first branch is the one taken, and the
    // other branches only matter if that type changes.
    if (Parcelable::class.java.isAssignableFrom(PeopleFragmentFactory::class.java)) {
      result.putParcelable("factory", this.factory as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PeopleFragmentFactory::class.java)) {
      result.putSerializable("factory", this.factory as Serializable)
    } else {
      throw UnsupportedOperationException(
        "${PeopleFragmentFactory::class.java.name} must implement Parcelable or Serializable or must be an Enum."
      )
    }
    return result
  }

  companion object ArgsCompanion {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PeopleCarouselFragmentArgs {
      // Set before reading so the factory's Parcelable data, and the User objects inside it, are
      // unmarshalled with this class's class loader.
      bundle.classLoader = PeopleCarouselFragmentArgs::class.java.classLoader
      val __startPosition : Int
      if (bundle.containsKey("startPosition")) {
        __startPosition = bundle.getInt("startPosition")
      } else {
        throw IllegalArgumentException("Required argument \"startPosition\" is missing and does not have an android:defaultValue")
      }
      val __factory : PeopleFragmentFactory?
      if (bundle.containsKey("factory")) {
        if (Parcelable::class.java.isAssignableFrom(PeopleFragmentFactory::class.java) ||
            Serializable::class.java.isAssignableFrom(PeopleFragmentFactory::class.java)) {
          // bundle.get may return null, which is turned into an explicit error below instead of a
          // null reaching the non-null property.
          __factory = bundle.get("factory") as PeopleFragmentFactory?
        } else {
          throw UnsupportedOperationException(PeopleFragmentFactory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__factory == null) {
          throw IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"factory\" is missing and does not have an android:defaultValue")
      }
      return PeopleCarouselFragmentArgs(__startPosition, __factory)
    }
  }
}
