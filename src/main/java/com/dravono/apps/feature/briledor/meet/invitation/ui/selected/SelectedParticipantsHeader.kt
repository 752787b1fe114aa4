/*
 * Renders the header of a participant picker: a heading with the selected count, a search field,
 * and a horizontal row of selected people when the selection is shown. All state is held by the
 * caller, which passes in the count, selection and query and gets edits and removals back through
 * the two callbacks.
 */
package com.dravono.apps.feature.briledor.meet.invitation.ui.selected

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantSelection
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantSelection.Hidden
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantSelection.SelectedPeople

import theme.Spacing
import theme.ThemeProvider
import theme.Typography

import app.evderen.SimpleBorderTextField
import textfield.TextFieldIcon

@Composable
internal fun SelectedParticipantsHeader(
    count: Int,
    selectedPeople: ParticipantSelection,
    query: String,
    onQueryChange: (String) -> Unit,
    onSelectedPeopleRemove: (String) -> Unit
) {
    // animateContentSize smooths the height change when the selection switches between Hidden and
    // SelectedPeople and the row appears or disappears.
    Column(
        modifier = Modifier
            .animateContentSize()
    ) {
        // The count is turned into a string before formatting, so 3 is inserted into the resource
        // as "3".
        Text(
            modifier = Modifier
                .padding(Spacing.m),
            text = stringResource(R.string.selected_participants_count, count.toString()),
            style = Typography.HeadingStyles.body,
            color = ThemeProvider.colors.textPrimary
        )
        Spacer(modifier = Modifier.height(Spacing.s))
        // The field shows query exactly as given and sends each edit to onQueryChange, so its text
        // changes only when the caller passes back a new query.
        SimpleBorderTextField(
            modifier = Modifier
                .padding(horizontal = Spacing.m),
            true,
            text = query,
            placeholder = stringResource(R.string.participants_search_hint),
            leadingIcon = TextFieldIcon.Resource(R.drawable.ic_search),
            onTextFieldInputChanged = onQueryChange
        )
        when (selectedPeople) {
            // Hidden draws nothing, leaving just the heading, spacer and search field.
            Hidden -> {}
            is SelectedPeople ->
                SelectedParticipantsHorizontalList(
                    people = selectedPeople.selectedPeople,
                    onDelete = onSelectedPeopleRemove
                )
        }
    }
}
