/*
 * Lists the sessions linked to one session and handles the callbacks from ProgramListAdapter.
 * onCreate gives the view model the session and a context built from the optional event before the
 * base onCreate runs. onViewCreated then listens for bookmark events while the view lives.
 * onProgramClick toggles a bookmark through the view model, which may answer with a ShowDialog
 * event that opens the time-conflict sheet, and onProgramVisible opens the carousel.
 */
package com.dravono.apps.feature.sessions.linked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragmentViews
import app.list.ListViewModel
import app.program.list.Program
import app.program.list.ProgramListAdapter
import app.program.list.ProgramListItem
import app.recycler.BaseListAdapter
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.fragment.timeconflictbottomsheet.TimeConflictBottomSheet
import com.dravono.feature.sessions.R

/**
 * The sessions linked to a session (the page's "see more"), page by page under their group
 * headers; a tap opens the session carousel, the bookmark button toggles it and may show the
 * time-conflict sheet.
 */
class LinkedProgramListFragment :
    HiltLinkedListFragmentBase<ProgramListItem, ListViewModel<ProgramListItem>, LinkedProgramListViewModel>(),
    ProgramListAdapter.ProgramListCallbacks {

    private val adapter = ProgramListAdapter(this)

    override fun getAdapter(): BaseListAdapter<ProgramListItem, *> = adapter

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        return ListFragmentViews(
            root = root,
            recyclerView = root.requireViewById<RecyclerView>(R.id.recyclerView),
            refreshLayout = root.findViewById(R.id.swipeRefresh),
            errorLayout = root.findViewById(R.id.errorView),
        )
    }

    override fun createViewModel(): LinkedProgramListViewModel =
        ViewModelProvider(this).get(LinkedProgramListViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = requireArguments()
        // The page names the session's event ("planningId"); without one the session is the
        // community's, whose linked sessions are asked for by the session alone.
        val eventId = args.getString("planningId")
        // Both contexts start with Bookmark.Unavailable. An event id "e1" gives
        // SessionContext.Event("e1", Unavailable), and no planningId gives a community context
        // with an empty id.
        val sessionContext = if (eventId != null) {
            SessionContext.Event(eventId, Bookmark.Unavailable)
        } else {
            SessionContext.Community("", Bookmark.Unavailable)
        }
        // The !! throws if the arguments carry no sessionId.
        viewModel.initialize(sessionContext, args.getString("sessionId")!!)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so events stop reaching a destroyed view. Each
        // ShowDialog opens a new sheet in the child fragment manager, without a tag.
        viewModel.bookmarkEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TimeConflictEvent.ShowDialog ->
                    TimeConflictBottomSheet.newInstance(eventId = event.eventId, sessionId = event.sessionId)
                        .show(childFragmentManager, null)
            }
        }
    }

    override fun onProgramClick(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override fun onProgramVisible(program: Program, allProgram: List<Program>, index: Int) {
        // The carousel gets the whole list and the position, so it opens at the session the
        // callback named.
        startActivity(coreUINavigator.createProgramIntent(requireContext(), allProgram, index))
    }
}
