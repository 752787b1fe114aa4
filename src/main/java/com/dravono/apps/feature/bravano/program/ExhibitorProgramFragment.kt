/*
 * Shows one exhibitor's programs as a paginated list and reacts to taps on its items. Navigation
 * arguments are passed to the view model and the adapter in onCreate. The view model then loads
 * pages and drives the list through the base list fragment. Taps go through the adapter callbacks:
 * opening a program starts an activity, and a click toggles its bookmark. One-shot view model
 * events open the time conflict bottom sheet.
 */
package com.dravono.apps.feature.bravano.program

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.ListViewModel
import app.program.list.Program
import app.program.list.ProgramListAdapter
import app.program.list.ProgramListItem
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetEvent as TimeConflictAction
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheetCallbacks as TimeConflictListener
import com.dravono.apps.feature.bravano.ExhibitorFragmentNavigator
import com.dravono.apps.feature.bravano.ExhibitorResources
import javax.inject.Inject

class ExhibitorProgramFragment :
    BaseListFragment<ProgramListItem, ListViewModel<ProgramListItem>, ExhibitorProgramViewModel>(),
    ProgramListAdapter.ProgramListCallbacks,
    TimeConflictListener {

    /**
     * Built when the fragment is constructed, with this fragment as the callback target for every
     * row.
     */
    private val listController: ProgramListAdapter = ProgramListAdapter(this)

    /**
     * Lazy, so the arguments are parsed on first use; requireArguments throws if the fragment has
     * no arguments bundle.
     */
    private val args: ExhibitorProgramFragmentArgs by lazy {
        ExhibitorProgramFragmentArgs.fromBundle(requireArguments())
    }

    @Inject
    lateinit var navigator: ExhibitorFragmentNavigator

    override fun createViewModel(): ExhibitorProgramViewModel {
        return ViewModelProvider(this).get(ExhibitorProgramViewModel::class.java)
    }

    override fun getListController(): ProgramListAdapter {
        return listController
    }

    override fun getErrorTextRes(): Int {
        return ExhibitorResources.errorText
    }

    override fun getEmptyTextRes(): Int {
        return ExhibitorResources.emptyText
    }

    override fun getLoadingTextRes(): Int {
        return ExhibitorResources.loadingText
    }

    override fun getContainerId(): Int {
        return ExhibitorResources.containerId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model's exhibitorId is lateinit and is read by nextPageObservable, so initArgs
        // must run before any page is requested.
        viewModel.initArgs(args.exhibitorId, args.programFormat, args.eventId)
        listController.setProgramFormat(args.programFormat)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With change animations off, a bookmark toggle that replaces one item updates its row in
        // place instead of cross-fading it.
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        // Bound to the view lifecycle, so events stop reaching the fragment once its view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner, Observer(::handleEvents))
    }

    private fun handleEvents(event: ExhibitorProgramEvent) {
        when (event) {
            is ExhibitorProgramEvent.ShowTimeConflict -> showTimeConflictSheet(event)
        }
    }

    private fun showTimeConflictSheet(event: ExhibitorProgramEvent.ShowTimeConflict) {
        TimeConflictBottomSheet.newInstance(eventId = event.eventId, sessionId = event.sessionId)
            .show(childFragmentManager, null)
    }

    override fun onProgramVisible(program: Program, allProgram: List<Program>, index: Int) {
        // When the fragment is detached there is no context, and navigation is skipped.
        val context = context ?: return
        startActivity(
            navigator.createProgramIntent(
                context = context,
                program = allProgram,
                position = index
            )
        )
    }

    /**
     * A click toggles the bookmark rather than opening the program.
     */
    override fun onProgramClick(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override fun onTimeConflictEvent(event: TimeConflictAction) {
        // Nothing to do: the list is not reloaded on time conflict actions.
    }
}
