package com.dravono.apps.feature.items.list

import android.os.Bundle
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState

/**
 * A list screen that hosts its list's navigation graph (navGraphId): the start destination gets
 * createArgsBundle(), and color is the screen's own colour over the app coloring.
 */
abstract class BaseListActivity<S : ErrorState, VM : BaseViewModel<S>> : ProductsActivityBase<S, VM>() {

    abstract fun createArgsBundle(): Bundle

    /** Whether the list has shown its first page. */
    abstract fun initialLoadDone(): Boolean

    abstract fun render(state: S)

    override val extras: Bundle?
        get() = createArgsBundle()

    var color: Int = 0
        set(value) {
            field = value
            applyColor(value)
        }

    /** Sets the list's graph; call it once the arguments are known. */
    protected fun setupNavigation() {
        initNav()
    }

    override fun onStateRendered(state: S) = render(state)
}
