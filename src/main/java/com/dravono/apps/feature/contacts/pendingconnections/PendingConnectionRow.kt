/*
 * Draws one pending-connection row as a full-width clickable column holding the person's basic
 * details. Below the details it draws either an indented divider or a small spacer.
 * PendingConnectionsComponent passes true for sentRequest when the next list item is another
 * connection and not a header, so the divider only separates rows inside one date group.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.people.ItemImage
import app.people.PersonStatusDetails
import com.dravono.apps.core.ui.adapter.person.PersonBasicDetailsView
import com.dravono.apps.feature.contacts.R
import theme.Spacing
import theme.ThemeProvider

@Composable
fun PendingConnection(
    person: ItemImage,
    status: PersonStatusDetails?,
    sentRequest: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick,
            )
            .padding(top = Spacing.m),
        verticalArrangement = Arrangement.spacedBy(Spacing.m),
    ) {
        // Every action callback passed here is empty and isOnline is fixed to false, so the only
        // handler this row supplies is the outer onClick.
        PersonBasicDetailsView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Spacing.m, end = Spacing.m),
            simplePersonData = person,
            status = status,
            isOnline = false,
            onInvitationClicked = { },
            onConnectClicked = { },
            onMessageClicked = { },
        )
        if (sentRequest) {
            // The divider starts after a dimension-resource inset and runs to the right edge at
            // 1dp.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.pending_connection_divider_start_padding)),
                thickness = 1.dp,
                color = ThemeProvider.colors.divider,
            )
        } else {
            // The last row of a group gets a Spacing.s gap instead of a line before the next
            // sticky header.
            Spacer(
                modifier = Modifier.height(Spacing.s)
            )
        }
    }
}
