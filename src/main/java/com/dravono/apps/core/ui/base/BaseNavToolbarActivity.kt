/*
 * Hosts a NavHostFragment and keeps the support action bar matched to the nav host's primary
 * navigation fragment. On a first create the host is added in a transaction and wired once it
 * commits. After a restore, the existing host is found and wired directly. Wiring registers a
 * back-stack listener that hands the primary fragment to setCurrentFragment, which moves one
 * shared lifecycle observer onto that fragment. The toolbar is taken at once if the fragment
 * already has a view, otherwise when the fragment starts, and the first such update calls
 * markStarted.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.core.ui.databinding.ActivityAbstractNavToolbarLessBinding
import com.dravono.apps.core.ui.utils.marginToWindowInsets
import app.presentation.ViewIds

abstract class BaseNavToolbarActivity<S : ErrorState, VM: BaseViewModel<S>> : MvvmActivity<S, VM>() {

    /**
     * The toolbar last installed as the support action bar, or null; it is what getToolbar returns
     * and what updateToolbar compares against.
     */
    private var toolbar: Toolbar? = null
    private var currentFragment: Fragment? = null
    /**
     * Guards markStarted so the two update paths call it only until it has set this flag.
     */
    private var started = false
    private var arguments: Bundle? = null

    /**
     * A fragment without a view yet gets its toolbar later, from the observer's onStart. The
     * observer is removed from the previous fragment before being added to the new one, so only
     * the tracked fragment can drive toolbar updates. Null stops tracking without touching the
     * toolbar.
     */
    open fun setCurrentFragment(fragment: Fragment?) {
        if (fragment?.view != null) {
            updateToolbar(fragment)
            if (!started) {
                markStarted()
            }
        }
        currentFragment?.lifecycle?.removeObserver(lifecycleObserver)
        currentFragment = fragment
        currentFragment?.lifecycle?.addObserver(lifecycleObserver)
    }

    protected fun getCurrentFragment(): Fragment? = currentFragment

    override fun getToolbar(): Toolbar? = toolbar

    /**
     * Reads currentFragment rather than owner, so it acts on whichever fragment is tracked when
     * the start happens.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            updateToolbar(currentFragment)
            if (!started) {
                markStarted()
            }
        }
    }

    /**
     * Runs after every toolbar switch, including a switch to null, and overrides that skip super
     * lose the color refresh.
     */
    protected open fun onToolbarChanged(toolbar: Toolbar?) {
        refreshToolbarColors()
    }

    open fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    /**
     * A provider whose toolbar is already the held one returns early, so repeated start or
     * back-stack events do not reset the action bar; a null held toolbar never takes that early
     * return.
     */
    private fun updateToolbar(fragment: Fragment?) {
        val frag = fragment
        if (frag is ToolbarProvider) {
            // Skip when this toolbar is already the action bar
            if (toolbar != null && toolbar === frag.getToolbar()) {
                return
            }
            setSupportActionBar(frag.getToolbar())
            setToolbar(frag.getToolbar())
            onToolbarChanged(frag.getToolbar())
        } else {
            // No toolbar provider: clear the action bar and the toolbar
            setSupportActionBar(null)
            setToolbar(null)
            onToolbarChanged(null)
        }
    }

    private val binding by ViewBindingDelegate(this, ActivityAbstractNavToolbarLessBinding::inflate)

    /**
     * Looks the controller up by container id on each call, so it needs the nav host view to be in
     * place.
     */
    private fun getNavController(): NavController {
        return Navigation.findNavController(this, ViewIds.NAV_HOST)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.rootView.marginToWindowInsets()

        // After a restore the fragment manager has recreated the host already, so only the
        // listener and current fragment need wiring again.
        if (savedInstanceState == null) {
            addNavHostFragment()
        } else {
            (supportFragmentManager.findFragmentById(ViewIds.NAV_HOST) as? NavHostFragment)?.let { setupNavHost(it) }
        }
    }

    protected abstract fun getNavHostId(): Int

    protected open fun getNavArguments(): Bundle? = arguments // Override if you want to pass arguments to the nav host
    /**
     * setupNavHost runs from runOnCommit because the host and its child fragment manager are
     * usable only once the asynchronous commit has executed; the host is also made the primary
     * navigation fragment.
     */
    protected fun addNavHostFragment() {
        val navHostFragment = NavHostFragment.create(getNavHostId(), getNavArguments())
        supportFragmentManager.beginTransaction()
            .add(ViewIds.NAV_HOST, navHostFragment)
            .setPrimaryNavigationFragment(navHostFragment)
            .runOnCommit { setupNavHost(navHostFragment) }
            .commit()
    }

    /**
     * The direct call covers a primary fragment that already exists, as after a restore, and the
     * listener covers each later back-stack change.
     */
    private fun setupNavHost(navHost: NavHostFragment) {
        // Follow the nav host's primary fragment whenever its back stack changes
        navHost.childFragmentManager.addOnBackStackChangedListener {
            setCurrentFragment(navHost.childFragmentManager.primaryNavigationFragment)
        }
        setCurrentFragment(navHost.childFragmentManager.primaryNavigationFragment)
    }

    /**
     * When navigateUp returns false the default up handling runs instead.
     */
    override fun onSupportNavigateUp(): Boolean {
        return getNavController().navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Open so subclasses can react to the first toolbar update, and it repeats on later updates if
     * an override does not call super.
     */
    open fun markStarted() {
        started = true
    }
}
