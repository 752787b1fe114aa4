/*
 * Converts the carousel's two navigation arguments, a start position and a ScansFragmentFactory,
 * to and from a Bundle under the keys startPosition and factory. fromBundle throws
 * IllegalArgumentException when either key is missing or the factory is null. toBundle stores the
 * factory as Parcelable or Serializable, depending on which interface its type implements. Both
 * directions throw UnsupportedOperationException if the type implements neither.
 */
package com.dravono.apps.feature.scan.offline.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ScansCarouselFragmentArgs(
    val startPosition: Int,
    val factory: ScansFragmentFactory
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScansCarouselFragmentArgs {
            // The class loader is set before reading so that the stored factory can be rebuilt
            // using this app's classes.
            bundle.classLoader = ScansCarouselFragmentArgs::class.java.classLoader
            // startPosition is checked first, so a bundle missing both keys reports only
            // startPosition.
            return if (bundle.containsKey("startPosition")) {
                val startPosition = bundle.getInt("startPosition")
                if (bundle.containsKey("factory")) {
                    if (Parcelable::class.java.isAssignableFrom(ScansFragmentFactory::class.java) ||
                        Serializable::class.java.isAssignableFrom(ScansFragmentFactory::class.java)) {
                        // The cast is to the nullable type, so a stored null reaches the explicit
                        // check below instead of failing in the cast.
                        val factory = bundle.get("factory") as ScansFragmentFactory?
                        if (factory == null) {
                            throw IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.")
                        }
                        ScansCarouselFragmentArgs(startPosition, factory)
                    } else {
                        throw UnsupportedOperationException(ScansFragmentFactory::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"factory\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"startPosition\" is missing and does not have an android:defaultValue")
            }
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("startPosition", startPosition)
        // Parcelable is tried first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ScansFragmentFactory::class.java)) {
            bundle.putParcelable("factory", factory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ScansFragmentFactory::class.java)) {
            bundle.putSerializable("factory", factory as Serializable)
        } else {
            throw UnsupportedOperationException(ScansFragmentFactory::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }
}
