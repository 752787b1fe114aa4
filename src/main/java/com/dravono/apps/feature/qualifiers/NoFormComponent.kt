/*
 * Shows the section offered when there is no form: a header, a line of explanatory text and an
 * outlined button that passes its click to onCreateFormClick. All three texts come from string
 * resources, and the column's 16 dp horizontal padding lines them up with the other sections.
 */
package com.dravono.apps.feature.qualifiers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.OutlinedButtonMedium
import survey.Header
import theme.Typography

@Composable
fun NoFormComponent(
    onCreateFormClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
    ) {
        // The zero top margin leaves the spacing above the header to whatever sits before this
        // section.
        Header(
            mainText = stringResource(R.string.style_default),
            marginTop = 0.dp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.style_title),
            style = Typography.HeadingStyles.body,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The click is only forwarded, so whatever happens when a form is created is decided by
        // the caller.
        OutlinedButtonMedium(
            text = stringResource(R.string.style_button),
            icon = R.drawable.ic_qualifications,
            onClick = onCreateFormClick
        )
    }
}
