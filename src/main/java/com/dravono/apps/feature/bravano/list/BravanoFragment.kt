/*
 * Shows a list screen whose navigation arguments set the theme colour, toolbar title, layout and
 * embedded content fragment, and keeps the toolbar subtitle matched to the list's context.
 * Arguments are parsed in onAttach, before the view and content callbacks read them. Title and
 * subtitle reach the activity only when it implements ToolbarHost. The view model holds no state
 * to draw.
 */
package com.dravono.apps.feature.bravano.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.feature.bravano.ExhibitorResources

public class BravanoFragment : BravanoListBaseFragment<ErrorState, SimpleViewModel>() {

    override fun createViewModel(): SimpleViewModel =
        ViewModelProvider(this)[SimpleViewModel::class.java]

    override fun renderState(state: ErrorState) {
        // Nothing to render
    }

    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var args: BravanoFragmentArgs

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment created without a bundle fails here with IllegalStateException.
        args = arguments?.let { BravanoFragmentArgs.fromBundle(it) }
            ?: error("Args not passed to BravanoFragment!")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTheme(color = args.color)
        (activity as? ToolbarHost)?.setToolbarTitle(args.label)
        observeContextSubtitle()
    }

    /**
     * The list content gets the same list context and view id that drive the title and subtitle.
     */
    override fun createContentFragment(): Fragment =
        BravanoListPresenter.Factory.create(
            context = args.listContext,
            viewId = args.viewId,
        )

    override val layoutResId: Int? get() = ExhibitorResources.bravanoLayout

    private fun observeContextSubtitle() {
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(
            this,
            args.listContext.toScreenContext()
        ) { contextSubtitle ->
            (activity as? ToolbarHost)?.setSubtitle(contextSubtitle)
        }
    }

    /**
     * Maps a Community or Event list context to the screen context of the same kind, keeping its
     * value.
     */
    private fun ExhibitorListContext.toScreenContext(): ScreenContext =
        when (this) {
            is ExhibitorListContext.Community -> ScreenContext.Community(value)
            is ExhibitorListContext.Event -> ScreenContext.Event(value)
        }

}
