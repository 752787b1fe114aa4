/*
 * Lays out the selected people as a horizontally scrolling row and hands each one's id to onDelete
 * when that item asks to be removed.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.selected

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.invitation.SelectedPerson

import theme.Spacing

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun SelectedParticipantsHorizontalList(
    people: ImmutableList<SelectedPerson>,
    onDelete: (String) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(
            horizontal = Spacing.s,
            vertical = dimensionResource(
                R.dimen.selected_participants_vertical_padding
            )
        ),
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.m)
    ) {
        // Keying items by id lets animateItem follow each person as the list changes, so removals
        // animate. LazyRow throws on duplicate keys, so ids must be unique within people.
        items(
            items = people,
            key = { it.id }
        ) { selectedPerson ->
            SelectedParticipantComponent(
                modifier = Modifier
                    .animateItem(),
                person = selectedPerson,
                onDelete = { onDelete(selectedPerson.id) }
            )
        }
    }
}
