/*
 * Draws the empty state for the pending connections list: a decorative image above a centered
 * title and subtitle. The three pieces sit in a column with medium spacing, and the column is
 * centered inside a padded box. The component takes no data and reads only resources and theme
 * values, so it looks the same every time it is shown.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dravono.apps.feature.contacts.ContactsDrawables
import com.dravono.apps.feature.contacts.ContactsStrings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun NoConnectionsComponent(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before the padding, so any size the caller sets includes the
    // Spacing.m inset, and the column is centered in the space that is left.
    Box(
        modifier = modifier
            .padding(Spacing.m),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.m),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With a null contentDescription, accessibility services skip the image, so only the
            // two texts are announced.
            Image(
                painter = painterResource(ContactsDrawables.assetsEmptyMatches),
                contentDescription = null
            )

            Text(
                text = stringResource(ContactsStrings.pendingConnectionsTitle),
                textAlign = TextAlign.Center,
                color = ThemeProvider.colors.textPrimary,
                style = Typography.headingLarge
            )

            // Centered like the title, so wrapped lines stay balanced. It uses textSecondary and a
            // different heading style to sit below the title visually.
            Text(
                text = stringResource(ContactsStrings.pendingConnectionsSubtitle),
                textAlign = TextAlign.Center,
                color = ThemeProvider.colors.textSecondary,
                style = Typography.HeadingStyles.heading
            )
        }
    }
}
