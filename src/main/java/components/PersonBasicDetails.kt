/*
 * Lays out a centred block of a person's name and up to two secondary lines, spaced by
 * Spacing.xxs.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.Spacing

/** A person's name over their job title and company, centred; a line that is empty is left out. */
@Composable
fun PersonBasicDetails(
    modifier: Modifier = Modifier,
    name: String,
    jobTitle: String?,
    companyName: String?,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Spacing.xxs),
    ) {
        Text(text = name, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // Null and blank values are both dropped and the order is kept: jobTitle " " with
        // companyName "Sales" shows the name and one line, Sales; with both missing, only the name
        // shows.
        listOfNotNull(jobTitle, companyName).filter { it.isNotBlank() }.forEach {
            Text(text = it, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        }
    }
}
