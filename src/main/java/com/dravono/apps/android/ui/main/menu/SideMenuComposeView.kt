/*
 * A View wrapper that lets view-based layouts host the Compose side menu. Three click callbacks
 * are kept in Compose state, so a host can replace them after composition and the menu recomposes
 * with the new lambdas. Content themes the menu with a coloring manager taken from a Hilt entry
 * point. It then renders SideMenuComponent, which shows the view model's UI state and turns its
 * sub-menu state into navigation. SideMenuNavigation routes deeplinks or calls the host callbacks,
 * and then reports back to the view model.
 */
package com.dravono.apps.android.ui.main.menu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.AppColoringManager
import com.dravono.apps.core.ui.utils.AppColoringEntryPoint
import com.dravono.apps.feature.community.event.details.CommunityEventAction
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.EntryPoints
import components.contentInAppThemeWithManager

/**
 * Compose-backed view that hosts the side menu.
 */
class SideMenuComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Resolved on first use, which is the first Content call outside edit mode, so the entry point
     * is read only once.
     */
    private val coloringManager: AppColoringManager by lazy {
        appColoringManagerEntryPoint
            .appColoringManager()
    }
    /**
     * Each callback is held in mutableStateOf rather than a plain field, so reassigning it makes
     * Content recompose and pass the new lambda down. Until a host assigns one, the callback does
     * nothing.
     */
    private val backClickListener = mutableStateOf<() -> Unit>(
        { emptyBackClickAction() }
    )
    private val eventDetailsRedirectionListener = mutableStateOf<() -> Unit>(
        { emptyRedirectionAction() }
    )
    private val closeSideMenuListener = mutableStateOf<() -> Unit>(
        { emptyCloseSideMenuAction() }
    )

    /**
     * Reads and writes go through the backing state, so a host sees the lambda that is actually in
     * use.
     */
    var onBackClickListener: () -> Unit
        get() = backClickListener.value
        set(value) {
            backClickListener.value = value
        }

    var onCloseSideMenu: () -> Unit
        get() = closeSideMenuListener.value
        set(value) {
            closeSideMenuListener.value = value
        }

    var onEventDetailsRedirectionListener: () -> Unit
        get() = eventDetailsRedirectionListener.value
        set(value) {
            eventDetailsRedirectionListener.value = value
        }

    /**
     * The getter looks up the entry point on each access, and it needs a Hilt-enabled application
     * context.
     */
    private val appColoringManagerEntryPoint: AppColoringEntryPoint
        get() {
            return EntryPointAccessors.fromApplication(
                context.applicationContext,
                AppColoringEntryPoint::class.java
            )
        }

    @Composable
    override fun Content() {
        // In the layout editor the view renders nothing, so the Hilt lookup and the view model are
        // never reached there.
        if (isInEditMode) {
            // Nothing is rendered in the layout editor.
            return
        }
        contentInAppThemeWithManager(
            appColoringManager = coloringManager,
            content = {
                SideMenuComponent(
                    onBackClick = onBackClickListener,
                    onEventDetailsRedirection = onEventDetailsRedirectionListener,
                    onCloseSideMenu = onCloseSideMenu
                )
            }
        )
    }

    /**
     * Returning true claims every touch the composed content leaves unhandled. Taps on empty menu
     * areas therefore do not fall through to the views behind it.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    /**
     * These no-op defaults keep the callbacks non-null before a host sets them.
     */
    companion object {
        private fun emptyBackClickAction(): Unit = Unit

        private fun emptyRedirectionAction(): Unit = Unit

        private fun emptyCloseSideMenuAction(): Unit = Unit
    }
}

/**
 * The view model comes from hiltViewModel. Two separate flows are collected: uiState drives the
 * visible menu, and subMenuState drives one-off navigation.
 */
@Composable
private fun SideMenuComponent(
    viewModel: SideMenuViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    onEventDetailsRedirection: () -> Unit,
    onCloseSideMenu: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    SideMenu(
        state = state,
        onItemClickedListener = viewModel::onMenuItemPressed,
        onBackButtonClick = onBackClick,
        onRetryFetchClick = viewModel::onRetryFetch
    )
    val navigationState by viewModel.subMenuState.collectAsState()
    SideMenuNavigation(
        navigationState = navigationState,
        onEventDetailsRedirection = onEventDetailsRedirection,
        onCloseSideMenu = onCloseSideMenu,
        onNavigationDone = viewModel::onNavigationDone
    )
}

/**
 * Turns a pending navigation state into a single side effect. The effect is keyed on the state, so
 * it runs once for each new ViewEventAction and is cancelled if the state changes before it
 * finishes.
 */
@Composable
fun SideMenuNavigation(
    navigationState: MenuAction,
    onEventDetailsRedirection: () -> Unit,
    onCloseSideMenu: () -> Unit,
    onNavigationDone: () -> Unit
) {
    // The cast throws if no activity is present or the host activity is not a FragmentActivity.
    val activity = LocalActivity.current as FragmentActivity
    when (navigationState) {
        is MenuAction.ViewEventAction -> {
            LaunchedEffect(navigationState) {
                // The entry point is fetched from the activity, so that activity's Hilt component
                // must provide a MenuHandlerHolder.
                val sectionFactory: MenuHandlerHolder = EntryPoints.get(
                    activity,
                    MenuHandlerHolder::class.java
                )
                when (val action = navigationState.action) {
                    is CommunityEventAction.DeeplinkAction -> {
                        // A deeplink is routed through the activity's fragment manager, and the
                        // menu is then closed.
                        sectionFactory.handler.route(
                            activity,
                            activity.supportFragmentManager,
                            action
                        )
                        onCloseSideMenu()
                    }
                    // For Handled nothing is routed; the host is only told to redirect to event
                    // details.
                    CommunityEventAction.Handled -> {
                        onEventDetailsRedirection()
                    }
                }
                // This runs after either branch, so the view model can clear the action and the
                // same state does not trigger navigation again.
                onNavigationDone()
            }
        }
        MenuAction.NoneAction -> {
            // Ignored
        }
    }
}
