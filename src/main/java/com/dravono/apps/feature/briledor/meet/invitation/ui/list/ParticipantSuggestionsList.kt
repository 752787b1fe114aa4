/*
 * Renders a lazy list of mixed participant rows and maps each row kind to its composable: group
 * headers, loading skeletons, selectable people and see-more buttons. A tap on a person sends the
 * person's id up through onPersonSelected. A see-more tap sends that group's SuggestionType
 * through onLoadMore. The list keeps no state of its own, so the caller rebuilds items as data
 * loads.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.list

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dravono.apps.feature.briledor.meet.invitation.HeaderItem
import com.dravono.apps.feature.briledor.meet.invitation.LoaderItem
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantRow
import com.dravono.apps.feature.briledor.meet.invitation.SeeMoreItem
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionPerson
import com.dravono.apps.feature.briledor.meet.invitation.SuggestionType

import kotlinx.collections.immutable.ImmutableList

@Composable
fun ParticipantSuggestionsList(
    modifier: Modifier = Modifier,
    items: ImmutableList<ParticipantRow>,
    onPersonSelected: (String) -> Unit,
    onLoadMore: (SuggestionType) -> Unit,
) {
    // Every row uses animateItem, so insertions, removals and moves animate; this depends on the
    // stable keys below.
    LazyColumn(modifier) {
        // Keys must be unique across the whole list. The prefixes keep "header: Contacts" and "see
        // more: Contacts" apart, and person ids must not repeat. contentType is the row's runtime
        // class name, so composition is reused only between rows of the same kind.
        itemsIndexed(
            items = items,
            key = { index, item ->
                when (item) {
                    is HeaderItem -> "header: " + item.type.name
                    // The row index gives every loader key a distinct, stable value, so several
                    // loader rows never clash.
                    LoaderItem -> "loader $index"
                    is SuggestionPerson -> "person: " + item.id
                    is SeeMoreItem -> "see more: " + item.type.name
                }
            },
            contentType = { _, item -> item::class.java.name },
        ) { _, item ->
            when (item) {
                is HeaderItem -> SuggestionHeader(
                    modifier = Modifier.animateItem(),
                    header = item,
                )

                // LoaderItem is matched by equality rather than by is, because it is a single
                // shared value; its skeleton needs no data.
                LoaderItem -> SuggestionMeetingPersonSkeleton(modifier = Modifier.animateItem())
                is SuggestionPerson -> SuggestionMeetingPerson(
                    modifier = Modifier.animateItem(),
                    person = item,
                    onPersonSelected = onPersonSelected,
                )

                is SeeMoreItem -> SuggestionSeeMore(
                    modifier = Modifier.animateItem(),
                    seeMore = item,
                    onClick = onLoadMore,
                )
            }
        }
    }
}
