/*
 * Shows a list of people through a PeopleListAdapter and opens a carousel when a person is tapped.
 * The arguments are read from the fragment bundle on first use, which is in onCreate, where they
 * configure component before the superclass's onCreate runs. A tap maps each Person to a model and
 * hands the whole list, with the tapped position, to PeopleCarouselActivity.
 */
package com.dravono.apps.feature.people.list.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.feature.people.PeopleCarouselActivity
import com.dravono.apps.feature.people.R
import app.list.ListFragmentViews
import app.list.ListViewModel
import people.list.adapter.PeopleListItem as PeopleAdapterItem
import people.list.adapter.PeopleListAdapter
import app.people.Person
import app.people.PersonMapper

class OnlinePeopleListFragment :
    OnlinePeopleListFragmentBase<PeopleAdapterItem, ListViewModel<PeopleAdapterItem>, OnlinePeopleListViewModel>() {
    private val adapter: PeopleListAdapter = PeopleListAdapter(::onPersonClicked)

    override fun getAdapter() = adapter

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        // requireViewById throws if the layout lacks recyclerView, while findViewById yields null
        // for a missing swipeRefresh or errorView.
        return ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
    }

    override val titleTextRes: Int
        get() = R.string.online_people_list_title

    override val emptyTextRes: Int
        get() = R.string.online_people_list_empty

    override fun createViewModel(): OnlinePeopleListViewModel {
        return ViewModelProvider(this).get(OnlinePeopleListViewModel::class.java)
    }

    /**
     * Lazy, so the bundle is read on first access rather than at construction; requireArguments
     * throws if no arguments were set.
     */
    private val args by lazy { createArgs() }

    private fun createArgs(): OnlinePeopleArgs {
        return OnlinePeopleArgs.fromBundle(requireArguments())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Configuring comes before super.onCreate so it precedes anything the base class does
        // during creation.
        component.configure(args.context, args.filter)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.apply {
            setToolbarTitle(getString(R.string.people_content_online_title))
        }
    }

    // region Navigation
    private fun onPersonClicked(people: List<Person>, index: Int) {
        val context = requireContext()
        // Every person is mapped, not only the tapped one: tapping the third of five passes five
        // models and index 2.
        val usersAsModels = people.map { PersonMapper.map(it) }
        startActivity(PeopleCarouselActivity.createIntentForUsers(context, usersAsModels, index))
    }
    // endregion
}
