/*
 * Connects three navigation destinations to their Compose screens. QualificationDestination hands
 * its navigator and two String result recipients to QualificationScreen, and wraps the back
 * callback so navigation is tried first. The exhibitor and event destinations turn their ArrayList
 * arguments into immutable lists and show a picker. Each picker then leaves through a
 * ResultBackNavigator<String>, either with no value on back or carrying the picked id. Those
 * String results match the value type of the two recipients the qualification destination
 * receives.
 */
package com.dravono.apps.feature.qualifiers

import androidx.compose.runtime.Composable
import app.nav.destinations.EventSelectionDestination as EventSelectionRoute
import app.nav.destinations.ExhibitorSelectionDestination as ExhibitorSelectionRoute
import app.people.ExhibitorItem
import com.dravono.apps.core.ui.compose.components.qualifiers.EventSelectionScreen
import com.dravono.apps.core.ui.compose.components.qualifiers.ExhibitorSelectionScreen
import eventinfo.EventItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.collections.immutable.toImmutableList

@Composable
fun QualificationDestination(
    parameters: QualificationFormInitParams,
    navigator: DestinationsNavigator,
    onBackPressed: () -> Unit,
    exhibitorResultRecipient: ResultRecipient<ExhibitorSelectionRoute, String>,
    eventResultRecipient: ResultRecipient<EventSelectionRoute, String>,
) {
    // onBack goes through handleBackPress, so onBackPressed is not called when navigateUp()
    // returns true.
    QualificationScreen(
        parameters = parameters,
        navigator = navigator,
        onBackPressed = { handleBackPress(navigator, onBackPressed) },
        exhibitorResultRecipient = exhibitorResultRecipient,
        eventResultRecipient = eventResultRecipient
    )
}

// Falls back to onBackPressed when the navigator could not go back itself.
private fun handleBackPress(navigator: DestinationsNavigator, onBackPressed: () -> Unit) {
    if (!navigator.navigateUp()) {
        onBackPressed.invoke()
    }
}

/**
 * The list is converted on every recomposition, so the screen always gets a read-only list built
 * from the ArrayList's current contents.
 */
@Composable
fun ExhibitorSelectionDestination(
    bravano: ArrayList<ExhibitorItem>,
    resultNavigator: ResultBackNavigator<String>
) {
    ExhibitorSelectionScreen(
        bravano = bravano.toImmutableList(),
        onBackPressed = { dismissExhibitorSelection(resultNavigator) },
        onExhibitorSelected = { exhibitorId -> onExhibitorSelected(resultNavigator, exhibitorId) }
    )
}

/**
 * Back closes the selection with no result; only a picked exhibitor id is returned.
 */
private fun dismissExhibitorSelection(resultNavigator: ResultBackNavigator<String>) {
    resultNavigator.navigateBack()
}

private fun onExhibitorSelected(resultNavigator: ResultBackNavigator<String>, exhibitorId: String) {
    // The picked id is passed back unchanged as the String result, and nothing checks that it
    // belongs to the shown list.
    resultNavigator.navigateBack(exhibitorId)
}

@Composable
fun EventSelectionDestination(
    events: ArrayList<EventItem>,
    resultNavigator: ResultBackNavigator<String>
) {
    // This has the same shape as the exhibitor destination: events become an immutable list, and
    // each callback ends the screen through resultNavigator.
    EventSelectionScreen(
        events = events.toImmutableList(),
        onBackPressed = { dismissEventSelection(resultNavigator) },
        onEventSelected = { eventId -> onEventSelected(resultNavigator, eventId) }
    )
}

/**
 * As in the exhibitor flow, back closes without a result and a pick returns the chosen event id.
 */
private fun dismissEventSelection(resultNavigator: ResultBackNavigator<String>) {
    resultNavigator.navigateBack()
}

private fun onEventSelected(resultNavigator: ResultBackNavigator<String>, eventId: String) {
    // The event id is returned exactly as the screen supplied it, so an empty id would reach the
    // recipient as is.
    resultNavigator.navigateBack(eventId)
}
