/*
 * Renders a centered error screen with an optional looping animation loaded from a URL, a title, a
 * message and an optional action button. LottieErrorView stacks these top to bottom in a Column.
 * It passes the URL to GenerateLottieAnimationCompose, which draws nothing when the URL is null.
 */
package app.lottie

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.presentation.DimenIds
import app.typography.TextSize
import app.ui.buttons.FilledButtonMedium
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
private fun GenerateLottieAnimationCompose(animationUrl: String?) {
    // With a null URL nothing is composed and no height is reserved, so the title moves to the top
    // of the column.
    animationUrl?.let {
        // The composition loads asynchronously from the URL and its value stays null until loading
        // finishes; progress and drawing simply wait until it arrives.
        val lottieComposition by rememberLottieComposition(
            spec = LottieCompositionSpec.Url(it)
        )
        // IterateForever makes progress run from 0 to 1 over and over, so the animation loops for
        // as long as it stays on screen.
        val progress by animateLottieCompositionAsState(
            composition = lottieComposition,
            iterations = LottieConstants.IterateForever,
        )
        LottieAnimation(
            composition = lottieComposition,
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = DimenIds.lottie_error_animation_height))
        )
    }
}

@Composable
fun LottieErrorView(
    title: String,
    message: String,
    actionButtonText: String,
    animationUrl: String?,
    onActionButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Spacing.m,
                vertical = Spacing.m
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GenerateLottieAnimationCompose(animationUrl)
        Text(
            modifier = Modifier
                .padding(top = Spacing.m),
            text = title,
            style = Typography.headingLarge,
            color = ThemeProvider.colors.textPrimary,
            textAlign = TextAlign.Center,
        )
        // The explicit fontSize replaces the size given by the captionLarge style and keeps the
        // style's other attributes.
        Text(
            modifier = Modifier
                .padding(top = Spacing.s),
            text = message,
            style = Typography.captionLarge,
            color = ThemeProvider.colors.textSecondary,
            fontSize = TextSize.SMALL.sizeSp.sp,
            textAlign = TextAlign.Center,
        )
        // A blank label such as "" or "   " removes the button entirely, and onActionButtonClick
        // is then never used, so callers pass a blank string to show no action.
        if (actionButtonText.isNotBlank()) {
            FilledButtonMedium(
                modifier = Modifier.padding(top = Spacing.m),
                onClick = onActionButtonClick,
                text = actionButtonText,
            )
        }
    }
}
