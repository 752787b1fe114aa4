package com.dravono.apps.feature.briledor.exhibitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import app.list.ListViewModel
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.visitsListViews
import exhibitor.Exhibitor
import exhibitor.ExhibitorAdapter
import exhibitor.ListItem
import javax.inject.Inject

/**
 * My visits' bookmarked exhibitors of an event or a community. A tap opens them in the exhibitor
 * carousel at the one tapped; the bookmark toggles on the server.
 */
class ExhibitorVisitsFragment :
    ExhibitorBaseFragment<ListItem, ListViewModel<ListItem>, ExhibitorVisitsViewModel>(),
    ExhibitorAdapter.Callbacks {

    companion object {
        private const val KEY_CONTENT_CONTEXT = "KEY_CONTENT_CONTEXT"

        fun newInstance(contentContext: ContentContext): ExhibitorVisitsFragment =
            ExhibitorVisitsFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_CONTENT_CONTEXT, contentContext) }
            }
    }

    @Inject
    lateinit var navigator: BrileDorNavigator

    override val emptyTextRes = R.string.my_visits_exhibitors_empty
    override val loadingTextRes = R.string.my_visits_exhibitors_loading
    override val errorTextRes = R.string.my_visits_exhibitors_error

    private val contentContext: ContentContext by lazy {
        requireArguments().requireResult(KEY_CONTENT_CONTEXT) { key ->
            BundleCompat.getParcelable(this, key, ContentContext::class.java)
        }
    }

    private val adapter = ExhibitorAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model pages by the context, so it has it before the base starts the paging.
        viewModel.setContentContext(contentContext)
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): ExhibitorVisitsViewModel =
        ViewModelProvider(this).get(ExhibitorVisitsViewModel::class.java)

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        visitsListViews(inflater, container)

    override fun getAdapter() = adapter

    override fun onExhibitorClick(exhibitor: Exhibitor, allBravano: List<Exhibitor>, index: Int) {
        // A color of 0 keeps the app coloring.
        startActivity(navigator.createBravanoIntent(requireContext(), exhibitor.context, allBravano.map { it.id }, index, 0))
    }

    override fun onBookmarkToggled(exhibitor: Exhibitor, isBookmarked: Boolean) {
        viewModel.toggleBookmark(exhibitor)
    }
}
