package components

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeProvider
import theme.Typography

/** How strongly a button's action weighs: a danger action (ending something) shows in the danger colours. */
enum class ButtonSeverity {
    Danger,
}

/** A filled button with its label, coloured by its severity. */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    label: String,
    severity: ButtonSeverity,
) {
    val colors = when (severity) {
        ButtonSeverity.Danger -> ButtonDefaults.buttonColors(
            containerColor = ThemeProvider.colors.danger,
            contentColor = ThemeProvider.colors.onDanger,
        )
    }
    Button(onClick = onClick, modifier = modifier, colors = colors) {
        Text(text = label, style = Typography.labelLarge)
    }
}
