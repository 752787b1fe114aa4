/*
 * Hosts the paginated community list. The base fragment gets the inflated views, the adapter and
 * the view model through createViews, getAdapter and createViewModel, while this class answers the
 * adapter's callbacks. A community tap navigates to that community's details, and a learn-more tap
 * opens the LEARN_MORE string as a URL in WebViewActivity. The top app bar is drawn in a
 * ComposeView in onViewCreated and themed through appColoringManager. Each resume resets the
 * shared coloring and mask, so coming back from another screen restores the defaults.
 */
package com.dravono.apps.feature.community.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.community.Community
import app.community.CommunityItem
import app.list.ListFragmentViews
import app.list.ListViewModel
import app.navigation2.StringResources
import app.ui.appbar.DravonoTopAppBarBaseWithTitle
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.community.databinding.FragmentCommunityListBinding
import components.contentInAppThemeWithManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CommunityListFragment :
    HiltCommunityListFragment<CommunityItem, ListViewModel<CommunityItem>, CommunityListViewModel>(),
    CommunityListAdapter.AdapterCallbacks {

    // Detaches the adapter when the binding is released
    private var binding: FragmentCommunityListBinding by viewBinding {
        it.recyclerView.adapter = null
    }

    /**
     * Made once per fragment instance and reused for every new view, which is why the binding
     * release above has to clear it from the old RecyclerView.
     */
    private val adapter = CommunityListAdapter(this)

    override val titleTextRes: Int = StringResources.COMMUNITIES_TITLE
    override fun onLearnMoreClicked() {
        val url = getString(StringResources.LEARN_MORE)
        startActivity(WebViewActivity.createIntent(requireContext(), url, null, true))
    }
    override fun onCommunityClicked(item: Community) {
        val action = CommunityListDirections.openCommunity(item.id)
        findNavController().navigate(action)
    }

    override fun createViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ListFragmentViews {
        // binding can only be used after this assignment, and onViewCreated below reads it, so
        // createViews must have run before then.
        binding = FragmentCommunityListBinding.inflate(inflater, container, false)
        return ListFragmentViews(
            root = binding.root,
            recyclerView = binding.recyclerView,
            refreshLayout = binding.swipeRefresh,
            null,
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.resetColoringAndMask()
    }

    override fun onViewCreated(
        view : View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // This ties disposal of the composition to the view tree's lifecycle owner, not to
            // window detachment, which fits a fragment whose view can be destroyed while the
            // fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                contentInAppThemeWithManager(
                    appColoringManager = appColoringManager,
                    content = {
                        DravonoTopAppBarBaseWithTitle(
                            stringResource(StringResources.TOP_BAR_TITLE),
                        )
                    },
                )
            }
        }
    }

    override fun createViewModel(): CommunityListViewModel {
        // Scoped to this fragment, so the same instance survives configuration changes; because
        // the fragment is an @AndroidEntryPoint, Hilt supplies the constructor arguments.
        return ViewModelProvider(this).get(CommunityListViewModel::class.java)
    }

    override fun getAdapter(): CommunityListAdapter {
        return adapter
    }
}
