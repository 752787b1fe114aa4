/*
 * Draws one suggested person as a row: avatar, name with company, and a check box when
 * availability is Available. Only available people react to taps, which report the person's id
 * through onPersonSelected. The check box gets no change callback, so the checked state shown
 * comes only from the person.availability the caller supplies after handling the tap.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dravono.apps.components.swapCheckBox
import com.dravono.apps.feature.briledor.BrileDorDimenIds
import com.dravono.apps.feature.briledor.meet.invitation.SlotAvailability
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionPerson

import theme.Spacing

import profile.ProfileHeader
import com.dravono.apps.persondetails.PersonDetails

import androidx.compose.ui.res.dimensionResource

@Composable
fun SuggestionMeetingPerson(
    modifier: Modifier = Modifier,
    person: SuggestionPerson,
    onPersonSelected: (String) -> Unit,
) {
    val availability = person.availability
    // Available rows get a bounded ripple and a click handler. Unavailable rows are only stretched
    // to full width, so tapping them does nothing.
    val clickableModifier = when (availability) {
        is SlotAvailability.Available -> modifier.fillMaxWidth().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = true),
            onClick = { onPersonSelected(person.id) },
        )

        SlotAvailability.Unavailable -> modifier.fillMaxWidth()
    }
    // Padding comes after clickable, so the ripple and touch area also cover the padded space.
    val rowModifier = clickableModifier.padding(
        horizontal = Spacing.m,
        vertical = Spacing.s,
    )
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProfileHeader(
            modifier = Modifier.size(dimensionResource(BrileDorDimenIds.avatarSize)),
            name = person.name,
            photoUrl = person.imageUrl,
        )
        // weight(1f) gives the details all the width left after the avatar and the optional check
        // box, which keeps the box at the row's end.
        PersonDetails(
            modifier = Modifier
                .weight(1f)
                .padding(start = Spacing.m, end = Spacing.s),
            name = person.name,
            subtitle = person.company,
        )
        if (availability is SlotAvailability.Available) {
            // The box only mirrors state: it has no change callback, and toggling happens through
            // the row's click handler instead.
            swapCheckBox(
                checked = (availability as SlotAvailability.Available).checked,
                onCheckedChange = null,
            )
        }
    }
}
