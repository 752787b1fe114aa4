package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravono.apps.android.R
import theme.ThemeProvider
import theme.Typography

/** The link under a date that overlaps with the user's agenda: it opens the time-conflict sheet. */
@Composable
fun timeConflictButtonAction(onClick: () -> Unit) {
    underlinedButton(
        text = stringResource(R.string.time_conflict_title),
        style = Typography.TitleStyles.subtitle,
        textColor = ThemeProvider.colors.error,
        startIconRes = R.drawable.ic_time_conflict,
        onClick = onClick,
    )
}
