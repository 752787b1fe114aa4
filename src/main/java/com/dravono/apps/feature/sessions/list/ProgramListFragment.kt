/*
 * Builds the list screen's views and view model on top of a shared base list fragment. newInstance
 * stores view id, content context, day and aggregation in the arguments, and lazy properties read
 * them back on first use. The private factory packs those values into ProgramListInitData for the
 * injected view model factory. Observed values go through eventHandler, and row callbacks forward
 * to the view model.
 */
package com.dravono.apps.feature.sessions.list

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.advert.BannerNavigator
import app.list.ListFragmentViews
import app.recycler.BaseListAdapter
import app.program.list.Program
import app.program.list.ProgramListAdapter
import app.program.list.ProgramListItem
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.feature.sessions.R
import javax.inject.Inject
import shared.MeetingParticipant2
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import mapper.Aggregation
import com.dravono.apps.core.data.model.ContentContext
import app.bundle.getParcelableCompat
import app.bundle.getSerializableCompat
import java.io.Serializable
import java.time.ZonedDateTime
import kotlin.jvm.internal.FunctionAdapter

/**
 * One day (or other aggregation) of the agenda: its sessions page by page under their headers,
 * following the host's search and filters; a tap opens the session carousel, the bookmark button
 * toggles it and may show the time-conflict sheet.
 */
class ProgramListFragment : HiltProgramListFragmentBase<ProgramListItem, ProgramListViewState, ProgramListViewModel>(),
    ProgramListAdapter.ProgramListCallbacks {

    @Inject
    lateinit var eventTracker: BannerNavigator
    @Inject
    lateinit var listHelper: MeetingParticipant2
    @Inject
    lateinit var filterSettings: VisibilityState
    @Inject
    lateinit var optionsListener: ProgramListViewModel.Factory

    /**
     * Built at construction with this fragment as its callback target, so row taps reach
     * onProgramClick and onProgramVisible.
     */
    private val adapter = ProgramListAdapter(this)

    /**
     * Each argument is read once on first access and then cached; a missing or null value throws
     * at that point through !!.
     */
    val viewId: String by lazy { requireArguments().getString(ARG_VIEW_ID)!! }
    val contentContext: ContentContext by lazy { ContentContextArgReader(requireArguments(), ARG_CONTENT_CONTEXT) as ContentContext }
    val aggregation: Aggregation by lazy { AggregationArgReader(requireArguments(), ARG_AGGREGATION) as Aggregation }
    val day: ZonedDateTime by lazy { DayArgReader(requireArguments(), ARG_DAY) as ZonedDateTime }

    fun viewModelFactory(): ProgramListViewModel.Factory = optionsListener

    override fun getAdapter(): BaseListAdapter<ProgramListItem, *> = adapter

    /**
     * recyclerView is required and throws if absent, while the refresh and error views come from
     * findViewById and are null if the layout lacks them.
     */
    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        return ListFragmentViews(
            root = root,
            recyclerView = root.requireViewById<RecyclerView>(R.id.recyclerView),
            refreshLayout = root.findViewById(R.id.swipeRefresh),
            errorLayout = root.findViewById(R.id.errorView),
        )
    }

    /**
     * Scoped to this fragment's view model store; the factory runs only when no
     * ProgramListViewModel is stored there yet.
     */
    override fun createViewModel(): ProgramListViewModel =
        ViewModelProvider(this, ViewModelFactory(this, arguments, this)).get(ProgramListViewModel::class.java)

    /**
     * The lazy argument properties read by the factory need the arguments that newInstance sets to
     * be present before the view model is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The host's query and filters are known before the first page is asked for.
        viewModel.attachCommunicator(listHelper)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is cast to accept Any?, so a value emitted here that is not a
        // ProgramListEvent fails with ClassCastException inside invoke; viewLifecycleOwner ends
        // delivery with the view.
        @Suppress("UNCHECKED_CAST")
        viewModel.stateFlow.observe(viewLifecycleOwner, FunctionObserver(EventHandlerFunction(this) as Function1<Any?, Unit>))
    }

    override fun onStateChanged(state: ProgramListViewState) {
        // The first page of today scrolls to the next session to start.
        state.scrollToPosition?.let { recyclerView.scrollToPosition(it) }
    }

    fun eventHandler(event: ProgramListEvent) {
        // The conflict sheet goes on the child fragment manager with no tag, so it belongs to this
        // fragment and cannot be looked up by name.
        when (event) {
            is ProgramListEvent.AdOpenEvent -> eventTracker.handleBannerEvent(this, event.bannerEvent)
            is ProgramListEvent.OpenSessionConflictBottomSheet ->
                TimeConflictBottomSheet.newInstance(eventId = event.eventId, sessionId = event.sessionId)
                    .show(childFragmentManager, null)
        }
    }

    /**
     * A row tap only toggles the bookmark through the view model; opening the program screen
     * happens in onProgramVisible.
     */
    override fun onProgramClick(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    /**
     * The view model is told first, then the program screen opens with the whole list and the
     * given index.
     */
    override fun onProgramVisible(program: Program, allProgram: List<Program>, index: Int) {
        viewModel.onSessionRemoved(program.id, allProgram)
        startActivity(coreUINavigator.createProgramIntent(requireContext(), allProgram, index))
    }

    companion object {
        private const val ARG_VIEW_ID = "viewId"
        private const val ARG_CONTENT_CONTEXT = "contentContext"
        private const val ARG_AGGREGATION = "aggregation"
        private const val ARG_DAY = "day"

        /**
         * Keys must match the ones the lazy readers use; the Aggregation cast throws
         * ClassCastException if the value is not Serializable.
         */
        fun newInstance(viewId: String, contentContext: ContentContext, day: ZonedDateTime, aggregation: Aggregation) =
            ProgramListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIEW_ID, viewId)
                    putParcelable(ARG_CONTENT_CONTEXT, contentContext)
                    putSerializable(ARG_AGGREGATION, aggregation as Serializable)
                    putSerializable(ARG_DAY, day)
                }
            }
    }

    /**
     * Each reader returns the typed value under its key; !! turns a null result into
     * NullPointerException when the matching lazy property is first read.
     */
    private object DayArgReader : (Bundle, String) -> Serializable {
        override fun invoke(bundle: Bundle, key: String): Serializable = bundle.getSerializableCompat(key, ZonedDateTime::class.java)!!
    }

    private object AggregationArgReader : (Bundle, String) -> Serializable {
        override fun invoke(bundle: Bundle, key: String): Serializable = bundle.getSerializableCompat(key, Aggregation::class.java)!!
    }

    private object ContentContextArgReader : (Bundle, String) -> Parcelable {
        override fun invoke(bundle: Bundle, key: String): Parcelable = bundle.getParcelableCompat(key, ContentContext::class.java)!!
    }

    /**
     * Ignores key and saved state handle; each call builds one ProgramListInitData from the
     * fragment's lazy arguments and casts the injected factory's result to T without a check.
     */
    private class ViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val fragment: ProgramListFragment) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return fragment.viewModelFactory().create(
                ProgramListInitData(
                    viewId = fragment.viewId,
                    contentContext = fragment.contentContext,
                    aggregationValue = fragment.aggregation,
                    day = fragment.day
                )
            ) as T
        }
    }

    /**
     * Named Function1 that forwards each event to eventHandler on the held fragment.
     */
    private class EventHandlerFunction(
        private val receiver: ProgramListFragment
    ) : Function1<ProgramListEvent, Unit> {
        override fun invoke(event: ProgramListEvent) {
            receiver.eventHandler(event)
        }
    }

    /**
     * Wraps a function as an Observer whose equality and hash follow the wrapped function, so two
     * wrappers around the same function count as one observer.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) = function(value)
        override fun equals(other: Any?): Boolean = (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
        override fun getFunctionDelegate(): Function<*> = function
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }
}
