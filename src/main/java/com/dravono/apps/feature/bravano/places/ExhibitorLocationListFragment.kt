/*
 * Lists an exhibitor's booths as plain text rows built in code, with no adapter. The booths and
 * the exhibitor name come from the arguments. A booth with a map id gets a click handler: it asks
 * the navigation manager for a link and opens it in the browser or in the in-app web view,
 * depending on the link's kind. Injection comes from the Hilt base, which injects on the first
 * attach, before onCreateView reads navigationManager.
 */
package com.dravono.apps.feature.bravano.places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.utils.openInBrowser
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.bravano.ExhibitorLink
import com.dravono.apps.feature.bravano.ExhibitorLocationNavigationManager
import floorplan.MapLocation
import javax.inject.Inject

/**
 * An exhibitor's locations in its event (the exhibitor page's location line, when it names
 * several; ExhibitorRoute.location), by name: one with its own map link opens it, as the page's
 * single location does.
 */
class ExhibitorLocationListFragment : ExhibitorLocationListFragmentBase() {

    @Inject
    lateinit var navigationManager: ExhibitorLocationNavigationManager

    /**
     * Lazy and read at first use. A missing name becomes empty, both in the links and in the
     * toolbar title.
     */
    private val exhibitorName by lazy { requireArguments().getString("exhibitorName").orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing list gives no rows, so the page is an empty scroll view.
        val booths = BundleCompat.getParcelableArrayList(requireArguments(), "booths", MapLocation::class.java).orEmpty()
        val column = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        booths.forEach { booth ->
            val row = inflater.inflate(android.R.layout.simple_list_item_1, column, false) as TextView
            row.text = booth.name
            // A booth without a map id is shown but does nothing when tapped. The link is built at
            // tap time, not when the row is made.
            booth.mapId?.let { mapId -> row.setOnClickListener { openLink(navigationManager.buildLink(exhibitorName, mapId)) } }
            column.addView(row)
        }
        // Wrapped in a ScrollView so a long list of booths can scroll; every row is inflated up
        // front.
        return ScrollView(inflater.context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(exhibitorName)
    }

    private fun openLink(link: ExhibitorLink) {
        // An External link opens in the browser, and a Web link opens in WebViewActivity under its
        // title.
        when (link) {
            is ExhibitorLink.External -> requireContext().openInBrowser(link.url)
            is ExhibitorLink.Web -> startActivity(WebViewActivity.createIntent(requireContext(), link.url, link.title))
        }
    }
}
