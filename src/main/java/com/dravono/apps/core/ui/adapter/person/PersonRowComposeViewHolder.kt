/*
 * Shows a PersonDetailsWithPeopleViewFeaturedCard in a RecyclerView row by setting Compose content
 * on the row's ComposeView. bind wraps the content in contentInAppTheme with the given coloring
 * and hands it to PersonRowContentView. That view draws the person's basic details, an optional
 * featured card, and then either a divider or a spacer. A click anywhere on the column sends the
 * person to impressionCallback. The invitation, connect and message clicks become PersonRowAction
 * values for actionCallback.
 */
package com.dravono.apps.core.ui.adapter.person

import components.contentInAppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PersonRowBinding
import app.people.Person2
import app.people.PersonDetailsWithPeopleViewFeaturedCard
import app.presentation.DimenIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.adapter.person.compose.FeaturedCard
import theme.Spacing
import theme.ThemeProvider

// Compose-based PersonRow
class PersonRowComposeViewHolder(
    private val binding: PersonRowBinding,
    private val impressionCallback: (Person2) -> Unit,
    private val actionCallback: (PersonRowAction) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Call this on every bind, because it replaces the composition held by the recycled
     * ComposeView; showVerticalDivider decides whether the row ends with a divider or a plain gap.
     */
    fun bind(
        personDetailsWithPeopleViewFeaturedCard: PersonDetailsWithPeopleViewFeaturedCard,
        coloring: AppColoring,
        showVerticalDivider: Boolean,
    ) {
        // The callbacks passed down are the ones fixed at construction, so only the card, coloring
        // and divider flag change between binds.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                PersonRowContentView(
                    card = personDetailsWithPeopleViewFeaturedCard,
                    showVerticalDivider = showVerticalDivider,
                    onSinglePersonClick = impressionCallback,
                    onActionClick = actionCallback,
                )
            }
        }
    }
}

/**
 * Lays out the row as a padded column whose children are spaced by Spacing.contentPadding, and
 * turns each button callback into a PersonRowAction.
 */
@Composable
private fun PersonRowContentView(
    card: PersonDetailsWithPeopleViewFeaturedCard,
    showVerticalDivider: Boolean,
    onSinglePersonClick: (Person2) -> Unit,
    onActionClick: (PersonRowAction) -> Unit,
) {
    // The same person object feeds the details view and all three actions, so every emitted action
    // names the person that is shown.
    val person = card.person
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember {
                    // The interaction source is remembered so that the ripple's press state
                    // survives recomposition instead of being recreated each time.
                    MutableInteractionSource()
                },
                indication = ripple(),
                enabled = true,
                onClick = {
                    onSinglePersonClick.invoke(card.person)
                },
            )
            .padding(top = Spacing.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Spacing.contentPadding),
    ) {
        // Person.BasicDetails
        PersonBasicDetailsView(
            simplePersonData = person.data,
            status = person.status,
            isOnline = person.isOnline(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Spacing.contentPadding,
                    end = Spacing.contentPadding,
                ),
            onInvitationClicked = {
                onActionClick.invoke(PersonRowAction.InvitationReceivedClicked(person))
            },
            onConnectClicked = {
                onActionClick.invoke(PersonRowAction.ConnectClicked(person))
            },
            onMessageClicked = {
                onActionClick.invoke(PersonRowAction.MessageClicked(person))
            },
        )
        // The featured card is composed only when it has content; when it is skipped, spacedBy
        // adds no gap for it, so the details are followed directly by the divider or spacer.
        if (card.peopleViewFeaturedCard.hasContent()) {
            FeaturedCard(
                card = card.peopleViewFeaturedCard,
                modifier = Modifier.padding(start = dimensionResource(DimenIds.contentStartPadding), end = Spacing.contentPadding),
            )
        }
        // Vertical Divider
        if (showVerticalDivider) {
            // The divider is inset from the start by contentStartPadding and has no padding on the
            // other sides.
            VerticalDivider(modifier = Modifier
                .padding(start = dimensionResource(id = DimenIds.contentStartPadding), bottom = 0.dp, end = 0.dp, top = 0.dp)
            )
        } else {
            // Without a divider, this spacer still leaves a gap of Spacing.normal at the bottom,
            // on top of the column spacing placed before it.
            Spacer(
                modifier = Modifier.height(Spacing.normal),
            )
        }
    }
}

/**
 * Draws a full-width bar, as tall as DimenIds.dividerHeight, filled with the theme's divider
 * color.
 */
@Composable
private fun VerticalDivider(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenIds.dividerHeight))
            .background(ThemeProvider.colors.divider),
    )
}
