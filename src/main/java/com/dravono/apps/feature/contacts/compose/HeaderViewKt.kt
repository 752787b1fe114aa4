/*
 * Draws one full-width, start-aligned heading line on the contacts background color, padded by
 * theme spacing and cut with an ellipsis when it does not fit. Its text color comes from
 * getTextColor, which receives shortHeader and the theme's primary text color. The contacts list
 * calls it with null for shortHeader.
 */
package com.dravono.apps.feature.contacts.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.compose.getTextColor
import com.dravono.apps.feature.contacts.ContactsResourceIds
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun HeaderView(header: String, shortHeader: Int?){
    Text(
        text = header,
        style = Typography.headingLarge,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ContactsResourceIds.backgroundColor))
            .padding(horizontal = Spacing.m, vertical = Spacing.s),
        color = getTextColor(shortHeader, ThemeProvider.colors.textPrimary),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
