/*
 * Converts a carousel page's five arguments to and from a Bundle; fromBundle requires exhibitorId,
 * additionalInitParams and carouselContext and throws IllegalArgumentException when any is absent,
 * while info may be null and a missing name becomes an empty string.
 */
package com.dravono.apps.feature.bravano.details

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dravono.apps.feature.bravano.ExhibitorAdditionalInitParams
import com.dravono.apps.feature.bravano.details.model.InfoSection

/** A carousel page's arguments, each under its property name as the bundle key. */
data class ExhibitorArgs(
    val exhibitorId: String,
    val info: InfoSection?,
    val name: String,
    val additionalInitParams: ExhibitorAdditionalInitParams,
    val carouselContext: ExhibitorCarouselContext,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("exhibitorId", exhibitorId)
        // A null info is written as null, and fromBundle reads it back as null.
        putParcelable("info", info)
        putString("name", name)
        putParcelable("additionalInitParams", additionalInitParams)
        // The sealed subclass is written as it is; reading asks for the base class, which accepts
        // either subclass.
        putParcelable("carouselContext", carouselContext)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExhibitorArgs {
            // The class loader is set first so the bundle can unparcel this module's parcelable
            // classes.
            bundle.classLoader = ExhibitorArgs::class.java.classLoader
            return ExhibitorArgs(
                exhibitorId = requireNotNull(bundle.getString("exhibitorId")) { "Required argument \"exhibitorId\" is missing" },
                info = BundleCompat.getParcelable(bundle, "info", InfoSection::class.java),
                name = bundle.getString("name").orEmpty(),
                additionalInitParams = requireNotNull(
                    BundleCompat.getParcelable(bundle, "additionalInitParams", ExhibitorAdditionalInitParams::class.java),
                ) { "Required argument \"additionalInitParams\" is missing" },
                carouselContext = requireNotNull(
                    BundleCompat.getParcelable(bundle, "carouselContext", ExhibitorCarouselContext::class.java),
                ) { "Required argument \"carouselContext\" is missing" },
            )
        }
    }
}
