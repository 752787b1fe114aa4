/*
 * Hosts a searchable, paged exhibitor list for one view of an event or a community, and routes row
 * taps. onCreate reads the list context and view id from the arguments that Factory.create writes,
 * and hands them to the view model before the base's onCreate runs. The search field sends every
 * text change to viewModel.search. The adapter calls back into the fragment: a bookmark tap goes
 * to viewModel.toggleBookmark, and an id tap opens a carousel over the exhibitors currently in the
 * adapter.
 */
package com.dravono.apps.feature.bravano.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.BundleCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.advert.BannerNavigator
import app.list.ListFragmentViews
import app.navigation.IntentFactory
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.feature.bravano.ExhibitorResources
import com.dravono.apps.feature.bravano.R
import javax.inject.Inject

/**
 * The exhibitor list of a view (BravanoFragment's content): search by name, the rows grouped by
 * group, the bookmark of a row, and a tap that opens the exhibitors in the carousel at the one
 * tapped.
 */
internal class BravanoListPresenter :
    BravanoListViewModelFragmentBase<ExhibitorListItem, AdvertPagingViewState<ExhibitorListItem>, BravanoListViewModel>(),
    BravanoAdapter.Callbacks {

    @Inject
    lateinit var bannerNavigator: BannerNavigator

    /**
     * Makes the carousel intent when a row's id is tapped.
     */
    @Inject
    lateinit var participant: IntentFactory

    override val emptyTextRes = ExhibitorResources.listEmptyText
    override val loadingTextRes = ExhibitorResources.listLoadingText
    override val errorTextRes = ExhibitorResources.listErrorText

    /**
     * Created once per fragment instance, with the fragment as its callbacks, so it outlives view
     * recreation.
     */
    private val adapter = BravanoAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model pages by the view, so it has it before the base starts the paging.
        val arguments = requireArguments()
        // Each argument is read through requireResult with a reader for its type: the context as
        // an ExhibitorListContext Parcelable, the view id as a String.
        viewModel.setup(
            arguments.requireResult(KEY_CONTEXT) { key -> BundleCompat.getParcelable(this, key, ExhibitorListContext::class.java) },
            arguments.requireResult(KEY_VIEW_ID) { key -> getString(key) },
        )
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): BravanoListViewModel =
        ViewModelProvider(this)[BravanoListViewModel::class.java]

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ListFragmentViews {
        val root = inflater.inflate(ExhibitorResources.listLayout, container, false)
        // Every text change reaches search, even one that leaves the text the same; the view model
        // ignores a query equal to the current one.
        root.requireViewById<EditText>(R.id.bravano_search).doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }
        // The recycler view is required. The refresh and error views are looked up with
        // findViewById and are null if the layout lacks them.
        return ListFragmentViews(
            root = root,
            recyclerView = root.requireViewById(R.id.recyclerView),
            refreshLayout = root.findViewById(R.id.swipeRefresh),
            errorLayout = root.findViewById(R.id.errorView),
        )
    }

    override fun getAdapter() = adapter

    /** The grid rows report their bookmark button under this name. */
    override fun onExhibitorClicked(exhibitor: ExhibitorContent) {
        // Goes straight to the view model; the row changes only when the server answers, not on
        // the tap.
        viewModel.toggleBookmark(exhibitor)
    }

    override fun onExhibitorIdClicked(exhibitorId: String) {
        // The carousel gets only the exhibitor rows the adapter holds now, in adapter order.
        // Headers and loading rows are skipped, and pages not yet loaded are absent.
        val bravano = adapter.items.filterIsInstance<ExhibitorContent>().map { it.exhibitor }
        val index = bravano.indexOfFirst { it.id == exhibitorId }
        // An id no longer in the adapter, for example after a new search replaced the rows, gives
        // -1, and nothing opens.
        if (index >= 0) startActivity(participant.createBravanoIntent(requireContext(), bravano, index))
    }

    object Factory {
        /**
         * Writes the two arguments that onCreate reads back under the same keys.
         */
        fun create(context: ExhibitorListContext, viewId: String): BravanoListPresenter =
            BravanoListPresenter().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CONTEXT, context)
                    putString(KEY_VIEW_ID, viewId)
                }
            }
    }

    private companion object {
        const val KEY_CONTEXT = "KEY_CONTEXT"
        const val KEY_VIEW_ID = "KEY_VIEW_ID"
    }
}
