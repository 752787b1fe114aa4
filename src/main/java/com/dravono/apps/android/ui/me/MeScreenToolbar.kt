package com.dravono.apps.android.ui.me

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di.StringIds
import app.ui.appbar.DravonoTopAppBarBaseWithTitle
import com.dravono.apps.core.ui.base.home.HomeMenuIcon

/** The Me tab's top bar: its title, with the home menu button as navigation icon. */
@Composable
fun MeScreenToolbar() {
    DravonoTopAppBarBaseWithTitle(
        title = stringResource(StringIds.me_title),
        navigationIcon = { HomeMenuIcon() },
    )
}
