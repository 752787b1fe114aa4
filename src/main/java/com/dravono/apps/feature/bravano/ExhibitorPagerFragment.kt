package com.dravono.apps.feature.bravano

import com.dravono.apps.core.ui.base.carousel.CarouselListFragment
import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import com.dravono.apps.feature.bravano.details.ExhibitorFragment

/** The exhibitor carousel (the bravano graph's start): one ExhibitorFragment a page, from its factory. */
class ExhibitorPagerFragment : CarouselListFragment<ExhibitorFragment>() {

    private val args: ExhibitorPagerFragmentArgs by lazy { ExhibitorPagerFragmentArgs.fromBundle(requireArguments()) }

    override val startPosition: Int
        get() = args.startIndex

    override val fragmentFactory: FragmentFactory<ExhibitorFragment>
        get() = args.factory

    override fun onCloseRequested() {
        super.onCloseRequested()
        // Closing the carousel also finishes the host activity.
        activity?.finish()
    }
}
