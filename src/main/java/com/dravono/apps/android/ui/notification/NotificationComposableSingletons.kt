package com.dravono.apps.android.ui.notification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di.StringIds
import app.ui.appbar.DravonoTopAppBarBaseWithTitle
import com.dravono.apps.core.ui.base.home.HomeMenuIcon

/**
 * Holds two composable lambdas for the notifications screen. The app bar lambda takes its
 * navigation icon from the first lambda, which draws the home menu icon.
 */
object NotificationComposableSingletons {
    val emptyStateComposable: @Composable () -> Unit = {
        HomeMenuIcon()
    }

    /**
     * Top app bar titled with the notifications string, a null appBarTitle and the menu icon as
     * its navigation icon.
     */
    val actionComposable: @Composable () -> Unit = {
        DravonoTopAppBarBaseWithTitle(
            title = stringResource(StringIds.notificationsTitle),
            appBarTitle = null,
            navigationIcon = NotificationComposableSingletons.emptyStateComposable,
        )
    }
}
