/*
 * Configures the base carousel from its navigation arguments. The start position and the fragment
 * factory are both read lazily from ProgramCarouselFragmentArgs, so requireArguments runs only on
 * first access, and each value is then cached.
 */
package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProgramCarouselFragment :
    HiltProgramCarouselFragment<ProgramFragment>() {

    val carouselArgs by lazy { ProgramCarouselFragmentArgs.fromBundle(requireArguments()) }
    private val spanCount by lazy { carouselArgs.startPosition }
    private val programFactory by lazy { carouselArgs.factory }

    override val startPosition: Int
        get() = spanCount

    override val fragmentFactory: FragmentFactory<out ProgramFragment>
        get() = programFactory
}
