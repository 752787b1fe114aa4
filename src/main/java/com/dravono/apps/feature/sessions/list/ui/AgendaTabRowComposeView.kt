package com.dravono.apps.feature.sessions.list.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.feature.sessions.list.ProgramFragmentAdapter
import java.time.Month
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.mapper.Aggregation
import app.mapper.DayAggregation
import app.mapper.EmptyAggregation
import app.mapper.TextAggregation
import agenda.tabs.AdapterChangeObserver
import agenda.tabs.AgendaItem
import agenda.tabs.AgendaTabRow
import tabs.FplanWebView
import agenda.tabs.TabMapper

/**
 * View displaying time periods using tabs, periods are held in [ProgramFragmentAdapter].
 *
 * Internally displays changes in [ProgramFragmentAdapter] and allows tab selection
 * by calling [ViewPager2.setCurrentItem].
 *
 * ### Adapter changes
 * [AgendaTabRowComposeView] automatically updates the list of tabs when data in [ProgramFragmentAdapter] changes.
 */
internal class AgendaTabRowComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var viewPager: ViewPager2? = null
    private var adapter: ProgramFragmentAdapter? = null

    /**
     * Held as Compose state so writes from the page callback recompose the tab row.
     */
    private val selectedTabIndexState = mutableIntStateOf(0)
    var selectedTabIndex by selectedTabIndexState

    private val tabsStateHolder = mutableStateOf<ImmutableList<AgendaItem>>(persistentListOf())
    private var tabsState by tabsStateHolder

    private val tabMapper = TabMapper()
    private val tabColors = FplanWebView()
    private val pageChangeListener = PageChangeListener()
    private val adapterObserver = AdapterChangeObserver {
        adapter?.items?.let { updateTabs(it) }
    }

    @Composable
    override fun Content() {
        val tabs = tabsState
        // A single period (or none) draws no tab row at all.
        if (tabs.size > 1) {
            AgendaTabRow(
                tabs = tabs,
                selectedIndex = selectedTabIndex,
                onTabSelected = {
                    selectedTabIndex = it
                    viewPager?.currentItem = it
                },
                selected = tabColors.colorsFor(tabs)
            )
        }
    }

    /**
     * Start listening to [ProgramFragmentAdapter]s changes and enables changing [ViewPager2]'s current tab.
     *
     * It also loads current tabs from the adapter and the current selected tab from the [ViewPager2].
     */
    fun attach(adapter: ProgramFragmentAdapter, viewPager: ViewPager2) {
        this.viewPager = viewPager
        this.adapter = adapter
        adapter.registerAdapterDataObserver(adapterObserver)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // The observer only reports later changes, so the current items and page are loaded here
        // once.
        updateTabs(adapter.items)
        selectedTabIndex = viewPager.currentItem
    }

    /**
     * Remove the listeners registered on the [ViewPager2] and the [ProgramFragmentAdapter]
     *
     * Clean up after calling [attach]
     */
    fun detach() {
        // After this the observer's adapter?. lookup finds nothing, and tab clicks no longer move
        // the old pager.
        viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
        viewPager = null
        adapter?.unregisterAdapterDataObserver(adapterObserver)
        adapter = null
    }

    /**
     * True when every DayAggregation falls in one month. Empty and text items all map to null,
     * which counts as one key: [Mar 3, Mar 4] gives 1 key (true), [Mar 3, text] gives {MARCH,
     * null} (false), and an empty list gives true.
     */
    private fun hasSingleMonth(items: List<Aggregation>): Boolean {
        return items.distinctBy {
            val month: Month? = when (it) {
                EmptyAggregation,
                is TextAggregation -> null
                is DayAggregation -> it.date.month
            }
            month
        }.size <= 1
    }

    private fun updateTabs(items: List<Aggregation>) {
        val hasSingleMonth = hasSingleMonth(items)
        val tabs = items.map { tabMapper.toTab(it, hasSingleMonth) }
        // Replacing the state holder's value triggers recomposition; an immutable list keeps it
        // stable for Compose.
        tabsState = tabs.toImmutableList()
    }

    internal inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectedTabIndex = position
        }
    }
}
