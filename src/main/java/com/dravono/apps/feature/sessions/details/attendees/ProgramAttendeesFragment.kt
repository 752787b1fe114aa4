/*
 * Lists a session's attendees through the shared list base. onCreate hands the session id and
 * context from the arguments to the view model before the base class runs. The inflated layout
 * supplies the list, refresh and error views, and a tap passes the tapped person's whole list and
 * index to the people carousel.
 */
package com.dravono.apps.feature.sessions.details.attendees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.list.ListFragmentViews
import app.list.ListViewModel
import app.navigation.IntentFactory
import app.people.Person2
import app.people.PersonMapper
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.feature.briledor.people.PeopleListAdapter
import com.dravono.apps.feature.briledor.people.PeopleListItem
import com.dravono.feature.sessions.R
import javax.inject.Inject

/**
 * The people whose agenda holds a session (the session page's attendees card, "see all"); a tap
 * opens them in the people carousel at the one tapped.
 */
class ProgramAttendeesFragment :
    HiltAttendeesFragmentBase<PeopleListItem, ListViewModel<PeopleListItem>, ProgramAttendeesViewModel>() {

    @Inject
    lateinit var intentFactory: IntentFactory

    override val titleTextRes = R.string.localAttendeesTitle
    override val emptyTextRes = R.string.session_attendees_empty
    override val loadingTextRes = R.string.session_people_loading
    override val errorTextRes = R.string.session_people_error

    /**
     * Created with the fragment, so one adapter serves every view the fragment inflates.
     */
    private val adapter = PeopleListAdapter(::onPersonClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        // SessionDirections.toAttendees's arguments.
        val args = requireArguments()
        // A missing context or id throws IllegalArgumentException in requireNotNull on the next
        // line.
        val sessionContext = BundleCompat.getParcelable(args, "sessionContext", SessionContext::class.java)
        // Called before super.onCreate, so the session is already set whatever the base class does
        // there.
        viewModel.setSession(requireNotNull(args.getString("sessionId")), requireNotNull(sessionContext))
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): ProgramAttendeesViewModel =
        ViewModelProvider(this)[ProgramAttendeesViewModel::class.java]

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        // The recycler view must exist, or requireViewById throws; the swipe-refresh and error
        // views are looked up with findViewById and are null when the layout lacks them.
        return ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
    }

    override fun getAdapter() = adapter

    private fun onPersonClicked(people: List<Person2>, index: Int) {
        // Every person is converted, so the carousel can page through the whole list and opens at
        // the tapped index.
        startActivity(intentFactory.createUsersIntent(requireContext(), people.map { PersonMapper.toPersonItem(it) }, index))
    }
}
