package com.dravono.apps.feature.bravano.linked

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import booth.BoothLabel
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.feature.bravano.ExhibitorCarouselContextMapper
import com.dravono.apps.feature.bravano.ExhibitorFragmentFactories
import com.dravono.apps.feature.bravano.ExhibitorFragmentFactory
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.bravano.details.ExhibitorCarouselItem
import com.dravono.apps.feature.bravano.details.model.InfoSection
import exhibitor.Exhibitor
import exhibitor.ExhibitorAdapter
import exhibitor.HeaderItem
import exhibitor.ListItem
import app.list.ListViewModel
import stickyheader.AdapterStickyHeaderDecoration

class LinkedBravanoListFragment : LinkedBravanoListFragmentBase<ListItem, ListViewModel<ListItem>, LinkedBravanoViewModel>(),
  ExhibitorAdapter.Callbacks {

  /**
   * Lazy, so the bundle is parsed on first use, after arguments are attached; missing arguments
   * throw there.
   */
  private val args by lazy { createArgs() }
  private val adapter: ExhibitorAdapter = ExhibitorAdapter(this)
  override val titleTextRes = ExhibitorResources.title
  override val errorTextRes = ExhibitorResources.error
  override val loadingTextRes = ExhibitorResources.loading
  override val emptyTextRes = ExhibitorResources.empty

  companion object {
    private fun LinkedBravanoListFragment.createArgs(): LinkedBravanoListFragmentArgs =
        LinkedBravanoListFragmentArgs.fromBundle(requireArguments())

    /**
     * The subtitle is only shown when the hosting activity is a ToolbarHost; otherwise it is
     * ignored.
     */
    private fun LinkedBravanoListFragment.observeContextSubtitle() =
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(
          fragment = this,
          screenContext = ScreenContext.Event(eventId = args.eventId)
                                                                               ) { contextSubtitle ->
          (activity as? ToolbarHost)?.subtitle = contextSubtitle
        }
  }

  /**
   * The details carousel gets every exhibitor in the list and opens at the clicked one's index.
   */
  override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
    ExhibitorFragmentFactories.create(
      infoSections = allBravano.map { exhibitor ->
        ExhibitorCarouselItem(
          exhibitorId = exhibitor.id,
          infoSection = InfoSection(
            id = exhibitor.id,
            name = exhibitor.name,
            imageUrl = exhibitor.image,
            group = exhibitor.group,
            boothLabel = BoothLabel.from(exhibitor.booth),
            isBookmarked = exhibitor.context.bookmark
                                   ),
          context = ExhibitorCarouselContextMapper.fromContext(exhibitor.context)
                               )
      },
      startIndex = index
                                     ).also {
      openExhibitorDetails(factory = it)
    }
  }

  override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
    viewModel.toggleBookmark(exhibitor)
  }

  override fun createViewModel(): LinkedBravanoViewModel = ViewModelProvider(this).get(LinkedBravanoViewModel::class.java)

  override fun getAdapter(): ExhibitorAdapter = adapter

  override fun onStateChanged(state: ListViewModel<ListItem>) {
    super.onStateChanged(state)

    // Without section headers the title comes from the bravano' grouping, otherwise from the label argument
    if (state.items.filterIsInstance<HeaderItem>().isEmpty() && state.items.filterIsInstance<Exhibitor>().isNotEmpty()) {
      // The last exhibitor's grouping is used; if it has none, the title is left as it was.
      state.items.filterIsInstance<Exhibitor>().last().groupBy?.let { groupBy ->
        (activity as? ToolbarHost)?.title = groupBy
      }
    } else {
      (activity as? ToolbarHost)?.title = args.label
    }
  }

  /**
   * Loading is requested before super.onCreate, and reading args here needs the fragment arguments
   * already set.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    viewModel.load(eventId = args.eventId, exhibitorId = args.exhibitorId)
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    // Headers come from the same adapter, so the decoration follows its items.
    recyclerView.addItemDecoration(AdapterStickyHeaderDecoration(adapter))

    observeContextSubtitle()
  }

  /**
   * Does nothing when the fragment is detached. The event id comes from the config, not from args.
   */
  private fun openExhibitorDetails(factory: ExhibitorFragmentFactory) = context?.let { context ->
    BravanoActivity.intentWithBundle(
      context = context,
      bundle = BravanoActivity.bundleFromFactory(factory),
      eventId = configProvider.config.eventId
                                       ).let(::startActivity)
  }
}
