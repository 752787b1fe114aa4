/*
 * Bundles the people directory's arguments (id, title, context and an optional filter) under their
 * own names as keys. fromBundle reads them back with the same keys. It throws when id, title or
 * context is missing or null, but accepts an absent filter.
 */
package com.dravono.apps.feature.people.list.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.ContentContext
import java.io.Serializable

/** The people directory's arguments, as Safe Args writes them for its graph (res/xml/people_list.xml). */
data class PeopleArgs(
    val id: String,
    val title: String,
    val context: ContentContext,
    val filter: String? = null,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("title", this.title)
        // The context is stored as a Parcelable or a Serializable, whichever ContentContext
        // implements. Otherwise this throws.
        if (Parcelable::class.java.isAssignableFrom(ContentContext::class.java)) {
            result.putParcelable("context", this.context as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentContext::class.java)) {
            result.putSerializable("context", this.context as Serializable)
        } else {
            throw UnsupportedOperationException(ContentContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // With no filter, the key is still written, holding null.
        result.putString("filter", this.filter)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PeopleArgs {
            // This lets the bundle rebuild ContentContext when it is unparceled.
            bundle.classLoader = PeopleArgs::class.java.classLoader
            val id = bundle.getString("id")
                ?: throw IllegalArgumentException("Required argument \"id\" is missing or null")
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing or null")
            @Suppress("DEPRECATION")
            val context = bundle.get("context") as ContentContext?
                ?: throw IllegalArgumentException("Required argument \"context\" is missing or null")
            // An absent key and a key holding null both give null. For example, PeopleArgs("a",
            // "T", ctx).toBundle() stores "filter" as null, and fromBundle returns filter = null.
            val filter = if (bundle.containsKey("filter")) bundle.getString("filter") else null
            return PeopleArgs(id, title, context, filter)
        }
    }
}
