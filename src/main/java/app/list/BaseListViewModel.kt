package app.list

import basestate.BaseViewModel
import com.dravono.apps.core.ui.base.CoreDependencies

/**
 * A list screen whose state is a plain ListViewModel, empty at first.
 */
abstract class BaseListViewModel<T>(
    baseDependencies: CoreDependencies,
) : BaseViewModel<T, ListViewModel<T>>(baseDependencies) {

    override val initialState = ListViewModel<T>(emptyList())

    /** The merged rows as the plain list state. */
    override fun onItemsLoaded(items: List<T>) {
        postState(ListViewModel(items))
    }
}
