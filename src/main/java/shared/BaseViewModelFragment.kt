package shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.ToolbarHost
import filters.FragmentViews
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * A list host screen: a search bar and an optional filter sheet over its content. What is typed in
 * the search bar goes to the communicator that the host's view model and its pages follow.
 */
abstract class BaseViewModelFragment<S : ErrorState, VM : BaseViewModel<S>> :
    com.dravono.apps.core.ui.base.BaseViewModelFragment<S, VM>() {

    @Inject
    lateinit var communicator: MeetingParticipant2

    private val disposables = CompositeDisposable()
    private var views: FragmentViews? = null

    abstract fun createFragmentViews(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): FragmentViews

    abstract fun renderState(state: S)

    @StringRes
    abstract fun toolbarTitleRes(): Int

    /** The filter sheet's content, or null for a host without one. */
    abstract fun createFiltersFragment(): Fragment?

    fun requireViewModel(): VM = viewModel

    /** The search and filter state this host shares with its pages. */
    fun getBusinessLine(): MeetingParticipant2 = communicator

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** The search bar takes the colour of the view the screen shows. */
    fun setScreenColor(color: Int) {
        views?.toolbarView?.setBackgroundColor(color)
    }

    final override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = createFragmentViews(inflater, container, savedInstanceState)
        this.views = views
        (views.toolbarView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                communicator.setQuery(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                communicator.setQuery(newText)
                return true
            }
        })
        val filtersFragment = createFiltersFragment()
        views.filtersBottomSheet.isVisible = filtersFragment != null
        if (filtersFragment != null && savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(views.filtersBottomSheet.id, filtersFragment).commit()
        }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? ToolbarHost)?.setToolbarTitle(getString(toolbarTitleRes()))
        super.onViewCreated(view, savedInstanceState)
        // A host whose items load by pages starts loading once its view model is initialized.
        (viewModel as? basestate.BaseViewModel<*, *>)?.start()
    }

    override fun onRenderState(state: S) = renderState(state)

    override fun onDestroyView() {
        disposables.clear()
        views = null
        super.onDestroyView()
    }
}
