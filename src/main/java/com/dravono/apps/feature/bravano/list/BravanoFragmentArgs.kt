/*
 * Carries the four required arguments of the bravano list screen and turns them into a Bundle and
 * back. The keys are viewId, label, color and listContext. toBundle and fromBundle must use the
 * same keys and the same Parcelable-or-Serializable choice for listContext. fromBundle throws
 * IllegalArgumentException for any missing key, and for a null string or null context.
 */
package com.dravono.apps.feature.bravano.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class BravanoFragmentArgs(
    val viewId: String,
    val label: String,
    val color: Int,
    val listContext: ExhibitorListContext
) : NavArgs {
    /**
     * The listContext branch is chosen by the class ExhibitorListContext, not by the instance, so
     * every call takes the same path. Parcelable wins when both interfaces apply.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("viewId", this.viewId)
        result.putString("label", this.label)
        result.putInt("color", this.color)
        if (Parcelable::class.java.isAssignableFrom(ExhibitorListContext::class.java)) {
            result.putParcelable("listContext", this.listContext as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ExhibitorListContext::class.java)) {
            result.putSerializable("listContext", this.listContext as Serializable)
        } else {
            throw UnsupportedOperationException(ExhibitorListContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BravanoFragmentArgs {
            // The class loader is set before reading so custom Parcelable or Serializable values
            // can be resolved.
            bundle.classLoader = BravanoFragmentArgs::class.java.classLoader
            val __viewId: String
            if (!bundle.containsKey("viewId")) {
                throw IllegalArgumentException("Required argument \"viewId\" is missing and does not have an android:defaultValue")
            } else {
                __viewId = bundle.getString("viewId") ?: throw IllegalArgumentException("Argument \"viewId\" is marked as non-null but was passed a null value.")
            }

            val __label: String
            if (!bundle.containsKey("label")) {
                throw IllegalArgumentException("Required argument \"label\" is missing and does not have an android:defaultValue")
            } else {
                __label = bundle.getString("label") ?: throw IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.")
            }

            val __color: Int
            if (!bundle.containsKey("color")) {
                throw IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue")
            } else {
                // getInt cannot return null, so color needs only the presence check. A stored
                // value of another type reads as 0.
                __color = bundle.getInt("color")
            }

            val __listContext: ExhibitorListContext?
            if (!bundle.containsKey("listContext")) {
                throw IllegalArgumentException("Required argument \"listContext\" is missing and does not have an android:defaultValue")
            } else {
                var arg: Any?
                if (!Parcelable::class.java.isAssignableFrom(ExhibitorListContext::class.java) && !Serializable::class.java.isAssignableFrom(ExhibitorListContext::class.java)) {
                    throw UnsupportedOperationException(ExhibitorListContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Casting to the nullable type lets a stored null reach the elvis check, which
                // turns it into IllegalArgumentException. A value of a different type would throw
                // ClassCastException here.
                arg = bundle.get("listContext") as ExhibitorListContext?
                __listContext = arg ?: throw IllegalArgumentException("Argument \"listContext\" is marked as non-null but was passed a null value.")
            }

            return BravanoFragmentArgs(__viewId, __label, __color, __listContext)
        }
    }
}
