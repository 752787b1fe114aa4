package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.dravono.apps.core.ui.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.ToolbarHost

/**
 * A screen that hosts its content in a destination fragment of its own (createDestination), added
 * once and kept by the child fragment manager across view recreation. The host gives the title and
 * hands filters on to the destination.
 */
abstract class ViewModelFragment<S : ErrorState, VM : BaseViewModel<S>> : BaseFragment<S, VM>() {

    /** A destination that narrows its content by the host's filter (null shows all of it). */
    interface FilterTarget {
        fun applyFilter(filter: String?)
    }

    abstract fun createDestination(): Fragment

    open fun getTitleRes(): Int? = null

    abstract fun onStateChanged(state: S)

    final override fun renderContent(state: S) = onStateChanged(state)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.view_model_fragment_destination }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Added before the base observes the state, so the destination exists when the host renders.
        if (destination() == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.view_model_fragment_destination, createDestination())
                .commitNow()
        }
        super.onViewCreated(view, savedInstanceState)
        getTitleRes()?.let { (activity as? ToolbarHost)?.setToolbarTitle(getString(it)) }
    }

    fun destination(): Fragment? = childFragmentManager.findFragmentById(R.id.view_model_fragment_destination)

    fun applyFilter(filter: String?) {
        (destination() as? FilterTarget)?.applyFilter(filter)
    }
}
