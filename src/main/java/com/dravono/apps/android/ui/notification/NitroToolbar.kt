package com.dravono.apps.android.ui.notification

import androidx.compose.runtime.Composable

/** The notifications tab's top bar: its title, with the home menu button. */
@Composable
fun NitroToolbar() = NotificationComposableSingletons.actionComposable()
