/*
 * Rebuilds the exhibitor program arguments from a Bundle. exhibitorId, eventId and programFormat
 * must each be present and non-null. A missing key and a key stored as null fail with different
 * IllegalArgumentException messages.
 */
package com.dravono.apps.feature.bravano.program

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import java.io.Serializable

public data class ExhibitorProgramFragmentArgs(
  public val exhibitorId: String,
  public val eventId: String,
  public val programFormat: ProgramFormat,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ExhibitorProgramFragmentArgs {
      // Uses this class's class loader so that a Parcelable or Serializable ProgramFormat can be
      // unmarshalled from the bundle.
      bundle.classLoader = ExhibitorProgramFragmentArgs::class.java.classLoader
      val __exhibitorId : String?
      if (bundle.containsKey("exhibitorId")) {
        __exhibitorId = bundle.getString("exhibitorId")
        if (__exhibitorId == null) {
          throw IllegalArgumentException("Argument \"exhibitorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"exhibitorId\" is missing and does not have an android:defaultValue")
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
      val __programFormat : ProgramFormat?
      if (bundle.containsKey("programFormat")) {
        // Checked at run time; if ProgramFormat is neither Parcelable nor Serializable, reading
        // fails with UnsupportedOperationException before the bundle is touched.
        if (Parcelable::class.java.isAssignableFrom(ProgramFormat::class.java) ||
            Serializable::class.java.isAssignableFrom(ProgramFormat::class.java)) {
          // The unchecked cast throws ClassCastException if another type was stored under this
          // key.
          __programFormat = bundle.get("programFormat") as ProgramFormat?
          if (__programFormat == null) {
            throw IllegalArgumentException("Argument \"programFormat\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ProgramFormat::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"programFormat\" is missing and does not have an android:defaultValue")
      }
      return ExhibitorProgramFragmentArgs(__exhibitorId, __eventId, __programFormat)
    }
  }
}
