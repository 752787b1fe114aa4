/*
 * Builds the qualification card as a Compose column: a title, then optional event and exhibitor
 * lines, then a body chosen by QualificationUiState. Each of the event and exhibitor lines appears
 * only in its Show state and sends its change tap to its own callback. Two private helpers draw
 * the parts: ChangeableLine draws one line with a change button, and Reply draws one answer as a
 * label over a value.
 */
package app.people.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.survey.question.EventSheetState
import app.survey.question.ExhibitorNameState
import app.survey.question.FormReply
import app.survey.question.QualificationUiState
import com.dravono.apps.feature.qualifiers.R
import qualification.QualifyButton

/**
 * The lead qualification card of a profile: the event and the exhibitor it qualifies for (each
 * with a "change" action when there is a choice), then the answers given, or the prompt to
 * qualify when there are none.
 */
@Composable
fun WellaLixSection(
    state: QualificationUiState,
    eventSheet: EventSheetState,
    exhibitorName: ExhibitorNameState,
    onQualifyClick: () -> Unit,
    onEventChangeClick: () -> Unit,
    onExhibitorChangeClick: () -> Unit,
) {
    // spacedBy puts 8 dp between each pair of children, so lines that are hidden leave no empty
    // gaps.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.qualification_title), style = MaterialTheme.typography.titleMedium)
        if (eventSheet is EventSheetState.Show) {
            ChangeableLine(eventSheet.event.title, onEventChangeClick)
        }
        if (exhibitorName is ExhibitorNameState.Show) {
            ChangeableLine(exhibitorName.exhibitorName, onExhibitorChangeClick)
        }
        when (state) {
            // Loading shows only a spinner, centred in the column through ColumnScope's align.
            QualificationUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            // Empty shows just the qualify button. Replies lists the answers in their given order
            // and then the same button, so the user can qualify in both loaded states.
            QualificationUiState.Empty -> QualifyButton(onQualify = onQualifyClick)
            is QualificationUiState.Replies -> {
                state.replies.forEach { Reply(it) }
                QualifyButton(onQualify = onQualifyClick)
            }
        }
    }
}

@Composable
private fun ChangeableLine(text: String, onChange: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A weight of 1f gives the text all the width the button leaves. A long title wraps
        // instead of pushing the button off the row.
        Text(text, modifier = Modifier.weight(1f))
        TextButton(onClick = onChange) { Text(stringResource(R.string.qualification_change)) }
    }
}

@Composable
private fun Reply(reply: FormReply) {
    // Choices are joined with joinToString's default ", " separator. A fractional rating is cut by
    // toInt(), so 4.7 shows as 4. Rating and notes take fixed titles from resources, while choice
    // and text replies bring their own titles.
    val (title, value) = when (reply) {
        is FormReply.ChoiceOrTextReply.ChoiceReply -> reply.title to reply.values.joinToString()
        is FormReply.ChoiceOrTextReply.TextReply -> reply.title to reply.text
        is FormReply.Rating -> stringResource(R.string.qualification_score) to reply.rating.toInt().toString()
        is FormReply.Notes -> stringResource(R.string.qualification_notes) to reply.notes
    }
    Column {
        Text(title, style = MaterialTheme.typography.labelMedium)
        Text(value, style = MaterialTheme.typography.bodyMedium)
    }
}
