/*
 * Wraps the Compose MultiPersonIcon in an Android View so it can be used from XML or view code.
 * URLs passed to setImageUrls are copied into an immutable list and stored in Compose state, which
 * makes the composed icon redraw with the new list. The theme's coloring manager is resolved
 * lazily from the application's Hilt component on first composition.
 */
package com.dravono.apps.core.ui.compose.components.multiperson

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.AppColoringManager
import components.contentInAppThemeWithManager
import dagger.hilt.EntryPoints
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class MultiPersonIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Starts empty, so the icon is composed with no URLs until setImageUrls is called. Entries may
     * be null.
     */
    private val imageUrlsState = mutableStateOf<ImmutableList<String?>>(persistentListOf())

    fun setImageUrls(imageUrls: List<String?>) {
        this.imageUrls = imageUrls.toImmutableList()
    }

    private var imageUrls: ImmutableList<String?>
        get() = imageUrlsState.value
        set(value) {
            imageUrlsState.value = value
        }

    private val coloringManager : AppColoringManager by lazy {
        this.createColoringManager()
    }

    interface ColoringManagerEntryPoint {
        fun getColoringManager(): AppColoringManager
    }
    private fun getAppColoringManagerEntryPoint(): ColoringManagerEntryPoint =
        EntryPoints.get(context.applicationContext, ColoringManagerEntryPoint::class.java)

    private fun createColoringManager() : AppColoringManager {
        return getAppColoringManagerEntryPoint().getColoringManager()
    }



    @Composable
    override fun Content() {
        // Unlike the error view, there is no edit-mode check here, so the Hilt lookup runs
        // whenever content is composed.
        contentInAppThemeWithManager(appColoringManager = coloringManager ) {
            MultiPersonIcon(
                imageUrls = imageUrls.toImmutableList(),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
