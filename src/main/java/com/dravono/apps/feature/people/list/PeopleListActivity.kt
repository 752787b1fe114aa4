/*
 * Opens the people directory for one view of an event or a community. createIntent packs the view
 * id, label and context as PeopleArgs, plus a colour. onCreate reads them back, applies the colour
 * and starts navigation on the people_list graph, with args re-bundled as its extras.
 */
package com.dravono.apps.feature.people.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.feature.people.R
import com.dravono.apps.feature.people.list.list.PeopleArgs

/** The people directory of an event or a community: hosts PeopleFragment (res/xml/people_list.xml). */
class PeopleListActivity : PeopleListActivityBase<ErrorState, SimpleViewModel>() {

    companion object {
        private const val EXTRA_COLOR = "color"

        /** The community's or event's people view: viewId, its context, its label and its colour. */
        fun createIntent(
            context: Context,
            viewId: String,
            contentContext: ContentContext,
            label: String,
            color: Int,
        ): Intent {
            return Intent(context, PeopleListActivity::class.java).apply {
                putExtras(PeopleArgs(id = viewId, title = label, context = contentContext).toBundle())
                putExtra(EXTRA_COLOR, color)
            }
        }
    }

    private lateinit var args: PeopleArgs

    override fun shouldSetNavigationBarColor(): Boolean = false

    override val navGraphId = R.xml.people_list

    override val extras: Bundle
        get() = args.toBundle()

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this).get(SimpleViewModel::class.java)
    }

    override fun onStateRendered(state: ErrorState) {}

    /**
     * args is assigned before initNav because the extras getter reads the lateinit args, which
     * throws UninitializedPropertyAccessException if it is read earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // An intent with no extras throws NullPointerException here, so a start that bypasses
        // createIntent and carries no extras fails. With no colour extra, applyColor gets 0.
        args = PeopleArgs.fromBundle(intent.extras!!)
        applyColor(intent.getIntExtra(EXTRA_COLOR, 0))
        initNav()
    }
}
