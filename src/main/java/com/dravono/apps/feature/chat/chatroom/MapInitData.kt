/*
 * Hilt base for the chat room activity, again with the generated code's work done by hand.
 * Injection runs once, as soon as a context is available. onCreate then sets the layout, listens
 * to the nav host's fragments and sets the chat room graph with the intent extras as start
 * arguments. Each time one of those fragments creates its view and provides a toolbar, that
 * toolbar becomes the action bar, so the last such fragment wins. Up navigation goes to the nav
 * controller first.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.MvvmActivity
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.feature.chat.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of ChatRoomActivity: injects it through the activity component (ChatRoomScreen), shows the
 * layout of [getLayoutResId], starts its nav graph with [getIntentExtras] as the start arguments
 * and takes each shown fragment's toolbar as the action bar.
 */
abstract class MapInitData<S : ErrorState, VM : BaseViewModel<S>> :
    MvvmActivity<S, VM>(),
    GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false
    private var toolbar: Toolbar? = null

    init {
        // The listener fires before onCreate continues, so injected fields are already set when
        // the layout and graph are built.
        addOnContextAvailableListener { inject() }
    }

    abstract fun getLayoutResId(): Int

    abstract fun getIntentExtras(): Bundle

    abstract fun render(state: S)

    override fun onStateRendered(state: S) = render(state)

    override fun getToolbar(): Toolbar? = toolbar

    /**
     * Open so that a subclass can restyle the toolbar; it should still call this version, or
     * getToolbar and the action bar lose track of the toolbar.
     */
    open fun setupToolbar(toolbar: Toolbar) {
        this.toolbar = toolbar
        setSupportActionBar(toolbar)
        refreshToolbarColors()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // The layout from getLayoutResId must hold a NavHostFragment under this id, or the cast
        // fails.
        val navHost = supportFragmentManager.findFragmentById(R.id.chat_room_nav_host) as NavHostFragment
        // With the recursive flag false, only the nav host's direct children are watched, not
        // fragments nested inside them.
        navHost.childFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    (f as? ToolbarProvider)?.getToolbar()?.let { setupToolbar(it) }
                }
            },
            false,
        )
        // Set on every creation: after a recreation the controller restores its back stack onto it.
        navHost.navController.setGraph(R.xml.chat_room, getIntentExtras())
    }

    override fun onSupportNavigateUp(): Boolean {
        val navHost = supportFragmentManager.findFragmentById(R.id.chat_room_nav_host) as NavHostFragment
        // Falls back to the activity's own up handling when the graph has nothing to pop.
        return navHost.navController.navigateUp() || super.onSupportNavigateUp()
    }

    private fun inject() {
        // The context listener can run again when the activity gets a new context, and the flag
        // keeps injection to one pass.
        if (!injected) {
            injected = true
            (generatedComponent() as ChatRoomScreen).injectChatRoomActivity(this as ChatRoomActivity)
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
