/*
 * Hosts a carousel of fragment pages in a ViewPager2 under a toolbar built in code, and keeps one
 * current page in step with the pager. Page selection and the creation of a child page's view both
 * lead to updateCurrentPage, which moves the scroll listener, focus, close icon and header
 * collection from the old page to the new one. showHeader redraws the toolbar whenever the page's
 * header state changes or the page scrolls. onDestroyView releases the views, the callbacks and
 * the current page.
 */
package com.dravono.apps.core.ui.base.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.core.ui.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A carousel: a toolbar over a pager of the pages that [fragmentFactory] builds, opened at
 * [startPosition]. The toolbar shows the current page's header and a close icon; tapping it
 * scrolls the page to the top.
 */
abstract class CarouselListFragment<T : CarouselBaseFragment<*, *>> : Fragment() {

    abstract val fragmentFactory: FragmentFactory<out T>

    abstract val startPosition: Int

    open val isToolbarVisible: Boolean = true

    private var toolbar: Toolbar? = null
    private var pager: ViewPager2? = null
    /**
     * The page that last got focus; whenever it is set it has a view, and it is null before the
     * first page is shown or after this fragment's view goes.
     */
    private var currentPage: T? = null
    /**
     * Collects the current page's header; it is replaced on each page switch, so only one page
     * drives the toolbar at a time.
     */
    private var headerJob: Job? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateCurrentPage()
        }

        override fun onPageScrollStateChanged(state: Int) {
            // A page whose view is gone is skipped; any state other than idle (dragging or
            // settling) counts as scrolling.
            currentPage?.takeIf { it.view != null }
                ?.onScrollStateChanged(state != ViewPager2.SCROLL_STATE_IDLE)
        }
    }

    // A selected page may get its view only after the selection, so focus follows view creation too.
    private val pageLifecycle = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            updateCurrentPage()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = Toolbar(context).apply {
            isVisible = isToolbarVisible
            setNavigationOnClickListener { onCloseRequested() }
            // Taps on the toolbar body, not on its icon, scroll the current page to the top; with
            // no current page nothing happens.
            setOnClickListener { currentPage?.scrollToTop() }
        }
        val pager = ViewPager2(context).apply {
            // A fixed id lets the pager save and restore its state, and that of its page
            // fragments, after recreation.
            id = R.id.carousel_pager
            adapter = PageAdapter()
        }
        this.toolbar = toolbar
        this.pager = pager
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of zero with weight 1 makes the pager take whatever height the toolbar
            // leaves.
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = pager ?: return
        // The false flag limits the callbacks to the pager's direct child fragments, not fragments
        // nested inside the pages.
        childFragmentManager.registerFragmentLifecycleCallbacks(pageLifecycle, false)
        // A restored pager keeps the page the user had reached.
        if (savedInstanceState == null) {
            pager.setCurrentItem(startPosition, false)
        }
        // Registered after the jump to startPosition, so that jump reaches no page callback; the
        // start page gets focus instead when its view is created, through pageLifecycle.
        pager.registerOnPageChangeCallback(pageCallback)
    }

    override fun onDestroyView() {
        pager?.unregisterOnPageChangeCallback(pageCallback)
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pageLifecycle)
        // Detaches the listener so a page that outlives this view no longer calls back into it.
        currentPage?.scrollListener = null
        currentPage = null
        headerJob = null
        toolbar = null
        pager = null
        super.onDestroyView()
    }

    /** The close icon was tapped. */
    open fun onCloseRequested() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** The page the pager shows, once it has been created ("f" + item id is the adapter's tag). */
    @Suppress("UNCHECKED_CAST")
    private fun findPage(position: Int): T? =
        childFragmentManager.findFragmentByTag("f${fragmentFactory.getItemId(position)}") as? T

    /**
     * Finds the page at the pager's position and switches only when it differs, so a selection and
     * a view creation for the same page run the switch once. A page with no view counts as none
     * yet. The old page loses its listener and, if it still has a view, its focus. The new page
     * gets a listener, the close icon if it asks for one, a header collector and focus. Example: a
     * swipe from page 0 to 1 before page 1's view exists leaves no current page; page 1's view
     * creation then completes the switch.
     */
    private fun updateCurrentPage() {
        val pager = pager ?: return
        val page = findPage(pager.currentItem)?.takeIf { it.view != null }
        if (page === currentPage) return
        currentPage?.let { previous ->
            previous.scrollListener = null
            if (previous.view != null) previous.onFocusChanged(false)
        }
        currentPage = page
        headerJob?.cancel()
        headerJob = null
        if (page == null) return
        page.scrollListener = { showHeader(page) }
        toolbar?.navigationIcon = if (page.showsNavigationIcon) {
            requireContext().getDrawable(R.drawable.ic_close)
        } else {
            null
        }
        // Redraws the toolbar on every header change until the next page switch cancels it or the
        // view's lifecycle scope ends.
        headerJob = viewLifecycleOwner.lifecycleScope.launch {
            page.carouselHeader.state.collect { showHeader(page) }
        }
        page.onFocusChanged(true)
    }

    /**
     * Calls for a page that is no longer current or has no view are dropped, since an old
     * collector or scroll listener may still fire.
     */
    private fun showHeader(page: T) {
        val toolbar = toolbar ?: return
        if (page !== currentPage || page.view == null) return
        val header = page.carouselHeader.state.value
        // Until the page is laid out its own title is not on screen, so the toolbar shows it.
        val titleOnPage = page.contentHeight() > 0 && page.isHeaderVisible()
        // While the page's own title is visible, the toolbar title is blanked; the subtitle is
        // shown in every case.
        toolbar.title = if (titleOnPage) "" else header.currentTitle
        toolbar.subtitle = header.currentSubtitle
    }

    /**
     * Passes the pager's questions to fragmentFactory; the stable item ids let pages be kept
     * across changes and form the tags that findPage looks up.
     */
    private inner class PageAdapter : FragmentStateAdapter(this@CarouselListFragment) {
        override fun getItemCount(): Int = fragmentFactory.getCount()

        override fun createFragment(position: Int): Fragment = fragmentFactory.createFragment(position)

        override fun getItemId(position: Int): Long = fragmentFactory.getItemId(position)

        override fun containsItem(itemId: Long): Boolean = fragmentFactory.contains(itemId)
    }
}
