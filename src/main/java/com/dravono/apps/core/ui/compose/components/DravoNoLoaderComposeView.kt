/*
 * Hosts the app's loader composable inside an Android View, so XML layouts and view code can show
 * it. The view is not injected itself. It fetches the AppColoringManager from Hilt's singleton
 * component through an entry point. Content then wraps DravoNoLoader in the app theme built from
 * that manager.
 */
package com.dravono.apps.core.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import components.DravoNoLoader
import components.contentInAppThemeWithManager
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.theme.AppColoringManager

class DravoNoLoaderComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Resolved on first use in Content, not when the view is constructed.
     */
    private val coloringManager by lazy {
        getAppColoringManagerEntryPoint().getColoringManager()
    }

    @InstallIn(SingletonComponent::class)
    @dagger.hilt.EntryPoint
    interface ColoringManagerProvider {
        fun getColoringManager(): AppColoringManager
    }

    /**
     * Goes through the application context, since the view's own context need not be the
     * application.
     */
    private fun getAppColoringManagerEntryPoint(): ColoringManagerProvider {
        return EntryPointAccessors.fromApplication(
            context.applicationContext,
            ColoringManagerProvider::class.java
        )
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(appColoringManager = this.coloringManager) {
            DravoNoLoader()
        }
    }
}
