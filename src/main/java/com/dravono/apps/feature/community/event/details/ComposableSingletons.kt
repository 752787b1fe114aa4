/*
 * Holds one shared composable lambda that draws HomeMenuIcon.
 */
package com.dravono.apps.feature.community.event.details

import androidx.compose.runtime.Composable
import com.dravono.apps.core.ui.base.home.HomeMenuIcon

object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        HomeMenuIcon()
    }
}
