/*
 * Screen that lists the user's bookmarks in a tabbed pager. onCreate wires the pager and the
 * Compose app bar, then asks the view model for tabs. Each rendered state toggles the loader, the
 * error view or the pager. Success hands the tabs to the adapter and to Compose state, which draws
 * the tab row. The tab row and pager keep each other in step through selectTab and the page-change
 * callback. The view model is built by a saved-state factory that passes the injected assisted
 * factory the context taken from the launching intent.
 */
package com.dravono.apps.feature.briledor.bookmarked

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.databinding.ActivityMyBookmarksBinding
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.people.toScreenContext
import components.topAppBarWithContext
import components.contentInAppThemeWithManager
import tabs.TabLayout
import tabs.LibraryTab
import app.recycler.disableOverScroll
import app.recycler.setOffscreenPageLimit as setOffscreenPageLimitWithoutRecycling
import viewstate.BookmarksViewState

internal class MyBookmarksActivity : BookmarksBaseActivity<BookmarksViewState, MyBookmarksViewModel>() {

    /**
     * lateinit and read only inside SavedStateFactory.create, so it must be injected before the
     * view model is first requested, or reading it throws.
     */
    @Inject
    lateinit var viewModelFactory: MyBookmarksViewModel.Factory
    /**
     * The activity serves as both saved-state owner and factory source, and ViewModelProvider
     * reuses an existing instance, so the factory only runs when none is stored yet.
     */
    override fun createViewModel(): MyBookmarksViewModel {
        return ViewModelProvider(
            this,
            SavedStateFactory(this, this)
        )
            .get(MyBookmarksViewModel::class.java)
    }

    val binding: ActivityMyBookmarksBinding by ViewBindingDelegate(this, BindingInflater)

    /**
     * Read lazily from the intent and required. Launching without the CONTENT_CONTEXT extra, e.g.
     * not via createIntent, throws with the message below on first access.
     */
    val contentContext: ContentContext by lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(intent, CONTENT_CONTEXT, ContentContext::class.java)
        ) { "expected extra '$CONTENT_CONTEXT' to be not null" }
    }

    /**
     * Compose state so the app bar recomposes when a new list arrives. It starts empty, so until
     * Success there is no tab row and the back arrow shows.
     */
    private var tabs: ImmutableList<LibraryTab> by mutableStateOf(persistentListOf())

    /**
     * Read by the tab row's selectedTabIndexProvider and written by selectTab and showSuccess.
     */
    private var currentPage: Int by mutableIntStateOf(0)

    /**
     * Lazy, so the adapter and its contentContext read are only made when onCreate assigns it to
     * the pager.
     */
    private val pagerAdapter: BookmarksPagerAdapter by lazy {
        BookmarksPagerAdapter(
            fragmentManager = supportFragmentManager,
            viewLifecycle = lifecycle,
            contentContext = contentContext
        )
    }

    override fun onStateRendered(state: BookmarksViewState) {
        when (state) {
            is BookmarksViewState.Loading -> showLoading()
            is BookmarksViewState.Error -> showError(state)
            is BookmarksViewState.Success -> showSuccess(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.content.apply {
            // Retry re-runs the whole load, which first posts Loading again.
            errorView.setOnActionClickedListener { viewModel.reload() }
            // The limit of MAX_TABS_COUNT (3) matches the three tab kinds the adapter can create.
            viewPager.setOffscreenPageLimitWithoutRecycling(MAX_TABS_COUNT)
            viewPager.disableOverScroll()
            viewPager.adapter = pagerAdapter
            // Swipes route through selectTab so the tab row's selected index follows the pager.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(position)
                }
            })
        }
        showAppBarUi()
        viewModel.getMyBookmarksTab()
    }

    private fun selectTab(position: Int) {
        // Positions at or beyond the item count are ignored, and a missing adapter counts as zero
        // items. With 2 tabs, position 2 does nothing.
        if ((binding.content.viewPager.adapter?.itemCount ?: 0) > position) {
            binding.content.viewPager.setCurrentItem(position)
            currentPage = position
        }
    }

    private fun showAppBarUi() {
        binding.content.appBar.setContent {
            contentInAppThemeWithManager(
                appColoringManager = appColoringManager,
                content = {
                    // The tab row and the app bar back navigation are exclusive.
                    val hasTabs = tabs.size >= 2
                    Column(Modifier.fillMaxWidth()) {
                        topAppBarWithContext(
                            title = stringResource(BrileDorStyleIds.orchextra_renew_twitter_social_codes_description_title_android),
                            showBack = !hasTabs,
                            onBackClick = { onBackPressed() },
                            screenContext = contentContext.toScreenContext(),
                        )
                        if (hasTabs) {
                            TabLayout(
                                tabs = tabs,
                                selectedTabIndexProvider = { currentPage },
                                onTabSelectionChanged = { selectTab(it) },
                            )
                        }
                    }
                }
            )
        }
    }

    private fun showLoading() {
        binding.content.apply {
            loaderComposeView.isVisible = true
            errorView.isVisible = false
            viewPager.isVisible = false
        }
    }

    private fun showError(errorState: BookmarksViewState.Error) {
        binding.content.apply {
            loaderComposeView.isVisible = false
            viewPager.isVisible = false
            // A null message is shown as an empty string.
            errorView.message.value = errorState.message.orEmpty()
            errorView.isVisible = true
        }
    }

    private fun showSuccess(successState: BookmarksViewState.Success) {
        binding.content.apply {
            loaderComposeView.isVisible = false
            errorView.isVisible = false
            viewPager.isVisible = true
        }
        // The adapter gets the list before the pager position is set, so the target page already
        // exists when setCurrentItem runs.
        pagerAdapter.submitList(successState.tabs)
        tabs = successState.tabs
        // The tab row state and the pager position are both set here.
        currentPage = successState.currentPage
        // false jumps without animation. The resulting onPageSelected goes through selectTab and
        // writes the same value to currentPage again.
        binding.content.viewPager.setCurrentItem(successState.currentPage, false)
    }

    companion object Launcher {
        private const val CONTENT_CONTEXT = "CONTENT_CONTEXT"
        private const val MAX_TABS_COUNT = 3

        /**
         * Stores the context under the same key that contentContext later reads back.
         */
        fun createIntent(context: Context, contentContext: ContentContext): Intent {
            return Bundle().run {
                putParcelable(CONTENT_CONTEXT, contentContext)
                Intent(context, MyBookmarksActivity::class.java).apply {
                    putExtras(this@run)
                }
            }
        }
    }

    /**
     * The SavedStateHandle and key are not used. Only the injected factory and the intent's
     * context feed the view model.
     */
    private class SavedStateFactory(
        owner: SavedStateRegistryOwner,
        private val activity: MyBookmarksActivity
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val viewModelFactory = activity.viewModelFactory
            val contentContext = activity.contentContext
            // Unchecked cast: it holds because createViewModel only ever asks for
            // MyBookmarksViewModel.
            return viewModelFactory.create(contentContext) as T
        }
    }

    /**
     * An object instead of a lambda, handed to ViewBindingDelegate to inflate the layout.
     */
    private object BindingInflater : Function1<LayoutInflater, ActivityMyBookmarksBinding> {
        override fun invoke(inflater: LayoutInflater): ActivityMyBookmarksBinding =
            ActivityMyBookmarksBinding.inflate(inflater)
    }
}
