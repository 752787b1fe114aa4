/*
 * Renders a caption naming the exhibitor the survey is answered for, followed by a clickable
 * change link, or nothing at all when the state is Hide. The caption is one annotated string, and
 * its link annotation calls the supplied callback when tapped.
 */
package app.survey.question

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import app.presentation.StringIds
import theme.LinkDefaults
import theme.ThemeProvider
import theme.Typography

@Composable
internal fun ExhibitorHeader(
    modifier: Modifier = Modifier,
    exhibitorSection: ExhibitorNameState,
    onChangeExhibitorClick: () -> Unit
) {
    when (exhibitorSection) {
        is ExhibitorNameState.Show -> {
            Text(
                modifier = modifier,
                text = prepareText(exhibitorSection.exhibitorName, onChangeExhibitorClick),
                style = Typography.captionLarge.copy(
                    color = ThemeProvider.colors.textSecondary
                )
            )
        }

        ExhibitorNameState.Hide -> Unit
    }
}

@Composable
private fun prepareText(
    exhibitorName: String,
    onClick: () -> Unit
): AnnotatedString = buildAnnotatedString {
    // The trailing space keeps the formatted caption from running straight into the link text
    // appended after it.
    append(stringResource(StringIds.survey_question_on_behalf_of, exhibitorName) + " ")
    // Only the appended change text carries the clickable annotation, so taps on the caption part
    // do nothing.
    withLink(
        link = LinkAnnotation.Clickable(
            tag = "switch_exhibitor",
            styles = LinkDefaults.textLinkStyle()
        ) {
            onClick()
        }
    ) {
        append(stringResource(StringIds.survey_question_change))
    }
}
