/*
 * Top app bar for the language list. The back arrow calls onBackPressed, and an underlined save
 * button that calls onSavePressed appears only while showSave is true. The title and the button
 * text both come from QualificationStyleIds strings.
 */
package language

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.appbar.DravonoTopAppBar
import com.dravono.apps.feature.qualifiers.QualificationStyleIds
import components.underlinedButton
import theme.Spacing
import theme.Typography

@Composable
fun LanguageAppBar(
    showSave: Boolean,
    onBackPressed: () -> Unit,
    onSavePressed: () -> Unit,
) {

    DravonoTopAppBar(
        title = stringResource(QualificationStyleIds.styleDialog),
        appBarTitle = null,
        onBackArrowPressed = onBackPressed,
        actions = {
            if (showSave) {
                underlinedButton(
                    modifier = Modifier.padding(
                        horizontal = Spacing.m,
                        vertical = Spacing.s
                    ),
                    text = stringResource(QualificationStyleIds.styleButton),
                    style = Typography.overline,
                    onClick = onSavePressed,
                )
            }
        }
    )
}
