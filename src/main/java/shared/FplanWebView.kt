package shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState

/**
 * A screen whose content is a child fragment (createContentFragment, added once) in the layout
 * layoutResId, or in a plain frame when it has none; the screen's colour follows updateTheme.
 */
abstract class FplanWebView<S : ErrorState, VM : BaseViewModel<S>> : BaseFragment<S, VM>() {

    open val layoutResId: Int? get() = null

    abstract fun createContentFragment(): Fragment

    abstract fun renderState(state: S)

    override fun renderContent(state: S) = renderState(state)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutResId?.let { inflater.inflate(it, container, false) } ?: FrameLayout(inflater.context)
        if (root.id == View.NO_ID) root.id = View.generateViewId()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored screen keeps the child the fragment manager restored.
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction().add(view.id, createContentFragment()).commit()
        }
    }

    /** The screen's own colour over the app coloring (0 keeps the app's). */
    fun updateTheme(color: Int) {
        if (color != 0) applyColoring(appColoringManager.getColoring().copy(primaryColor = color))
    }
}
