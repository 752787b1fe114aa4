/*
 * Hosts the contacts tab row in a classic view: it resolves the app coloring manager through a
 * Hilt entry point, wraps the content in the app theme, and shows tabs from the contacts view
 * model's state. Selecting a tab calls selectTab on that view model, and the row appears only when
 * more than one tab exists.
 */
package com.dravono.apps.feature.contacts

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.navigation.compose.hiltViewModel
import com.dravono.apps.feature.contacts.compose.ContactsTabRow
import components.contentInAppThemeWithManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.theme.AppColoringManager

internal class ContactsTabRowComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Resolves through the application context on every read, which is why the lazy below caches
     * the result.
     */
    private val appColoringManagerEntryPoint: AppColoringManagerEntryPoint
        get() = EntryPointAccessors.fromApplication(
            context.applicationContext,
            AppColoringManagerEntryPoint::class.java
        )

    // Use lazy to defer initialization until first use
    private val coloringManager by lazy {
        appColoringManagerEntryPoint.getColoringManager()
    }

    init {
        // Keeps the composition alive across window detach and disposes it only when the view
        // tree's lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(
            appColoringManager = coloringManager,
            content = {
                ContactsTabRowContent()
            }
        )
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface AppColoringManagerEntryPoint {
        fun getColoringManager(): AppColoringManager
    }
}

@Composable
private fun ContactsTabRowContent(
    viewModel: ContactsViewModel = hiltViewModel()
) {
    val stateObj by viewModel.stateLiveData.observeAsState()

    // Nothing is drawn until the LiveData has emitted a first state.
    val state = stateObj ?: return

    // With one tab or none, no row is shown.
    if (state.tabs.size > 1) {
        ContactsTabRow(
            tabs = state.tabs,
            selectedTab = state.currentPageIndex,
            onTabSelected = viewModel::selectTab
        )
    }
}
