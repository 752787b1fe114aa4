/*
 * Pages PersonFragments in a carousel, taking its start position and fragment factory from
 * PeopleCarouselFragmentArgs parsed from its arguments. Both lazy properties read through args, so
 * the bundle is decoded only once.
 */
package com.dravono.apps.feature.people

import com.dravono.apps.core.ui.base.carousel.CarouselListFragment
import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import com.dravono.apps.feature.people.person.PersonFragment

internal class PeopleCarouselFragment : CarouselListFragment<PersonFragment>() {

  val args: PeopleCarouselFragmentArgs by lazy { readArgs() }

  private val startPositionLazy: Int by lazy { readStartPosition() }

  private val factoryLazy: PeopleFragmentFactory by lazy { readFactory() }

  override val startPosition: Int
    get() = startPositionLazy

  override fun onCloseRequested() {
    super.onCloseRequested()
    // Closing the carousel also ends the hosting activity, and the ?. skips this when the fragment
    // has no activity.
    activity?.finish()
  }

  override val fragmentFactory: FragmentFactory<PersonFragment>
    get() = factoryLazy

  private fun readArgs(): PeopleCarouselFragmentArgs {
    return PeopleCarouselFragmentArgs.fromBundle(requireArguments())
  }

  private fun readFactory(): PeopleFragmentFactory {
    return args.factory
  }

  private fun readStartPosition(): Int {
    return args.startPosition
  }
}
