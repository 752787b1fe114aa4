/*
 * Shows an exhibitor's members as a paged people list, and opens a carousel when one is tapped.
 * The arguments are parsed once, lazily, into MembersArgs. onCreate hands them to the view model
 * before the base's onCreate, so the first page request can read them. onViewCreated puts their
 * title on the host's toolbar. The adapter reports a tap with the people list and the tapped
 * index; these are mapped to person items for the people intent.
 */
package com.dravono.apps.feature.bravano.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.list.ListFragmentViews
import app.list.ListViewModel
import app.people.Person2
import app.people.PersonMapper
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.people.PeopleListAdapter
import com.dravono.apps.feature.briledor.people.PeopleListItem
import javax.inject.Inject

/**
 * An exhibitor's members (the exhibitor page's people card, "see all"): a tap opens them in the
 * people carousel at the one tapped.
 */
class ExhibitorMembersFragment :
    ExhibitorMembersViewModelFragmentBase<PeopleListItem, ListViewModel<PeopleListItem>, ExhibitorMembersViewModel>() {

    @Inject
    lateinit var navigator: BrileDorNavigator

    override val emptyTextRes = ExhibitorResources.membersEmpty
    override val loadingTextRes = ExhibitorResources.loading
    override val errorTextRes = ExhibitorResources.error

    /**
     * Lazy, so the arguments are read only at first use. fromBundle requires an exhibitor id and
     * turns a missing title into an empty one.
     */
    private val args by lazy { MembersArgs.fromBundle(requireArguments()) }

    /**
     * The adapter passes the list and the tapped index to this callback.
     */
    private val adapter = PeopleListAdapter(::onPersonClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model pages by the exhibitor, so it has it before the base starts the paging.
        viewModel.setArgs(args)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base's views exist; a host that is not a ToolbarHost gets no
        // title.
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(args.title)
    }

    override fun createViewModel(): ExhibitorMembersViewModel =
        ViewModelProvider(this)[ExhibitorMembersViewModel::class.java]

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
        // The recycler view is required; the refresh and error views come from findViewById and
        // are null if the layout lacks them.
        return ListFragmentViews(root, root.requireViewById(R.id.recyclerView), root.findViewById(R.id.swipeRefresh), root.findViewById(R.id.errorView))
    }

    override fun getAdapter() = adapter

    private fun onPersonClicked(people: List<Person2>, index: Int) {
        // The index is passed unchanged, so it must point into the same list that is mapped here.
        startActivity(navigator.createUsersIntent(requireContext(), people.map { PersonMapper.toPersonItem(it) }, index))
    }
}
