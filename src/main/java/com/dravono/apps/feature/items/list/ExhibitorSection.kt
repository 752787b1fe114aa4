package com.dravono.apps.feature.items.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.ToolbarHost

/**
 * A screen whose content is a child fragment (createDataSource, added once), titled menuResId
 * until the screen sets its own title, in its header colour.
 */
abstract class ExhibitorSection<S : ErrorState, VM : BaseViewModel<S>> : ProductsFragmentBase<S, VM>() {

    abstract val menuResId: Int

    abstract fun createDataSource(): Fragment

    abstract fun render(state: S)

    override fun renderContent(state: S) = render(state)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTENT_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarHost)?.setToolbarTitle(getString(menuResId))
        // A restored screen keeps the child the fragment manager restored.
        if (childFragmentManager.findFragmentById(CONTENT_ID) == null) {
            childFragmentManager.beginTransaction().add(CONTENT_ID, createDataSource()).commit()
        }
    }

    /** The screen's own colour over the app coloring (0 keeps the app's). */
    fun setHeaderColor(color: Int) {
        if (color != 0) applyColoring(appColoringManager.getColoring().copy(primaryColor = color))
    }

    private companion object {
        val CONTENT_ID = View.generateViewId()
    }
}
