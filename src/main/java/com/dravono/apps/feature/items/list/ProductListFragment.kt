package com.dravono.apps.feature.items.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dravono.apps.core.data.model.ContentContext
import app.list.ListViewModel
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.utils.refreshOptionsMenu
import compat.ParcelReader
import app.product.list.ProductListAdapter
import app.product.list.ProductListItem
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class ProductListFragment : MultiSelectQualifyingQuestion<ProductListItem, ListViewModel<ProductListItem>, SimpleViewModel>(), ProductListAdapter.ProductListCallbacks {

    /**
     * Reads the ContentContext stored under key. The result is nullable, so callers must handle
     * its absence.
     */
    object ContentContextArgReader : Function2<Bundle, String, ContentContext?> {
        override fun invoke(bundle: Bundle, key: String): ContentContext? {
            return ParcelReader.getParcelable(bundle, key, ContentContext::class.java)
        }

    }

    /**
     * Property delegate that rebuilds the options menu only when the value actually changes.
     * Requires an attached activity, or requireActivity throws.
     */
    class KeyboardHidingObserver(initValue: Boolean, private val fragment: ProductListFragment) : ObservableProperty<Boolean>(initValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                fragment.requireActivity().refreshOptionsMenu()
            }
        }
    }

    /**
     * Forwards every list event to the fragment's handleProductListEvent.
     */
    private class ProductListEventHandler(private val fragment: ProductListFragment) : Function1<ProductListsEvents, Unit> {
        override fun invoke(event: ProductListsEvents) {
            fragment.handleProductListEvent(event)
        }
    }

    class ProductListViewModelFactory(owner: Fragment, defaultArgs: Bundle?, private val fragment: ProductListFragment) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The view model is built from viewId, categoryId and contentContext, not the
            // SavedStateHandle. The cast only holds for the type this factory returns.
            return fragment.viewModelProvider.create(DisplayRuleProvider(fragment.viewId, fragment.categoryId, fragment.contentContext)) as T
        }
    }
}
