/*
 * Converts the four navigation arguments of the program playlist screen to and from a Bundle.
 * toBundle stores each value under its own key. It picks Parcelable or Serializable storage for
 * contentContext by checking the ContentContext class at runtime. fromBundle reads the same keys
 * back and throws IllegalArgumentException when a key is missing or holds null, so the key strings
 * in both methods must match for a round trip.
 */
package com.dravono.apps.feature.sessions.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.ContentContext
import java.io.Serializable

data class ProgramPlaylistFragmentArgs(
        val viewId: String,
        val contentContext: ContentContext,
        val label: String,
        val color: Int
) : NavArgs {
  @Suppress("CANNOT_CHECK_FOR_ERASED")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("viewId", this.viewId)
    // The check is made on the ContentContext class, not on the instance, so every call takes the
    // same branch. Parcelable is tested first, so a type that implements both interfaces is stored
    // as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ContentContext::class.java)) {
      result.putParcelable("contentContext", this.contentContext as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ContentContext::class.java)) {
      result.putSerializable("contentContext", this.contentContext as Serializable)
    } else {
      throw UnsupportedOperationException(ContentContext::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("label", this.label)
    result.putInt("color", this.color)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProgramPlaylistFragmentArgs {
      // The bundle uses this class's loader when it unmarshals the stored ContentContext.
      bundle.classLoader = ProgramPlaylistFragmentArgs::class.java.classLoader
      val __viewId : String?
      if (bundle.containsKey("viewId")) {
        __viewId = bundle.getString("viewId")
        if (__viewId == null) {
          throw IllegalArgumentException("Argument \"viewId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"viewId\" is missing and does not have an android:defaultValue")
      }
      val __contentContext : ContentContext?
      if (bundle.containsKey("contentContext")) {
        if (Parcelable::class.java.isAssignableFrom(ContentContext::class.java) ||
            Serializable::class.java.isAssignableFrom(ContentContext::class.java)) {
          // bundle.get returns whatever was stored under the key. A value of a different type
          // fails here with ClassCastException, not with the null check below.
          __contentContext = bundle.get("contentContext") as ContentContext?
        } else {
          throw UnsupportedOperationException(ContentContext::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__contentContext == null) {
          throw IllegalArgumentException("Argument \"contentContext\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contentContext\" is missing and does not have an android:defaultValue")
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
      val __color : Int
      if (bundle.containsKey("color")) {
        // getInt returns 0 for an absent key, so the containsKey test is the only thing that
        // catches a missing color.
        __color = bundle.getInt("color")
      } else {
        throw IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue")
      }
      return ProgramPlaylistFragmentArgs(
          __viewId,
          __contentContext,
          __label,
          __color
      )
    }
  }
}
