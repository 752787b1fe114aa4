/*
 * Shows a program as swipeable pages, mostly one page per day, filled by the view model's list of
 * items. onCreate reads the arguments, initializes the view model and resets the pager.
 * onViewCreated wires up the menu, toolbar, pager, the VisibilityState streams, navigation events
 * and the tab row. Each rendered state toggles the skeleton and error views and updates the visit
 * menu action. It then submits the items along with a callback that puts the pager back on the
 * best day. Navigation events from the view model open other screens through IntentFactory.
 */
package com.dravono.apps.feature.sessions.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.facebook.shimmer.ShimmerFrameLayout
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.utils.refreshOptionsMenu
import com.dravono.feature.sessions.R
import com.dravono.feature.sessions.databinding.FragmentProgramFilterBinding
import app.mapper.DayAggregation
import app.navigation.IntentFactory
import app.people.toScreenContext
import filters.FragmentViews
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlin.properties.Delegates
import java.time.ZonedDateTime

class ProgramFilterFragment : HiltFilterFragmentBase<ProgramFilterViewState, ProgramFilterViewModel>() {

    companion object

    /**
     * Assigned in onCreate, and the lazy adapter reads viewId and contentContext from it, so
     * nothing may touch adapter before onCreate has set args.
     */
    private lateinit var args: ProgramFilterFragmentArgs
    @Inject lateinit var dateProvider: DateProvider
    @Inject lateinit var programCommunicator: VisibilityState
    @Inject lateinit var navigator: IntentFactory

    /**
     * Date of the day page shown when the pager was last reset; getCurrentPageIndex tries it first
     * when choosing the page to show.
     */
    private var selectedDate: ZonedDateTime? = null
    private val titleRes = R.string.program_title
    private val adapter: ProgramFragmentAdapter by lazy {
        ProgramFragmentAdapter(childFragmentManager, lifecycle, args.viewId, args.contentContext)
    }

    /**
     * The block passed here detaches the tab row, the counterpart of the attach call at the end of
     * onViewCreated.
     */
    private var binding: FragmentProgramFilterBinding by viewBinding {
        it.agendaTabRow.detach()
    }
    /**
     * The menu is refreshed only when the value actually changes, so renderState can assign it on
     * every state without redrawing the menu each time; onPrepareMenu reads it.
     */
    private var isMyVisitActionVisible: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            requireActivity().refreshOptionsMenu()
        }
    }

    override fun createFragmentViews(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentViews {
        val binding = FragmentProgramFilterBinding.inflate(inflater, parent, false)
        this.binding = binding
        return FragmentViews(
            binding.root,
            binding.toolbarView,
            binding.filtersBottomSheetIncluded,
            binding.touchInterceptor,
            binding.shadow,
            binding.content,
        )
    }

    override fun createViewModel(): ProgramFilterViewModel {
        return ViewModelProvider(this).get(ProgramFilterViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: initialize and refreshPagerAdapter both rely on args, the latter
        // through the lazily built adapter.
        args = ProgramFilterFragmentArgs.fromBundle(requireArguments())

        requireViewModel().initialize(
            viewId = args.viewId,
            contentContext = args.contentContext,
            communicator = getBusinessLine()
        )

        refreshPagerAdapter()
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing viewLifecycleOwner removes the menu provider again when the fragment's view is
        // destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)

        val title = args.label
        (activity as? ToolbarHost)?.setToolbarTitle(title)

        setScreenColor(args.color)
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, args.contentContext.toScreenContext()) { subtitle ->
            (activity as? ToolbarHost)?.setSubtitle(subtitle)
        }

        binding.content.run {
            // Keeps two pages on each side of the current one created.
            offscreenPageLimit = 2
            adapter = this@ProgramFilterFragment.adapter
            addDisposable(
                programCommunicator.showState.subscribeBy {
                    this@ProgramFilterFragment.refreshPagerAdapter()
                }
            )
            addDisposable(
                programCommunicator.hideState.subscribeBy {
                    binding.content.isUserInputEnabled = !it
                }
            )
        }

        requireViewModel().navigationEvents.observe(viewLifecycleOwner) { event ->
            handleProgramFilterEvent(event)
        }

        // Attached last, once the pager already has its adapter.
        binding.agendaTabRow.attach(adapter, binding.content)
    }

    override fun renderState(state: ProgramFilterViewState) {
        val skeletonView = binding.skeletonLayout.root
        // The skeleton appears only on a first load, meaning refreshing with no items yet; a
        // refresh over existing items leaves those items on screen.
        if (state.isRefreshing && state.items.isEmpty()) {
            skeletonView.isVisible = true
            view?.findViewById<ShimmerFrameLayout>(R.id.shimmerSessions)?.startShimmer()
        }
        else {
            skeletonView.isGone = true
        }

        // The error view is used only for an empty, settled list: a null errorMessage gives the
        // "no sessions" state and any message gives the generic content error.
        if (state.items.isEmpty() && !state.isRefreshing) {
            when {
                state.errorMessage == null -> {
                    showErrorState(
                        animRes = R.string.anim_no_sessions,
                        titleRes = R.string.no_sessions_title,
                        messageRes = R.string.no_sessions_description
                    )
                }
                else -> showErrorState(
                    animRes = R.string.anim_error_session,
                    titleRes = R.string.error_content_title,
                    messageRes = R.string.error_content_description
                )
            }
        } else {
            binding.errorView.isGone = true
        }

        isMyVisitActionVisible = state.showMyVisitAction

        // Built as a function rather than run here, so the page index is computed only when
        // submitList invokes it, against the items the adapter holds at that time.
        val pageTarget = binding.content.run { { setCurrentItem(getCurrentPageIndex(), false) } }

        adapter.submitList(state.items, pageTarget)
    }

    /**
     * Saves the current day, then swaps the pager's adapter out and back in, which makes the pager
     * rebuild all its pages.
     */
    private fun refreshPagerAdapter() {
        if (adapter.itemCount > 0) {
            // If the current page is not a DayAggregation, selectedDate becomes null and the next
            // restore falls back to today.
            selectedDate = (adapter.items[binding.content.currentItem]
                    as? DayAggregation)?.date
        }
        // Posted to the main looper, so the reset runs in a later main-thread message instead of
        // inside the current call.
        Handler(Looper.getMainLooper()).post {
            binding.content.adapter = null
            binding.content.adapter = adapter
            // Tells the view model once the pager has its adapter again.
            requireViewModel().onPagerAdapterReset()
        }
    }

    // Prefers the previously selected day, then today, then the first upcoming day.
    private fun getCurrentPageIndex(): Int {
        // Example: items [other, Mon 3, Tue 4, Wed 5], today Tue 4, no selected date: the day
        // index is 1, and the method returns 2, its position in the full list.
        val dayAggregations = adapter.items.filterIsInstance<DayAggregation>()
        if (dayAggregations.isNotEmpty()) {
            val dates = dayAggregations.map { it.date }
            val today = dateProvider.now()

            // selectedDate must equal a day's date exactly, as a ZonedDateTime. Today and upcoming
            // days are compared by local date only. If every day is past, index 0 picks the first
            // day.
            val index = dates
                .indexOf(selectedDate)
                .takeIf { it >= 0 }
                ?: dates
                    .indexOfFirst { it.toLocalDate() == today.toLocalDate() }
                    .takeIf { it >= 0 }
                ?: dates
                    .indexOfFirst { it.toLocalDate().isAfter(today.toLocalDate()) }
                    .takeIf { it >= 0 }
                ?: 0
            // Converts the position among day pages back to an adapter position, since items can
            // hold entries that are not DayAggregation.
            return adapter.items.indexOf(dayAggregations[index])
        }
        return 0
    }

    override fun toolbarTitleRes() = titleRes

    override fun createFiltersFragment() = null

    private fun showErrorState(@StringRes animRes: Int, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        binding.errorView.isVisible = true
        binding.errorView.animFile = getString(animRes)
        binding.errorView.title = getString(titleRes)
        binding.errorView.message = getString(messageRes)
        binding.errorView.actionText = null
    }

    /**
     * Same effect as a hideState emission, for callers outside this fragment.
     */
    fun setPagerInputEnabled(value: Boolean) {
        binding.content.isUserInputEnabled = value
    }

    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.program_screen_menu, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            // Driven by isMyVisitActionVisible, whose setter refreshes the menu so this runs
            // again.
            menu.findItem(R.id.menu_main_visit).isVisible = isMyVisitActionVisible
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.menu_main_visit -> {
                    // Only notifies the view model; any screen change comes back through
                    // navigationEvents to handleProgramFilterEvent.
                    requireViewModel().updateShortcutButton()
                    true
                }
                else -> false
            }
        }
    }

    private fun handleProgramFilterEvent(event: BrileDorNavigation) {
        // Each event kind launches an activity whose intent IntentFactory builds from that event's
        // fields.
        when (event) {
            is BrileDorNavigation.OpenMyCommunityScreen -> startActivity(
                navigator.createCommunityTabsIntent(
                    context = requireContext(),
                    tabs = event.tabs,
                    communityId = event.communityId,
                    viewName = event.viewName,
                    selectedTab = event.selectedTab,
                    color = event.color
                )
            )
            is BrileDorNavigation.OpenMyVisitScreen -> startActivity(
                navigator.createBrileDorIntent(
                    context = requireContext(),
                    eventId = event.eventId,
                    tabs = event.config,
                    defaultTab = event.selectedTab
                )
            )
        }
    }
}
