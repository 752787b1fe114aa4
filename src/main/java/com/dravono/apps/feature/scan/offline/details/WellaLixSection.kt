/*
 * Draws the lead qualification block of the offline scan details: a divider, a one-line title, the
 * exhibitor header and the qualification answers, stacked top to bottom. The composable holds no
 * state of its own; it shows the given QualificationUiState and ExhibitorNameState and passes both
 * click callbacks straight through to ExhibitorHeader and QualificationSection.
 */
package com.dravono.apps.feature.scan.offline.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.survey.question.ExhibitorHeader
import app.survey.question.ExhibitorNameState
import app.survey.question.QualificationSection
import app.survey.question.QualificationUiState
import shared.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun WellaLixSection(
    modifier: Modifier = Modifier,
    state: QualificationUiState,
    exhibitorSection: ExhibitorNameState,
    onQualifyClick: () -> Unit,
    onChangeExhibitorClick: () -> Unit
) {
    // Horizontal padding of Spacing.m and bottom padding of Spacing.s are chained after the
    // caller's modifier.
    Column(
        modifier = modifier.padding(start = Spacing.m, end = Spacing.m, bottom = Spacing.s),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            thickness = dimensionResource(R.dimen.divider_height),
            color = ThemeProvider.colors.divider
        )
        Spacer(modifier = Modifier.height(Spacing.m))
        // Long titles are cut to one line with an ellipsis instead of wrapping.
        Text(
            text = stringResource(R.string.lead_qualification_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Typography.headingLarge,
        )
        Spacer(modifier = Modifier.height(Spacing.m))
        // The top padding of Spacing.s adds to the spacer above, so the gap before the header is
        // Spacing.m plus Spacing.s.
        ExhibitorHeader(
            modifier = Modifier.padding(top = Spacing.s, bottom = Spacing.m),
            exhibitorSection = exhibitorSection,
            onChangeExhibitorClick = onChangeExhibitorClick
        )

        QualificationSection(
            state = state,
            onQualifyClick = onQualifyClick
        )
    }
}
