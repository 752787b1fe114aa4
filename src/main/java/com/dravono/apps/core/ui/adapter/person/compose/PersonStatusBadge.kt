package com.dravono.apps.core.ui.adapter.person.compose

import androidx.compose.runtime.Composable
import app.people.PersonStatusDetails

/** A contact row's status: the action its status offers (PersonStatusActions); a received request opens through onStatusClick. */
@Composable
fun PersonStatusBadge(
    status: PersonStatusDetails,
    onStatusClick: () -> Unit,
    onConnectClick: () -> Unit,
    onMessageClick: () -> Unit,
) {
    PersonStatusActions(
        details = status,
        onInvitationClicked = onStatusClick,
        onConnectClicked = onConnectClick,
        onMessageClicked = onMessageClick,
    )
}
