/*
 * Activity shell that hosts a navigation graph and swaps the action bar between its default
 * toolbar and a toolbar provided by the current fragment. Subclasses call initNav after onCreate;
 * from then on every fragment view created in the nav host re-runs the toolbar choice, and
 * setToolbar reapplies the cached title and subtitle to whichever toolbar becomes current.
 */
package com.dravono.apps.core.ui.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewGroupCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.core.ui.utils.marginToWindowInsets
import com.dravono.apps.core.ui.utils.setToolbarSubtitle
import databinding.ActivityNavigationBinding
import app.presentation.ViewIds

abstract class NavigationActivity<S : ErrorState, VM : BaseViewModel<S>> : MvvmActivity<S, VM>(),
    ToolbarHost {

    /**
     * Whichever toolbar is currently the support action bar; null until onCreate installs the
     * default one.
     */
    private var currentToolbar: Toolbar? = null

    override fun getToolbar(): Toolbar? =
        currentToolbar

    private var title: String? = null
    private var subtitle: CharSequence? = null
    private lateinit var binding: ActivityNavigationBinding
    /** The start destination's args; a screen gives its own. */
    protected open val extras: Bundle? = null

    protected abstract val navGraphId: Int

    protected open val startDestinationArgs: Bundle?
        get() = extras
    /**
     * Looked up from the view on each read; Navigation throws IllegalStateException if the nav
     * host view has no controller yet.
     */
    val navController: NavController
        get() = Navigation.findNavController(this, ViewIds.navHostFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        syncDefaultToolbar()
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        binding.rootView.marginToWindowInsets()
    }

    /**
     * Must run after onCreate, since it reads binding. The caller's action may change the inflated
     * graph, for example its start destination, before setGraph applies it.
     */
    protected fun initNav(onNavGraphInflatedAction: (NavGraph) -> Unit = {}) {
        val navHostFragment = binding.navHostContainer.getFragment<NavHostFragment>()
        val navGraph = navHostFragment.navController.navInflater.inflate(navGraphId)
        onNavGraphInflatedAction(navGraph)
        // Registered before setGraph so the start destination's view creation is also seen; false
        // means only direct children of the nav host are tracked, not their nested fragments.
        navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                syncToolbarWithFragment(f)
            }
        }, false)

        navHostFragment.navController.setGraph(navGraph, startDestinationArgs)
    }

    private fun syncDefaultToolbar() {
        setToolbar(binding.toolbarLayout.appBar.toolbar)
    }

    private fun syncToolbarWithFragment(fragment: Fragment) {
        if (fragment is ToolbarProvider && fragment.getToolbar() != null) {
            setToolbar(fragment.getToolbar())
            return
        }

        syncDefaultToolbar()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun setToolbarTitle(title: String) {
        this.title = title
        // The posted block looks up the toolbar again when it runs, so it titles the toolbar
        // current at that moment.
        getToolbar()?.post {
            getToolbar()?.setTitle(title)
        }
    }

    override fun setSubtitle(subtitle: CharSequence) {
        this.subtitle = subtitle
        getToolbar()?.setToolbarSubtitle(subtitle, getToolbarTitleColor())
    }


    open fun setToolbar(value: Toolbar?) {
        // Returning early for the same toolbar keeps each re-created fragment view from resetting
        // the action bar and menu.
        if (currentToolbar == value) return

        currentToolbar = value
        val title = this.title ?: getTitle()
        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        refreshToolbarColors()
        invalidateOptionsMenu()
        // The default toolbar container is shown only while the default toolbar is in use.
        binding.toolbarLayout.root.visibility =
            if (value != binding.toolbarLayout.appBar.toolbar) View.GONE else View.VISIBLE

        value?.post { value.setTitle(title) }

        subtitle?.let { getToolbar()?.setToolbarSubtitle(it, getToolbarTitleColor()) }
    }
}
