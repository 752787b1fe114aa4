package com.dravono.apps.core.ui.adapter.person.compose

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.people.PersonStatusDetails
import com.dravono.apps.core.ui.R

/**
 * The action a row offers for the viewer's status with the person: connect to a stranger, answer a
 * received request, message a contact; a sent request only shows as such.
 */
@Composable
fun PersonStatusActions(
    details: PersonStatusDetails,
    modifier: Modifier = Modifier,
    onInvitationClicked: () -> Unit,
    onConnectClicked: () -> Unit,
    onMessageClicked: () -> Unit,
) {
    when (details) {
        PersonStatusDetails.NOT_CONNECTED -> OutlinedButton(onConnectClicked, modifier) { Text(stringResource(R.string.people_connect)) }
        PersonStatusDetails.INVITED -> OutlinedButton(onInvitationClicked, modifier) { Text(stringResource(R.string.people_request_received)) }
        PersonStatusDetails.PENDING -> Text(stringResource(R.string.people_request_sent), modifier)
        PersonStatusDetails.CONNECTED -> OutlinedButton(onMessageClicked, modifier) { Text(stringResource(R.string.people_message)) }
        PersonStatusDetails.SELF, PersonStatusDetails.RECORD -> Unit
    }
}
