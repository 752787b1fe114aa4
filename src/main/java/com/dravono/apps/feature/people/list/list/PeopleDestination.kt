package com.dravono.apps.feature.people.list.list

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.advert.BannerNavigator
import app.filter.ui.FilterAdapter
import app.list.ListFragmentViews
import app.people.Person2
import app.people.PersonMapper
import app.people.sort.PeopleSort
import app.people.sort.SortBottomSheet
import app.presentation.IntentFactory
import app.recycler.BaseListAdapter
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel
import com.dravono.apps.feature.meetings.MeetingIntentFactory
import com.google.android.material.bottomsheet.BottomSheetDialog
import common.ViewModelFragment
import filters.FilterItem
import filters.FilterNodeData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import people.list.adapter.PeopleListAdapter
import people.list.adapter.PeopleListItem
import people.list.adapter.PeopleType
import people.list.adapter.PersonItemRow
import pl.ProductFilter

/**
 * The people directory's list, inside PeopleFragment: the view's people page by page, as a list or a
 * grid as the view lays them out, in the order its sort sheet picks. A row opens the people around it in the carousel; its buttons
 * open the person to connect or a chat with them. Its filter sheet shows the view's filter groups; a
 * value picked there asks the view's people again, narrowed to it.
 */
class PeopleDestination :
    PeopleListFragmentBase<PeopleListItem, PeopleListUiState, PeopleListViewModel>(),
    PeopleListAdapter.PeopleListCallbacks,
    ViewModelFragment.FilterTarget,
    SortBottomSheet.SortCallbacks {

    @Inject
    lateinit var tracker: BannerNavigator

    @Inject
    lateinit var navigator: IntentFactory

    @Inject
    lateinit var meetingNavigator: MeetingIntentFactory

    @Inject
    lateinit var viewModelFactory: MeetingRequestSuccessChannel

    private val adapter = PeopleListAdapter(this)

    private val filterAdapter = FilterAdapter()

    private var filtersSubscription: Disposable? = null

    private val args: PeopleArgs
        get() = PeopleArgs.fromBundle(requireArguments())

    override fun createViewModel(): PeopleListViewModel = ViewModelProvider(this).get(PeopleListViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The context and view come first: the first page, asked for in super.onCreate, reads them.
        viewModel.initialize(args.context, args.id, viewModelFactory)
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The groups come with the view's unfiltered first page; the sheet's adapter keeps the values picked in them.
        filtersSubscription = viewModel.relays().filters.observeOn(AndroidSchedulers.mainThread())
            .subscribe { groups -> filterAdapter.setItems(groups.filterIsInstance<FilterItem>()) }
        filterAdapter.onFilterChangedListener = ::onFilterChanged
        viewModel.getStateLiveData().observe(this) { event ->
            when (event) {
                is MeetingRequestParticipants.AdClicked -> tracker.handleBannerEvent(this, event.action)
                is MeetingRequestParticipants.PersonClicked -> startActivity(
                    navigator.createUsersIntent(requireContext(), listOf(PersonMapper.fromUserId(event.personId)), 0),
                )
                is MeetingRequestParticipants.PersonAction -> startActivity(
                    meetingNavigator.createChatIntent(requireContext(), event.participantId, event.eventId, null),
                )
            }
        }
    }

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val context = inflater.context
        val recyclerView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, GRID_COLUMNS).apply {
                // Grid cells share a row; headers, sections and list rows take the whole width.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (viewModel.isGridModeEnabled() && this@PeopleDestination.adapter.items.getOrNull(position) is PersonItemRow) 1 else GRID_COLUMNS
                }
            }
        }
        val emptyText = TextView(context).apply { gravity = Gravity.CENTER }
        val content = FrameLayout(context).apply {
            addView(recyclerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(emptyText, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        val refreshLayout = SwipeRefreshLayout(context).apply { addView(content) }
        return ListFragmentViews(refreshLayout, recyclerView, refreshLayout, emptyText)
    }

    override fun getAdapter(): BaseListAdapter<PeopleListItem, *> = adapter

    override fun onDestroy() {
        filtersSubscription?.dispose()
        super.onDestroy()
    }

    // Each group is sent with the ids of its picked values; a group with none picked doesn't narrow the list.
    private fun onFilterChanged(updated: FilterItem) {
        filterAdapter.setItems(filterAdapter.items.map { if (it.id == updated.id) updated else it })
        viewModel.applyFilters(
            filterAdapter.items.map { ProductFilter(it.id, it.selectedValues.map(FilterNodeData::id)) }.filter { it.values.isNotEmpty() },
        )
    }

    override fun onStateChanged(state: PeopleListUiState) {
        adapter.setGridMode(viewModel.isGridModeEnabled())
    }

    override fun applyFilter(filter: String?) {
        viewModel.selectCategory(filter)
    }

    override fun onPersonOpened(person: Person2) = viewModel.onPersonClicked(person)

    override fun onPersonPrimaryAction(person: Person2) = viewModel.onPersonActionRequested(person)

    override fun onPersonIndexed(person: Person2, currentList: List<Person2>, indexedPerson: Int) {
        if (indexedPerson < 0) return
        startActivity(navigator.createUsersIntent(requireContext(), currentList.map(PersonMapper::toPersonItem), indexedPerson))
    }

    override fun onPersonClicked(person: Person2, peopleType: PeopleType) {
        viewModel.onPersonTypeSelected(person.id, peopleType)
    }

    // The online section's title opens the view's people online now; the recommended one's opens nothing.
    override fun onPeopleTypeSelected(peopleType: PeopleType) {
        if (peopleType == PeopleType.ONLINE) findNavController().navigate(R.id.onlinePeopleListFragment, OnlinePeopleArgs(args.context, args.id).toBundle())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.people_list, menu)
        // What is typed in the search action asks the view's people again, matching the query.
        (menu.findItem(R.id.action_search_people).actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = true.also { viewModel.search(query) }
            override fun onQueryTextChange(newText: String): Boolean = true.also { viewModel.search(newText) }
        })
    }

    /** The sort action opens the sheet on the current sort; the view's own order is its default. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter_people) return true.also { showFilters() }
        if (item.itemId != R.id.action_sort_people) return super.onOptionsItemSelected(item)
        SortBottomSheet.newInstance(viewModel.getSortType(), viewModel.getPersonDetailsState().sortType)
            .show(childFragmentManager, SORT_SHEET_TAG)
        return true
    }

    /** The filter action opens the sheet of the view's filter groups. */
    private fun showFilters() {
        val recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }
        BottomSheetDialog(requireContext()).apply {
            setContentView(recyclerView)
            setOnDismissListener { recyclerView.adapter = null }
        }.show()
    }

    override fun onCreatedAtSort(isAsc: Boolean) = sortBy(PeopleSort.CREATED_AT)

    override fun onLastNameSort(isAsc: Boolean) = sortBy(PeopleSort.LAST_NAME)

    override fun onDefaultSort() = sortBy(PeopleSort.DEFAULT)

    // The view model keeps the sort for the next request, so the list is loaded again from its first page.
    private fun sortBy(sort: PeopleSort) {
        (childFragmentManager.findFragmentByTag(SORT_SHEET_TAG) as? DialogFragment)?.dismiss()
        viewModel.setSortType(sort)
        viewModel.pullToRefresh()
    }

    companion object {
        private const val GRID_COLUMNS = 2
        private const val SORT_SHEET_TAG = "people_sort"

        fun create(appId: String, initialContext: ContentContext, title: String, initialFilter: String?): PeopleDestination =
            PeopleDestination().apply {
                arguments = PeopleArgs(appId, title, initialContext, initialFilter).toBundle()
            }
    }
}
