/*
 * Fragment showing a list of events for one event group type, which it reads from its navigation
 * arguments, with sticky headers, pull-to-refresh and a toolbar with back navigation. The base
 * fragment gets its pieces through createViews, getAdapter, getToolbar and createViewModel, and
 * this class supplies the inflated binding's views and its presenter. Clicking an event navigates
 * to its details screen with the event's id and title.
 */
package com.dravono.apps.feature.community.event.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.list.ListFragmentViews
import app.community.EventItem
import app.events.list.EventItemCallbacks
import app.navigation2.ImagePlaceholder
import app.session.SessionState
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.tintNavigationIcon
import com.dravono.apps.feature.people.person.MaskRelay
import components.requireAppCompatActivity
import eventlist.EventListAdapter
import eventlist.EventListItem
import eventlist.EventListPresenter
import eventlist.EventListViewState
import corebinding.FragmentPagingListWithToolarBinding
import stickyheader.AdapterStickyHeaderDecoration

internal class EventListFragment : HiltEventListFragment<EventListItem, EventListViewState, EventListPresenter>(),
    EventItemCallbacks {

    lateinit var maskRelay: MaskRelay

    /**
     * Lazy because arguments are not yet set when the fragment is constructed; the first access
     * parses them, and fromBundle throws if the group type is missing.
     */
    private val args by lazy {
        EventListFragmentArgs.fromBundle(requireArguments())
    }

    /**
     * The adapter lives as long as the fragment rather than its view, and reports clicks back
     * through this fragment's EventItemCallbacks.
     */
    private val adapter = EventListAdapter(this)
    private var binding by viewBinding<FragmentPagingListWithToolarBinding>()

    override fun getToolbar(): Toolbar = binding.appBarLayout.toolbarLayout.toolbarView

    override fun getAdapter(): EventListAdapter = adapter

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        // The binding must be assigned here before getToolbar is called, because getToolbar reads
        // through it.
        binding = FragmentPagingListWithToolarBinding.inflate(inflater, container, false)
        return ListFragmentViews(
            root = binding.root,
            recyclerView = binding.recyclerView,
            refreshLayout = binding.swipeRefresh,
            errorLayout = binding.errorView
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The group type is assigned before start so that start sees it, and both steps run before
        // super.onCreate.
        viewModel.eventGroupType = args.eventGroupType
        viewModel.start()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a selection left from an earlier visit is cleared. The title is
        // recomputed because it depends on whether the session is in guest mode.
        viewModel.clearSelection()
        getToolbar().setTitle(args.eventGroupType.getTitle(viewModel.sessionMode == SessionState.GUEST_MODE))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs for each newly created view, so each recycler view gets this
        // decoration once.
        recyclerView.addItemDecoration(AdapterStickyHeaderDecoration(adapter))

        getToolbar().apply {
            setNavigationIcon(ImagePlaceholder.navigationIcon)
            tintNavigationIcon(coloring.primaryColor)
            setNavigationOnClickListener {
                // The back arrow delegates to the activity's up navigation instead of handling
                // navigation in the fragment.
                requireAppCompatActivity().onSupportNavigateUp()
            }
        }
    }

    /**
     * A ViewModelProvider scoped to this fragment returns the same presenter across configuration
     * changes.
     */
    override fun createViewModel(): EventListPresenter = ViewModelProvider(this)[EventListPresenter::class.java]

    override fun onEventClicked(event: EventItem) {
        findNavController().navigate(EventListFragmentDirections.actioneventListFragmentToEventDetailsDirections(eventId = event.id, eventTitle = event.title))
    }
}
