/*
 * viewModel() takes the view model from the nearest ViewModelStoreOwner, so it is the fragment's
 * instance only when composed inside that fragment. Its LiveData state drives both the tab row and
 * the content below it.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppColoringManager
import com.dravono.apps.feature.contacts.ContactsViewModel
import components.contentInAppThemeWithManager

/**
 * The contacts page under its toolbar: the tabs (event, community, all) over their lists, on the
 * fragment's ContactsViewModel. Taps go to the view model, which sends the fragment its events.
 */
@Composable
fun ContactsComponent(appColoringManager: AppColoringManager) {
    val viewModel: ContactsViewModel = viewModel()
    val state by viewModel.stateLiveData.observeAsState()
    contentInAppThemeWithManager(appColoringManager = appColoringManager) {
        // observeAsState gives null until LiveData has its first value, so only the theme wrapper
        // is set up and nothing is drawn until then.
        val current = state ?: return@contentInAppThemeWithManager
        Column {
            // Tab taps and page changes both go to selectTab, and the highlighted tab always comes
            // from currentPageIndex in the state.
            ContactsTabRow(current.tabs, current.currentPageIndex, viewModel::selectTab)
            ContactsContent(
                state = current,
                callbacks = ContactsListComponentCallbacks(
                    onUnsyncedContactClicked = viewModel::onBackRequested,
                    onPendingConnectionsClicked = viewModel::openEventScanner,
                    onPullToRefresh = viewModel::onStart,
                    onConnectClicked = viewModel::showPersonDetail,
                    onMessageClicked = viewModel::openChat,
                    onContactItemPressed = viewModel::scrollToContact,
                ),
                onPageChanged = viewModel::selectTab,
            )
        }
    }
}
