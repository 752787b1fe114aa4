/*
 * Shows a pull-to-refresh list of the people one user has in common with another, with that user's
 * userId taken from navigation arguments. onCreate reads the arguments and gives userId to
 * ConnectionsViewModel before the base class's own onCreate runs. The base class then runs the
 * list through getAdapter, createViews and the four text resources. Tapping a row opens a carousel
 * over the whole list, starting at the tapped person.
 */
package com.dravono.apps.feature.people.connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.R
import app.people.PersonMapper
import app.people.PersonModel
import app.people.list.ListItem
import app.people.list.PersonListAdapter
import app.list.ListFragmentViews
import app.list.ListViewModel

class CommonConnectionsFragment :
    CommonConnectionsHiltFragment<ListItem<PersonModel>, ListViewModel<ListItem<PersonModel>>, ConnectionsViewModel>() {

    private lateinit var args: CommonConnectionsFragmentArgs

    /**
     * Every listed person is converted, not just the tapped one, so the carousel can page through
     * all of them and open at index.
     */
    private fun onPersonClicked(
        users: List<PersonModel>,
        index: Int,
    ) {
        val users = users.map { PersonMapper.map(it) }
        startActivity(PeopleCarouselActivity.createIntentForUsers(requireContext(), users, index))
    }

    private fun createPersonViewHolder(
        parent: ViewGroup,
        onSinglePersonClicked: (PersonModel) -> Unit,
    ) = SinglePersonViewHolder(parent, onSinglePersonClicked)

    private val adapter: PersonListAdapter<PersonModel, SinglePersonViewHolder> =
        PersonListAdapter(::onPersonClicked, SinglePersonViewHolder::class.java, ::createPersonViewHolder)

    override fun getAdapter() = adapter

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        // requireViewById throws IllegalArgumentException if the layout has no recyclerView, while
        // the other three views are looked up without that check.
        return ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
    }

    override val titleTextRes: Int = R.string.common_connections_title

    override val emptyTextRes: Int = R.string.common_connections_empty

    override val errorTextRes: Int = R.string.common_connections_error

    override val loadingTextRes: Int = R.string.common_connections_loading

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fragment created without arguments fails here instead of loading a list for no user.
        args = arguments?.let { CommonConnectionsFragmentArgs.fromBundle(it) }
            ?: throw IllegalArgumentException("Args not passed ")
        // Set before super.onCreate, so the value is already in place for anything the base class
        // starts there.
        viewModel.userId = args.userId
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): ConnectionsViewModel =
        ViewModelProvider(this).get(ConnectionsViewModel::class.java)
}
