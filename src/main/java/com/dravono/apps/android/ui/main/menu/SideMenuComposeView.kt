package com.dravono.apps.android.ui.main.menu

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.AppColoringManager
import com.dravono.apps.core.ui.compose.components.SimpleEditTextComposeView
import dagger.hilt.android.EntryPointAccessors
import theme.AppTheme

/**
 * Compose-backed view that hosts the side menu.
 */
class SideMenuComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Resolved lazily on first composition, so the Hilt lookup never runs in the layout editor,
     * where Content returns early.
     */
    private val coloringManager: AppColoringManager by lazy {
        appColoringManagerEntryPoint
            .getColoringManager()
    }
    /**
     * Held in Compose state so that assigning a listener after composition recomposes Content with
     * the new lambda. Until one is assigned, clicks do nothing.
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
     * This re-runs the entry point lookup on each read. It is only read once, through the lazy
     * coloringManager.
     */
    private val appColoringManagerEntryPoint: SimpleEditTextComposeView.ColoringManagerProvider
        get() {
            return EntryPointAccessors.fromApplication(
                context.applicationContext,
                SimpleEditTextComposeView.ColoringManagerProvider::class.java
            )
        }

    @Composable
    override fun Content() {
        // The early return also skips AppTheme and the coloring manager lookup, which needs the
        // application's Hilt graph.
        if (isInEditMode) {
            // Nothing is rendered in the layout editor.
            return
        }
        AppTheme(
            coloringManager = coloringManager,
            content = {
                SideMenu(
                    onBackClickListener = onBackClickListener,
                    eventDetailsRedirectionListener = onEventDetailsRedirectionListener,
                    closeSideMenuListener = onCloseSideMenu
                )
            }
        )
    }

    /**
     * Returning true consumes every touch, so taps on empty parts of the menu never reach views
     * behind it. No performClick is issued, hence the suppression.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    companion object {
        private fun emptyBackClickAction(): Unit = Unit

        private fun emptyRedirectionAction(): Unit = Unit

        private fun emptyCloseSideMenuAction(): Unit = Unit
    }
}
