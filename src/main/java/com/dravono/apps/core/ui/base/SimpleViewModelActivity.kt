package com.dravono.apps.core.ui.base

import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.utils.BundleExtrasFactory

abstract class SimpleViewModelActivity : BaseFragment<ErrorState, SimpleViewModel>() {
    /**
     * This is final so subclasses cannot change the ViewModel type. Default creation extras go
     * through BundleExtrasFactory before lookup.
     */
    final override fun createViewModel() =
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, BundleExtrasFactory.createExtrasWithBundle(defaultViewModelCreationExtras)).get(SimpleViewModel::class.java)

    override fun renderContent(state: ErrorState) {
        // No-op
    }
}
