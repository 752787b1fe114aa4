package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dravono.apps.feature.contacts.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** The banner over the event's contacts while offline scans wait to be synced; a tap opens them. */
@Composable
fun UnsyncedContactComponent(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.contacts_unsynced_title),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(Spacing.m),
        color = ThemeProvider.colors.textPrimary,
        style = Typography.bodyMedium,
    )
}
