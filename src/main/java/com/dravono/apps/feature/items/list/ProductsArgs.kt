/*
 * toBundle and fromBundle use the same property-name keys, so a bundle written by one is read back
 * by the other. Two arguments are required, while the rest are optional or fall back to defaults.
 */
package com.dravono.apps.feature.items.list

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dravono.apps.core.data.model.ContentContext

/** The products list's arguments, each under its property name as the bundle key, as Safe Args writes them. */
data class ProductsArgs(
    val viewId: String,
    val categoryId: String?,
    val contentContext: ContentContext,
    val label: String,
    val color: Int,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("viewId", viewId)
        putString("categoryId", categoryId)
        putParcelable("contentContext", contentContext)
        putString("label", label)
        putInt("color", color)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductsArgs {
            // The class loader is needed to read the parcelable ContentContext back from the
            // bundle.
            bundle.classLoader = ProductsArgs::class.java.classLoader
            // A missing viewId or contentContext throws IllegalArgumentException. A missing
            // categoryId stays null, a missing label becomes an empty string and a missing color
            // reads as 0.
            return ProductsArgs(
                viewId = requireNotNull(bundle.getString("viewId")) { "Required argument \"viewId\" is missing" },
                categoryId = bundle.getString("categoryId"),
                contentContext = requireNotNull(BundleCompat.getParcelable(bundle, "contentContext", ContentContext::class.java)) {
                    "Required argument \"contentContext\" is missing"
                },
                label = bundle.getString("label").orEmpty(),
                color = bundle.getInt("color"),
            )
        }
    }
}
