/*
 * Shows the exhibitors linked to one event and exhibitor, loaded by LinkedBravanoViewModel from
 * the navigation arguments when the fragment is created. createViews supplies the list views, and
 * onStateChanged sets the toolbar title from each new list state. The adapter reports taps and
 * bookmark toggles back here. A tap turns the whole shown list into a details factory that opens
 * in BravanoActivity, and a toggle goes to the view model.
 */
package com.dravono.apps.feature.bravano.linked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.feature.bravano.ExhibitorCarouselContextMapper
import com.dravono.apps.feature.bravano.ExhibitorFragmentFactory
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.BravanoActivity
import com.dravono.apps.feature.bravano.details.ExhibitorItem
import com.dravono.apps.feature.bravano.details.model.InfoSection
import exhibitor.Exhibitor
import exhibitor.ExhibitorAdapter
import exhibitor.HeaderItem
import exhibitor.ListItem
import app.list.ListFragmentViews
import app.list.ListViewModel
import com.dravono.apps.feature.bravano.R
import stickyheader.AdapterStickyHeaderDecoration

class LinkedBravanoListFragment : LinkedBravanoListFragmentBase<ListItem, ListViewModel<ListItem>, LinkedBravanoViewModel>(),
  ExhibitorAdapter.Callbacks {

  /**
   * Read lazily because requireArguments only succeeds once the fragment has its arguments. The
   * first access parses the bundle and throws if a required argument is missing.
   */
  private val args by lazy { createArgs() }
  /**
   * One adapter for the fragment's lifetime, with this fragment as its callbacks; getAdapter and
   * the sticky header decoration both use this instance.
   */
  private val adapter: ExhibitorAdapter = ExhibitorAdapter(this)
  override val titleTextRes = ExhibitorResources.title
  override val errorTextRes = ExhibitorResources.error
  override val loadingTextRes = ExhibitorResources.loading
  override val emptyTextRes = ExhibitorResources.empty

  companion object {
    private fun LinkedBravanoListFragment.createArgs(): LinkedBravanoListFragmentArgs =
        LinkedBravanoListFragmentArgs.fromBundle(requireArguments())

    /**
     * The subtitle is generated for the event from the arguments and reaches the toolbar only when
     * the hosting activity is a ToolbarHost; otherwise it is dropped.
     */
    private fun LinkedBravanoListFragment.observeContextSubtitle() =
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(
          fragment = this,
          screenContext = ScreenContext.Event(eventId = args.eventId)
                                                                               ) { contextSubtitle ->
          (activity as? ToolbarHost)?.setSubtitle(contextSubtitle)
        }
  }

  /**
   * Every shown exhibitor becomes a details item, not just the tapped one, and startIndex marks
   * where the details open. Inside the map, the lambda's exhibitor shadows the tapped one.
   */
  override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
    ExhibitorFragmentFactory(
      bravano = allBravano.map { exhibitor ->
        ExhibitorItem(
          id = exhibitor.id,
          section = InfoSection(
            id = exhibitor.id,
            name = exhibitor.name,
            logo = exhibitor.image,
            category = exhibitor.group,
            booth = exhibitor.booth,
            bookmark = exhibitor.context.bookmark
                                   ),
          context = ExhibitorCarouselContextMapper.map(exhibitor.context)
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

  /** A plain list page: the list under pull-to-refresh and its loading, empty or error text. */
  override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
    // attachToRoot is false because the returned root is attached to the container later, not
    // here.
    val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
    // Only the recycler view is required: requireViewById throws if it is absent, while
    // swipeRefresh and errorView are looked up with findViewById.
    return ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
  }

  override fun onStateChanged(state: ListViewModel<ListItem>) {
    super.onStateChanged(state)

    // Without section headers the title comes from the bravano' grouping, otherwise from the label argument
    if (state.items.filterIsInstance<HeaderItem>().isEmpty() && state.items.filterIsInstance<Exhibitor>().isNotEmpty()) {
      state.items.filterIsInstance<Exhibitor>().last().groupBy?.let { groupBy ->
        (activity as? ToolbarHost)?.setToolbarTitle(groupBy)
      }
    } else {
      (activity as? ToolbarHost)?.setToolbarTitle(args.label)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Each onCreate, including after recreation, asks the view model to load with the ids from the
    // arguments, and it does so before the base onCreate runs.
    viewModel.load(eventId = args.eventId, exhibitorId = args.exhibitorId)
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    // The decoration reads its headers from the same adapter that fills the list.
    recyclerView.addItemDecoration(AdapterStickyHeaderDecoration(adapter))

    // Started once the views exist; the subtitle helper is given this fragment.
    observeContextSubtitle()
  }

  /**
   * Does nothing when the fragment is detached. The carousel keeps this list's colour.
   */
  private fun openExhibitorDetails(factory: ExhibitorFragmentFactory) = context?.let { context ->
    BravanoActivity.intentWithBundle(
      context = context,
      startDestArgs = BravanoActivity.bundleFromFactory(factory),
      color = args.color
                                       ).let(::startActivity)
  }
}
