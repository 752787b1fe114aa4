/*
 * Moves the recommendations list's navigation arguments into and out of a Bundle under fixed
 * string keys, so toBundle and fromBundle must keep the same keys. A missing id or viewId makes
 * fromBundle throw IllegalArgumentException, while a missing isGrid reads as false.
 */
package com.dravono.apps.feature.items.list

import android.os.Bundle
import androidx.navigation.NavArgs

/** The recommendations list's arguments (the event's id, the view and its category, grid or list), as Safe Args writes them. */
data class RecommendationsArgs(
    val id: String,
    val viewId: String,
    val categoryId: String?,
    val isGrid: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("id", id)
        putString("viewId", viewId)
        putString("categoryId", categoryId)
        putBoolean("isGrid", isGrid)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecommendationsArgs {
            // Sets the class loader the Bundle uses when it unparcels its values, as generated
            // Safe Args code does.
            bundle.classLoader = RecommendationsArgs::class.java.classLoader
            return RecommendationsArgs(
                id = requireNotNull(bundle.getString("id")) { "Required argument \"id\" is missing" },
                viewId = requireNotNull(bundle.getString("viewId")) { "Required argument \"viewId\" is missing" },
                categoryId = bundle.getString("categoryId"),
                isGrid = bundle.getBoolean("isGrid", false),
            )
        }
    }
}
