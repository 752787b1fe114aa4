/*
 * Carousel that takes its item factory and start position from its navigation arguments and keeps
 * its toolbar hidden; closing it finishes the host activity.
 */
package com.dravono.apps.feature.scan.offline.details

import com.dravono.apps.core.ui.base.carousel.FragmentFactory

class ScansCarouselFragment : ScansCarouselFragmentBase<PrisaRioFragment>() {

    val args: ScansCarouselFragmentArgs by lazy {
        // Parsed once on first access, and throws if the fragment has no arguments.
        ScansCarouselFragmentArgs.fromBundle(requireArguments())
    }

    override val isToolbarVisible = false

    override val fragmentFactory: FragmentFactory<PrisaRioFragment> by lazy {
        args.factory
    }

    override val startPosition: Int by lazy {
        args.startPosition
    }

    override fun onCloseRequested() {
        super.onCloseRequested()
        activity?.finish()
    }
}
