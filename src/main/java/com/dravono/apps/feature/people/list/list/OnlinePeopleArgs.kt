/*
 * Carries the online list's two arguments through a Bundle. toBundle writes them under the keys
 * "context" and "filter", and fromBundle reads them back under the same keys. fromBundle throws if
 * either one is absent or null, so both methods must keep those key strings identical.
 */
package com.dravono.apps.feature.people.list.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.ContentContext
import java.io.Serializable

/**
 * The online people page's arguments, as Safe Args writes them for its graph (res/xml/people_list.xml):
 * where the directory is and its people-list view (filter), whose people online now are listed.
 */
data class OnlinePeopleArgs(
    val context: ContentContext,
    val filter: String,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch depends only on ContentContext's class, so every call takes the same path. It
        // stores the context as a Parcelable if the class implements that, otherwise as a
        // Serializable, and throws for any other class.
        if (Parcelable::class.java.isAssignableFrom(ContentContext::class.java)) {
            result.putParcelable("context", this.context as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentContext::class.java)) {
            result.putSerializable("context", this.context as Serializable)
        } else {
            throw UnsupportedOperationException(ContentContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("filter", this.filter)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): OnlinePeopleArgs {
            // The bundle needs this class loader to rebuild the app's ContentContext when it is
            // unparceled.
            bundle.classLoader = OnlinePeopleArgs::class.java.classLoader
            // The context is read untyped, so a Parcelable or a Serializable value both work. A
            // missing key gives null and throws; a value of another type fails at the cast.
            @Suppress("DEPRECATION")
            val context = bundle.get("context") as ContentContext?
                ?: throw IllegalArgumentException("Required argument \"context\" is missing or null")
            // Unlike in PeopleArgs, the filter is required here.
            val filter = bundle.getString("filter")
                ?: throw IllegalArgumentException("Required argument \"filter\" is missing or null")
            return OnlinePeopleArgs(context, filter)
        }
    }
}
