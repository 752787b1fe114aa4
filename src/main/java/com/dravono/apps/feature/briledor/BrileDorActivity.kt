/*
 * Shows one event's visit lists as a tabbed pager, built from the intent extras that the Launcher
 * companion writes and the lazy properties read back. onCreate sets up the toolbar and subtitle,
 * attaches an EventVisitsAdapter to the ViewPager, jumps to the requested tab and labels the tabs
 * from visitsConfig.tabs. applyColoring hands the coloring to the adapter, re-tints the tab
 * indicator and runs setupTabs again so the icon tint follows the new primary color. The options
 * menu opens an export dialog for the same event.
 */
package com.dravono.apps.feature.briledor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.dravono.apps.core.common.intExtra
import com.dravono.apps.core.common.stringExtra
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.db.room.model.event.BrileDorConfig
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.utils.ColorStateLists
import com.dravono.apps.core.ui.utils.attachTabs
import com.dravono.apps.core.ui.utils.forEachTab
import com.dravono.apps.core.ui.utils.setToolbarSubtitle
import com.dravono.apps.core.ui.utils.withAlpha
import com.dravono.apps.feature.briledor.databinding.ActivityBrileDorBinding
import app.briledor.export.ExportBrileDorFragment
import app.theme.AppColoring

class BrileDorActivity : BrileDorActivityBase() {

    companion object Launcher {
        private const val EXTRA_VISITS_CONFIG = "visits_config"
        private const val EXTRA_EVENT_ID = "event_id"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_DEFAULT_TAB = "default_tab"

        /**
         * The keys written here must match the ones the lazy properties read. The config and
         * default tab are read back with getSerializable. color defaults to 0, which onCreate
         * treats as no custom color.
         */
        fun createIntent(context: Context, eventId: String, visitsConfig: BrileDorConfig, defaultTab: MyVisitTabType, color: Int = 0): Intent {
            return Intent(context, BrileDorActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventId)
                putExtra(EXTRA_VISITS_CONFIG, visitsConfig)
                putExtra(EXTRA_DEFAULT_TAB, defaultTab)
                putExtra(EXTRA_COLOR, color)
            }
        }
    }

    private val eventId by lazy { intent.stringExtra(EXTRA_EVENT_ID) }
    /**
     * The !! throws if the extras or the key are absent, so a launch that does not set these keys
     * crashes the first time this property is read.
     */
    private val visitsConfig by lazy { intent.extras?.getSerializable(EXTRA_VISITS_CONFIG)!! as BrileDorConfig }
    private val defaultTab by lazy { intent.extras?.getSerializable(EXTRA_DEFAULT_TAB)!! as MyVisitTabType }
    private val color by lazy { intent.intExtra(EXTRA_COLOR) }

    private val binding by ViewBindingDelegate(this, ActivityBrileDorBinding::inflate)
    /**
     * Built on first access, which can come from onCreate or applyColoring. The page order it uses
     * is visitsConfig.tabs, the same list configureTab labels from.
     */
    private val pagerAdapter by lazy {
        EventVisitsAdapter(this, supportFragmentManager, lifecycle, eventId, visitsConfig.tabs)
    }

    override fun getToolbar(): Toolbar = binding.toolbarView

    /**
     * The adapter's coloring starts from the context and is replaced here. setupTabs is rerun
     * because the icon tint it builds reads the current primary color.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        pagerAdapter.coloring = coloring
        binding.tabLayout.setSelectedTabIndicatorColor(coloring.primaryColor)

        setupTabs()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_visits)

        getToolbar().title = resources.getString(R.string.tabs_my_visits)
        bindScreenContext(ScreenContext.Event(eventId))

        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.offscreenPageLimit = 4
        binding.tabLayout.attachTabs(binding.viewPager)

        // false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(pagerAdapter.positionOf(defaultTab), false)

        // Runs after attachTabs because it labels and tints the tabs the layout holds at this
        // point.
        setupTabs()
        // A color of 0 means no custom color was passed in the intent.
        if (color != 0) {
            applyColor(color)
        }
    }

    /**
     * Reads the coloring from appColoringManager rather than taking a parameter, so onCreate and
     * applyColoring can both call it. Unselected icons use the primary color with alpha 75 and
     * selected icons use it unchanged.
     */
    private fun setupTabs() {
        binding.tabLayout.forEachTab { tab, i ->
            configureTab(tab, i)
        }
        binding.tabLayout.setTabIconTint(
            ColorStateLists.create(
                normal = appColoringManager.getColoring().primaryColor.withAlpha(75),
                selected = appColoringManager.getColoring().primaryColor
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_my_visits, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Shows the export dialog for this eventId and returns true to consume the click. When
            // baseContext is null, the click goes to the superclass instead.
            R.id.action_export -> {
                if (baseContext != null) {
                    ExportBrileDorFragment.newInstance(eventId).show(
                        supportFragmentManager, null
                    )
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Tab i is labelled from visitsConfig.tabs[i]. For example, with tabs [SCHEDULE, PEOPLE], tab
     * 1 gets tabs_my_connections.
     */
    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        val tabType = visitsConfig.tabs[i]
        tab.setText(tabTitleRes(tabType))
    }

    @StringRes
    private fun tabTitleRes(type: MyVisitTabType): Int {
        // The when is exhaustive over MyVisitTabType, so a new enum value needs a title here and a
        // page in EventVisitsAdapter.createFragment.
        return when (type) {
            MyVisitTabType.SCHEDULE -> R.string.tabs_my_schedule
            MyVisitTabType.MEETINGS -> R.string.tabs_my_meetings
            MyVisitTabType.PEOPLE -> R.string.tabs_my_connections
            MyVisitTabType.BRAVANO -> R.string.tabs_my_bravano
            MyVisitTabType.PRODUCTS -> R.string.tabs_my_products
            MyVisitTabType.MY_VIDEOS -> R.string.my_videos_title
        }
    }

    /**
     * The generator is given a callback, and that callback writes each subtitle it produces onto
     * the toolbar.
     */
    private fun bindScreenContext(screenContext: ScreenContext) {
        ScreenContextSubtitleGenerator.setContextSubtitle(this, screenContext) {
            getToolbar().setToolbarSubtitle(it)
        }
    }
}
