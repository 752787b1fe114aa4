/*
 * Shows a people screen whose toolbar title, filter, context subtitle and destination all come
 * from PeopleArgs. The args are parsed in onAttach, so later callbacks can read them, but reading
 * the lateinit args before attach throws.
 */
package com.dravono.apps.feature.people.list.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.feature.people.R
import app.people.toScreenContext

class PeopleFragment : PeopleFragmentBase<ErrorState, SimpleViewModel>() {

    private val titleRes: Int = R.string.moduleTitle_people

    private lateinit var args: PeopleArgs

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this).get(SimpleViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException when no argument bundle was set, so the failure comes at
        // attach instead of in a later callback.
        args = arguments?.let { PeopleArgs.fromBundle(it) }
            ?: throw IllegalStateException("AttendeesFragment didn't get args!")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.apply {
            setToolbarTitle(args.title)
        }
        // Runs on each view creation, so a recreated view gets the filter from arguments again.
        applyFilter(args.filter)

        // The generator receives this fragment and the screen context built from args, and its
        // callback passes each subtitle to the toolbar host.
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, args.context.toScreenContext()) { contextSubtitle ->
            setContextSubtitle(contextSubtitle)
        }
    }

    override fun createDestination(): PeopleDestination {
        return PeopleDestination.create(
            appId = args.id, initialContext = args.context, title = args.title,
            initialFilter = args.filter
        )
    }

    /**
     * A fixed resource, independent of args.title, which sets the toolbar title.
     */
    override fun getTitleRes(): Int? {
        return titleRes
    }

    override fun onStateChanged(state: ErrorState) {
    }

    private fun setContextSubtitle(contextSubtitle: CharSequence) {
        (activity as? ToolbarHost)?.apply {
            setSubtitle(contextSubtitle)
        }
    }
}
