/*
 * Base activity that hosts a NavHostFragment in the ViewIds.NAV_HOST container and tells
 * subclasses when navigation can be used. On a fresh start, onCreate builds and commits a new nav
 * host. After recreation, it reuses the one the fragment manager restored. Either way,
 * setupNavigationListener and then onNavReady run once the activity is started. Disposables added
 * through addDisposable live until onDestroy.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.presentation.LayoutIds
import app.presentation.ViewIds
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch

abstract class BaseNavActivity<S : ErrorState, VM : BaseViewModel<S>> : MvvmActivity<S, VM>() {

    private var navArguments: Bundle? = null
    private val navDisposables = CompositeDisposable()

    // The content view; it holds the ViewIds.NAV_HOST container.
    protected open val layoutResId: Int = LayoutIds.TOOLBAR_LESS_NAV

    val navController: NavController get() = findNavController()

    open fun onNavReady() {}
    protected abstract fun getNavHostId(): Int

    // Called once the nav host is in place, before onNavReady.
    protected open fun setupNavigationListener() {}

    protected open fun renderState(state: S) {}

    override fun onStateRendered(state: S) = renderState(state)

    open fun isDrawerEnabled(): Boolean = false

    // Disposed in onDestroy.
    protected fun addDisposable(disposable: Disposable) {
        navDisposables.add(disposable)
    }

    protected fun initNav() {
        // getNavHostId supplies the graph, and getNavArguments supplies its start arguments, which
        // are null unless a subclass overrides it.
        val navHostFragment = NavHostFragment.create(getNavHostId(), getNavArguments())
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.NAV_HOST, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commit()
        // Waits until this activity is at least started, then notifies subclasses.
        navHostFragment.lifecycleScope.launch {
            // The commit is asynchronous; waiting for the activity's STARTED state gives the
            // transaction time to run before subclasses look up the controller. The coroutine
            // belongs to the nav host fragment, so it is cancelled if that fragment is destroyed
            // first.
            lifecycle.withStarted { }
            setupNavigationListener()
            onNavReady()
        }
    }

    protected open fun getNavArguments() = navArguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        val restoredNavHost = savedInstanceState?.let {
            // Restored fragments are back in the manager after super.onCreate, so a null bundle or
            // a missing fragment both lead to initNav.
            supportFragmentManager.findFragmentById(ViewIds.NAV_HOST) as? NavHostFragment
        }
        if (restoredNavHost == null) {
            initNav()
        } else {
            // Keep the restored nav host and its back stack; still notify subclasses once started.
            restoredNavHost.lifecycleScope.launch {
                lifecycle.withStarted { }
                setupNavigationListener()
                onNavReady()
            }
        }
    }

    override fun onDestroy() {
        // dispose, unlike clear, leaves the set closed for good, which fits the end of the
        // activity.
        navDisposables.dispose()
        super.onDestroy()
    }

    /**
     * Falls back to the default up handling when the nav controller has nothing to pop.
     */
    override fun onSupportNavigateUp(): Boolean = findNavController().navigateUp() || super.onSupportNavigateUp()
    fun findNavController() = Navigation.findNavController(this, ViewIds.NAV_HOST)
}
