package com.dravono.apps.maps

import com.dravono.apps.core.ui.base.BaseViewModel

/** The venue map's base, on its Hilt base: the screen draws its state (render). */
abstract class BaseMapActivity<S : Any, VM : BaseViewModel<S>> : MapIndoorsBaseActivity<S, VM>() {
    abstract fun render(state: S)

    override fun onStateRendered(state: S) = render(state)
}
