/*
 * Carries the program filter screen's four arguments to and from a Bundle under fixed string keys.
 * toBundle writes each field and picks a Parcelable or Serializable slot for the content context
 * by checking its class at run time. fromBundle reads the fields back and rejects any missing or
 * null required value with IllegalArgumentException. Both sides must use the same keys for a round
 * trip to succeed.
 */
package com.dravono.apps.feature.sessions.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.ContentContext
import java.io.Serializable

data class ProgramFilterFragmentArgs(
    val viewId: String,
    val contentContext: ContentContext,
    val label: String,
    val color: Int
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("viewId", this.viewId)
        // The check runs on the class, not the value, so every call takes the same branch;
        // Parcelable wins if ContentContext implements both.
        if (Parcelable::class.java.isAssignableFrom(ContentContext::class.java)) {
            result.putParcelable("contentContext", this.contentContext as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentContext::class.java)) {
            result.putSerializable("contentContext", this.contentContext as Serializable)
        } else {
            throw UnsupportedOperationException(ContentContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString("label", this.label)
        result.putInt("color", this.color)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgramFilterFragmentArgs {
            // Setting the class loader first lets the Bundle rebuild app-defined Parcelable values
            // such as the content context.
            bundle.classLoader = ProgramFilterFragmentArgs::class.java.classLoader
            val viewId: String
            // containsKey separates an absent key, reported as missing, from a key stored with
            // null, reported as a null value.
            if (bundle.containsKey("viewId")) {
                viewId = bundle.getString("viewId") ?: throw IllegalArgumentException("Argument \"viewId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"viewId\" is missing and does not have an android:defaultValue")
            }
            val contentContext: ContentContext
            if (bundle.containsKey("contentContext")) {
                if (!Parcelable::class.java.isAssignableFrom(ContentContext::class.java) && !Serializable::class.java.isAssignableFrom(ContentContext::class.java)) {
                    throw UnsupportedOperationException(ContentContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // bundle.get returns whatever was stored, so a value of another type fails this
                // cast with ClassCastException rather than reaching the null error.
                contentContext = bundle.get("contentContext") as ContentContext?
                    ?: throw IllegalArgumentException("Argument \"contentContext\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"contentContext\" is missing and does not have an android:defaultValue")
            }
            val label: String
            if (bundle.containsKey("label")) {
                label = bundle.getString("label") ?: throw IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"label\" is missing and does not have an android:defaultValue")
            }
            val color: Int
            if (bundle.containsKey("color")) {
                // getInt would return 0 for an absent key, so the containsKey check above is the
                // only way a missing colour is caught.
                color = bundle.getInt("color")
            } else {
                throw IllegalArgumentException("Required argument \"color\" is missing and does not have an android:defaultValue")
            }
            return ProgramFilterFragmentArgs(viewId, contentContext, label, color)
        }
    }
}
