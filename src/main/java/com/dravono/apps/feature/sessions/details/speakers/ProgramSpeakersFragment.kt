/*
 * Shows a session's speakers as a paged people list and opens a tapped speaker in the people
 * carousel. onCreate gives the session and its optional event from the arguments to the view model
 * before the base class's onCreate runs. The base class then loads pages and binds the adapter and
 * the views built here, and onViewCreated sets the toolbar title.
 */
package com.dravono.apps.feature.sessions.details.speakers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.list.ListFragmentViews
import app.list.ListViewModel
import app.navigation.IntentFactory
import app.people.Person2
import app.people.PersonMapper
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.feature.briledor.people.PeopleListAdapter
import com.dravono.apps.feature.briledor.people.PeopleListItem
import com.dravono.feature.sessions.R
import javax.inject.Inject

/**
 * A session's speakers (the session page's speakers card, "see all"), under the title the page
 * gives; a tap opens them in the people carousel at the one tapped.
 */
class ProgramSpeakersFragment :
    HiltSpeakersFragmentBase<PeopleListItem, ListViewModel<PeopleListItem>, ProgramSpeakersViewModel>() {

    @Inject
    lateinit var intentFactory: IntentFactory

    override val emptyTextRes = R.string.session_speakers_empty
    override val loadingTextRes = R.string.session_people_loading
    override val errorTextRes = R.string.session_people_error

    private val adapter = PeopleListAdapter(::onPersonClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        // SessionDirections.toSpeakers: the page's event travels as "planningId".
        val args = requireArguments()
        // sessionId is required, since requireNotNull throws if the arguments lack it. A missing
        // planningId passes null, which the view model treats as a session outside any event.
        viewModel.setSession(requireNotNull(args.getString("sessionId")), args.getString("planningId"))
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base setup, the title comes from the "title" argument and is empty when that
        // argument is absent. It is set only when the hosting activity is a ToolbarHost.
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(requireArguments().getString("title").orEmpty())
    }

    override fun createViewModel(): ProgramSpeakersViewModel =
        ViewModelProvider(this)[ProgramSpeakersViewModel::class.java]

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        // requireViewById throws if the layout has no recyclerView, while the refresh and error
        // views come from findViewById and so may be null.
        return ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
    }

    override fun getAdapter() = adapter

    private fun onPersonClicked(people: List<Person2>, index: Int) {
        // The adapter passes the whole list and the tapped position, so the carousel opens on that
        // person: tapping the third of five speakers sends all five converted items with index 2.
        startActivity(intentFactory.createUsersIntent(requireContext(), people.map { PersonMapper.toPersonItem(it) }, index))
    }
}
