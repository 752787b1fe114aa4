package com.dravono.apps.feature.qualifiers

import androidx.compose.runtime.Composable
import app.nav.destinations.EventSelectionDestination as EventSelectionRoute
import app.nav.destinations.ExhibitorSelectionDestination as ExhibitorSelectionRoute
import app.people.ExhibitorItem
import com.dravono.apps.core.ui.compose.components.qualifiers.EventSelectionScreen
import com.dravono.apps.core.ui.compose.components.qualifiers.ExhibitorSelectionScreen
import eventinfo.EventItem
import xi.e_2
import yi.g_2
import yi.m_2

/**
 * Both recipients take String results, matching the ids that ExhibitorSelectionDestination and
 * EventSelectionDestination send back.
 */
@Composable
fun QualificationDestination(
    parameters: QualificationFormInitParams,
    navigator: e_2,
    onBackPressed: () -> Unit,
    exhibitorResultRecipient: m_2<ExhibitorSelectionRoute, String>,
    eventResultRecipient: m_2<EventSelectionRoute, String>,
) {
    // onBack goes through handleBackPress, so onBackPressed is not called when navigator.a()
    // returns true.
    QualificationScreen(
        parameters = parameters,
        navigator = navigator,
        onBack = { handleBackPress(navigator, onBackPressed) },
        exhibitorResultRecipient = exhibitorResultRecipient,
        eventResultRecipient = eventResultRecipient
    )
}

// Falls back to onBackPressed when the navigator could not go back itself.
private fun handleBackPress(navigator: e_2, onBackPressed: () -> Unit) {
    if (!navigator.a()) {
        onBackPressed.invoke()
    }
}

@Composable
fun ExhibitorSelectionDestination(
    bravano: ArrayList<ExhibitorItem>,
    resultNavigator: g_2<String>
) {
    ExhibitorSelectionScreen(
        bravano = p20.a_2.f(bravano),
        onBack = { dismissExhibitorSelection(resultNavigator) },
        onExhibitorSelected = { exhibitorId -> onExhibitorSelected(resultNavigator, exhibitorId) }
    )
}

/**
 * Back closes the selection through b() with no result; only a picked exhibitor id is returned,
 * via a().
 */
private fun dismissExhibitorSelection(resultNavigator: g_2<String>) {
    resultNavigator.b()
}

private fun onExhibitorSelected(resultNavigator: g_2<String>, exhibitorId: String) {
    resultNavigator.a(exhibitorId)
}

@Composable
fun EventSelectionDestination(
    events: ArrayList<EventItem>,
    resultNavigator: g_2<String>
) {
    EventSelectionScreen(
        events = p20.a_2.f(events),
        onBack = { dismissEventSelection(resultNavigator) },
        onEventSelected = { eventId -> onEventSelected(resultNavigator, eventId) }
    )
}

/**
 * As in the exhibitor flow, b() closes without a result and a() returns the chosen event id.
 */
private fun dismissEventSelection(resultNavigator: g_2<String>) {
    resultNavigator.b()
}

private fun onEventSelected(resultNavigator: g_2<String>, eventId: String) {
    resultNavigator.a(eventId)
}
