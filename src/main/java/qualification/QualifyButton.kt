package qualification

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.buttons.FilledButtonMedium
import com.dravono.apps.feature.qualifiers.R

/** The prompt to qualify the lead a profile shows while the connection is not qualified yet. */
@Composable
fun QualifyButton(
    onQualify: () -> Unit,
    modifier: Modifier = Modifier,
) {
    FilledButtonMedium(
        modifier = modifier.fillMaxWidth(),
        onClick = onQualify,
        text = stringResource(R.string.qualification_title),
    )
}
