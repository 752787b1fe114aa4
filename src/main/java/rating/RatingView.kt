/*
 * Runs a two-step rating prompt whose current step is held in remembered Compose state inside
 * RatingDialog. The first step is composed only while that state is FirstStep. Its right button
 * switches the state to SecondStep, and its left button hides the dialog and reports Feedback. The
 * second step then animates in, and each of its buttons calls hideRatingDialog before it passes a
 * RatingEvent to setRatingViewEvent. showFirstStep and showSecondStep only fill RateAppComponent
 * with step-specific strings, colors and click lambdas.
 */
package rating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import app.di.StringIds
import app.di.ColorIds
import theme.ThemeProvider

@Composable
internal fun RatingDialog(
    hideRatingDialog: () -> Unit,
    setRatingViewEvent: (event: RatingEvent) -> Unit,
) {
    // The step survives recomposition only while RatingDialog stays in composition. If the dialog
    // is removed and added again, it restarts at FirstStep. No code path moves the state back from
    // SecondStep to FirstStep.
    var ratingStep by remember { mutableStateOf<RatingStep>(RatingStep.FirstStep) }

    // A plain if has no animation, so the first step disappears on the recomposition that changes
    // the state. During the enter animation, only the second step is on screen.
    if (ratingStep == RatingStep.FirstStep) {
        showFirstStep(
            feedbackButtonPress = {
                hideRatingDialog()
                setRatingViewEvent(RatingEvent.Feedback)
            },
            niceGoingButtonPress = { ratingStep = RatingStep.SecondStep },
        )
    }

    // The second step slides in from, and out to, the left edge
    AnimatedVisibility(
        visible = ratingStep is RatingStep.SecondStep,
        enter = slideInHorizontally(initialOffsetX = { -it }) + fadeIn(),
        exit = slideOutHorizontally(targetOffsetX = { -it }) + fadeOut(),
    ) {
        // Each handler hides the dialog first and then sends its event, so a caller that reacts to
        // the event already sees the dialog dismissed.
        showSecondStep(
            twitterButtonPress = {
                hideRatingDialog()
                setRatingViewEvent(RatingEvent.NiceGoing)
            },
            playStoreButtonPress = {
                hideRatingDialog()
                setRatingViewEvent(RatingEvent.NotNow)
            },
        )
    }
}

/**
 * The first-step button colors come from ThemeProvider, so they change with the theme.
 */
@Composable
fun showFirstStep(
    feedbackButtonPress: () -> Unit,
    niceGoingButtonPress: () -> Unit,
) {
    RateAppComponent(
        message = StringIds.rating_first_step_message,
        leftButtonProperties = ButtonProperties(
            ThemeProvider.colors.feedbackImageColor,
            ThemeProvider.colors.feedbackImageBackgroundColor,
            StringIds.rating_feedback_button,
            StringIds.rating_feedback_button_description,
            feedbackButtonPress,
        ),
        rightButtonProperties = ButtonProperties(
            ThemeProvider.colors.niceGoingImageColor,
            ThemeProvider.colors.niceGoingImageBackgroundColor,
            StringIds.rating_nice_going_button,
            StringIds.rating_nice_going_button_description,
            niceGoingButtonPress,
        ),
    )
}

/**
 * The second-step button colors come from fixed color resources on white backgrounds, so they do
 * not change with the theme.
 */
@Composable
fun showSecondStep(
    twitterButtonPress: () -> Unit,
    playStoreButtonPress: () -> Unit,
) {
    RateAppComponent(
        message = StringIds.rating_second_step_message,
        leftButtonProperties = ButtonProperties(
            colorResource(ColorIds.twitter_button_color),
            Color.White,
            StringIds.rating_twitter_button,
            StringIds.rating_twitter_button_description,
            twitterButtonPress,
        ),
        rightButtonProperties = ButtonProperties(
            colorResource(ColorIds.play_store_button_color),
            Color.White,
            StringIds.rating_play_store_button,
            StringIds.rating_play_store_button_description,
            playStoreButtonPress,
        ),
    )
}
