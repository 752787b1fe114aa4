package com.dravono.apps.core.ui.base

import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.utils.MutableDefaultBundleExtras

abstract class SimpleViewModelActivity : BaseFragment<ErrorState, SimpleViewModel>() {
    /**
     * This is final so subclasses cannot change the ViewModel type. Default creation extras go
     * through MutableDefaultBundleExtras before lookup.
     */
    final override fun createViewModel() =
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, MutableDefaultBundleExtras(defaultViewModelCreationExtras)).get(SimpleViewModel::class.java)

    override fun renderContent(state: ErrorState) {
        // No-op
    }
}
