// Stand-in for resaca-hilt's hiltViewModelScoped (the registry serves resacahilt but not the resaca
// core it needs): a Hilt view model kept in a store of the calling composable's own, cleared when
// that composable leaves the composition, so each open of a sub-screen gets a fresh view model.
package com.sebaslogen.resaca.hilt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import dagger.hilt.android.lifecycle.withCreationCallback

@Composable
inline fun <reified VM : ViewModel> hiltViewModelScoped(key: Any? = null): VM =
    scopedHiltViewModel(VM::class.java, key) { it }

@Composable
inline fun <reified VM : ViewModel, reified F> hiltViewModelScoped(
    key: Any? = null,
    noinline creationCallback: (F) -> VM,
): VM = scopedHiltViewModel(VM::class.java, key) { it.withCreationCallback(creationCallback) }

@Composable
fun <VM : ViewModel> scopedHiltViewModel(
    type: Class<VM>,
    key: Any?,
    extras: (CreationExtras) -> CreationExtras,
): VM {
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "no ViewModelStoreOwner" }
    val defaults = owner as HasDefaultViewModelProviderFactory
    val store = remember(key) { ViewModelStore() }
    DisposableEffect(store) { onDispose { store.clear() } }
    val factory = HiltViewModelFactory(LocalContext.current, defaults.defaultViewModelProviderFactory)
    val creationExtras = extras(MutableCreationExtras(defaults.defaultViewModelCreationExtras))
    return ViewModelProvider.create(store, factory, creationExtras)[type]
}
