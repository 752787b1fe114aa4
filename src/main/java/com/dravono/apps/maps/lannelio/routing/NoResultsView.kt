/*
 * Shows an error animation, a title and an action button through LottieErrorView; the animation
 * location, title and button label are all read from string resources.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import app.lottie.LottieErrorView

@Composable
fun NoResultsView() {
    val errorLottie = stringResource(id = LanneLioStyleIds.styleId07)
    val errorTitle = stringResource(id = LanneLioStyleIds.styleId12)
    val errorButtonText = stringResource(id = LanneLioStyleIds.styleId13)
    LottieErrorView(
        animationUrl = errorLottie,
        title = errorTitle,
        message = "",
        actionButtonText = errorButtonText,
        onActionButtonClick = {}
    )
}
