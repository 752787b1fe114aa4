/*
 * Renders a lead's qualification section from its state: a spinner while loading, otherwise each
 * reply as a caption-styled title over a body-styled value, followed by the qualify button.
 */
package app.survey.question

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravono.apps.feature.qualifiers.R
import qualification.QualifyButton
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * A lead's qualification answers, one title and value each (form answers, score, notes), then the
 * action that opens the form; with no answer yet, only that action.
 */
@Composable
fun QualificationSection(
    state: QualificationUiState,
    onQualifyClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.s)) {
        when (state) {
            QualificationUiState.Loading -> CircularProgressIndicator()
            QualificationUiState.Empty -> Unit
            is QualificationUiState.Replies -> state.replies.forEach { QualificationReply(it) }
        }
        // The button is hidden only while loading, so both an empty and an answered state offer
        // it.
        if (state != QualificationUiState.Loading) {
            QualifyButton(onQualify = onQualifyClick)
        }
    }
}

@Composable
private fun QualificationReply(reply: FormReply) {
    // Choice values are joined with ", ", so two picks show as "A, B"; the rating drops any
    // fraction, so 4.7 shows as "4"; score and notes take their titles from string resources.
    val (title, value) = when (reply) {
        is FormReply.ChoiceOrTextReply.ChoiceReply -> reply.title to reply.values.joinToString()
        is FormReply.ChoiceOrTextReply.TextReply -> reply.title to reply.text
        is FormReply.Rating -> stringResource(R.string.qualification_score) to reply.rating.toInt().toString()
        is FormReply.Notes -> stringResource(R.string.qualification_notes) to reply.notes
    }
    Column {
        Text(title, style = Typography.captionLarge, color = ThemeProvider.colors.onSurface)
        Text(value, style = Typography.bodyLarge, color = ThemeProvider.colors.onSurface)
    }
}
