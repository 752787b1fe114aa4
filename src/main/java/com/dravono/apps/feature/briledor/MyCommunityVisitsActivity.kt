/*
 * Hosts a tabbed pager of community visit lists. createIntent packs the community id, title, tab
 * list, default tab and an optional color into extras, and the activity reads them back lazily by
 * the same keys. onCreate connects the adapter to the pager, attaches the tabs, jumps to the
 * default tab, then labels and tints the tabs. applyColoring runs the same tab setup again, so the
 * icon tint follows the current coloring.
 */
package com.dravono.apps.feature.briledor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.IntentCompat
import com.google.android.material.tabs.TabLayout
import com.dravono.apps.core.common.IntentExtras
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.utils.ColorStateLists
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.attachTabs
import com.dravono.apps.core.ui.utils.forEachTab
import com.dravono.apps.core.ui.utils.setToolbarSubtitle
import com.dravono.apps.feature.briledor.databinding.ActivityBrileDorBinding
import app.community.CommunityTab
import app.theme.AppColoring

class MyCommunityVisitsActivity : MyCommunityVisitsActivityBase() {

    companion object {
        /**
         * Builds the launch intent. Pass the tabs in the order the pager shows them, because tab
         * titles are looked up by pager index. A color of 0 means no override and is skipped in
         * onCreate.
         */
        fun createIntent(
            context: Context,
            communityId: String,
            tabs: List<CommunityTab>,
            viewName: String,
            defaultTab: CommunityTab = CommunityTab.BOOKMARKED_BRAVANO,
            color: Int = 0,
        ): Intent {
            val args = buildArguments(communityId, tabs, viewName, defaultTab, color)
            val intent = Intent(context, MyCommunityVisitsActivity::class.java)
            intent.putExtras(args)
            return intent
        }

        private fun buildArguments(
            communityId: String,
            tabs: List<CommunityTab>,
            viewName: String,
            defaultTab: CommunityTab,
            color: Int,
        ): Bundle {
            // The read helpers below look values up by these same string keys, including
            // 'viewNmae', so a key changed on only one side breaks the lookup.
            return Bundle().also {
                it.putInt("color", color)
                it.putString("community_id", communityId)
                it.putString("viewNmae", viewName)
                it.putParcelable("DEFAULT_TAB", defaultTab)
                // The list is copied into an ArrayList because putParcelableArrayList takes one.
                // readTabs requires this extra to be present.
                it.putParcelableArrayList("tabs", ArrayList(tabs))
            }
        }
    }

    /**
     * These are read lazily from the launch intent on first access and then cached, so they are
     * not touched before the activity has its intent.
     */
    private val communityId by lazy { readCommunityId(intent) }
    private val viewName by lazy { readViewName(intent) }
    private val color by lazy { readColor(intent) }
    private val defaultTab by lazy { readDefaultTab(intent) }
    private val tabs by lazy { readTabs(intent) }

    private val binding by ViewBindingDelegate(this, ActivityBrileDorBinding::inflate)
    /**
     * The adapter is lazy because it needs communityId and tabs from the intent. It is first built
     * in onCreate, when it is assigned to the pager.
     */
    private val adapter by lazy { createAdapter(this) }

    override fun getToolbar(): Toolbar = binding.toolbarView

    /**
     * Whenever the coloring changes, the tab indicator, titles and icon tint are applied again.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.tabLayout.setSelectedTabIndicatorColor(coloring.primaryColor)
        setupTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_visits)
        getToolbar().title = viewName
        // Sets the toolbar subtitle through showMessage, using text that the generator derives
        // from the community context.
        showScreenContext(ScreenContext.Community(communityId))
        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.viewPager.adapter = adapter
        binding.tabLayout.attachTabs(binding.viewPager)
        // Selects the default tab without animation. positionOf gives the pager index for
        // defaultTab.
        binding.viewPager.setCurrentItem(adapter.positionOf(defaultTab), false)
        // Runs after attachTabs so that the tabs it labels already exist.
        setupTabs()
        // 0 is the createIntent default, so in that case the theme coloring is left as it is.
        if (color != 0) applyColor(color)
    }

    private fun setupTabs() {
        binding.tabLayout.forEachTab { tab, index -> configureTab(tab, index) }
        // The icon tint pairs the primary color at alpha 75 with the full primary color. Both are
        // read fresh from appColoringManager on every call.
        binding.tabLayout.setTabIconTint(
            ColorStateLists.create(
                ViewUtils.withAlpha(appColoringManager.getColoring().primaryColor, 75),
                appColoringManager.getColoring().primaryColor
            )
        )
    }

    /**
     * Tab index i maps to tabs[i]. If the layout has more tabs than the list has entries, this
     * throws IndexOutOfBoundsException.
     */
    private fun configureTab(tab: TabLayout.Tab, index: Int) {
        tab.setText(tabs[index].tabTitleRes())
    }

    /**
     * This when is exhaustive over CommunityTab, so a new enum constant will not compile until it
     * is given a title string here.
     */
    private fun CommunityTab.tabTitleRes(): Int = when (this) {
        CommunityTab.BOOKMARKED_BRAVANO -> R.string.tab_bookmarked_bravano
        CommunityTab.BOOKMARKED_PRODUCTS -> R.string.tab_bookmarked_products
        CommunityTab.MY_NETWORK -> R.string.tab_my_network
        CommunityTab.MY_VIDEOS -> R.string.tab_my_videos
        CommunityTab.SCHEDULE -> R.string.tab_schedule
    }

    private fun showScreenContext(screenContext: ScreenContext) {
        ScreenContextSubtitleGenerator.setContextSubtitle(this, screenContext, ::showMessage)
    }

    private fun showMessage(message: CharSequence) {
        getToolbar().setToolbarSubtitle(message)
    }

    // region extras
    private fun readColor(intent: Intent) = IntentExtras.intExtra(intent, "color")

    private fun readCommunityId(intent: Intent) =
        IntentExtras.stringExtra(intent, "community_id")

    private fun readViewName(intent: Intent) =
        IntentExtras.stringExtra(intent, "viewNmae")

    /**
     * Throws IllegalArgumentException with this message when the extra is missing, so an intent
     * not built by createIntent crashes on first access.
     */
    private fun readDefaultTab(intent: Intent): CommunityTab =
        requireNotNull(IntentCompat.getParcelableExtra(intent, "DEFAULT_TAB", CommunityTab::class.java)) {
            "expected extra 'DEFAULT_TAB' to be not null"
        }

    /**
     * Both checks throw IllegalArgumentException: the first when the extra is absent, the second
     * when it cannot be read as a CommunityTab list.
     */
    private fun readTabs(intent: Intent): ArrayList<CommunityTab> {
        require(intent.hasExtra("tabs"))
        val values = IntentCompat
            .getParcelableArrayListExtra(intent, "tabs", CommunityTab::class.java)
        return requireNotNull(values)
    }

    private fun createAdapter(activity: MyCommunityVisitsActivity)
            : CommunityVisitsAdapter = activity.run {
        CommunityVisitsAdapter(
            supportFragmentManager,
            lifecycle,
            communityId,
            tabs
        )
    }
    // endregion
}
