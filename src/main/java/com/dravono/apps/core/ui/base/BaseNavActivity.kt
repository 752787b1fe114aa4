package com.dravono.apps.core.ui.base

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.presentation.LayoutIds
import app.presentation.ViewIds
import kotlinx.coroutines.launch

abstract class BaseNavActivity<S : ErrorState, VM : BaseViewModel<S>> : MvvmActivity<S, VM>() {

    private var navArguments: Bundle? = null

    abstract fun onNavReady()
    protected abstract fun getNavHostId(): Int

    protected fun initNav() {
        val navHostFragment = NavHostFragment.create(getNavHostId(), getNavArguments())
        supportFragmentManager.beginTransaction()
            .replace(ViewIds.NAV_HOST, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .commit()
        // Waits until this activity is at least started, then notifies subclasses.
        navHostFragment.lifecycleScope.launch {
            // This runs in the nav host fragment's scope. If that fragment is destroyed before the
            // activity starts, the wait is cancelled and onNavReady() is never called.
            lifecycle.withStarted { }
            onNavReady()
        }
    }

    protected open fun getNavArguments() = navArguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain the ViewIds.NAV_HOST container before initNav() replaces it.
        setContentView(LayoutIds.TOOLBAR_LESS_NAV)
        initNav()
    }

    /**
     * When the nav controller has nothing to pop, navigateUp() returns false and the activity's
     * default up handling runs instead.
     */
    override fun onSupportNavigateUp(): Boolean = findNavController().navigateUp() || super.onSupportNavigateUp()
    /**
     * Navigation.findNavController throws IllegalStateException until the committed transaction
     * has placed the nav host. commit() is asynchronous, so calling this right after initNav() can
     * fail.
     */
    fun findNavController() = Navigation.findNavController(this, ViewIds.NAV_HOST)
}
