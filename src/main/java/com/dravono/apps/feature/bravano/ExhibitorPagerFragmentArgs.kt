/*
 * Moves the carousel's start index and page factory between a Bundle and typed properties;
 * toBundle and fromBundle use the same two keys, so renaming a key means renaming it in both.
 */
package com.dravono.apps.feature.bravano

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs

/** The exhibitor carousel's arguments (the start destination of the bravano graph). */
data class ExhibitorPagerFragmentArgs(
    val startIndex: Int,
    val factory: ExhibitorFragmentFactory,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("startIndex", startIndex)
        putParcelable("factory", factory)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExhibitorPagerFragmentArgs {
            // The class loader is set before reading so the factory can be unparcelled; a missing
            // startIndex reads as 0, while a missing factory throws IllegalArgumentException.
            bundle.classLoader = ExhibitorPagerFragmentArgs::class.java.classLoader
            return ExhibitorPagerFragmentArgs(
                startIndex = bundle.getInt("startIndex"),
                factory = requireNotNull(
                    BundleCompat.getParcelable(bundle, "factory", ExhibitorFragmentFactory::class.java),
                ) { "Required argument \"factory\" is missing" },
            )
        }
    }
}
