/*
 * Hosts the Compose ErrorView inside a classic View, so XML layouts can show an error with a
 * title, message, icon and action button. Initial values are read from XML attributes in init.
 * Later changes go through the public mutable states, and writing to them recomposes the content.
 * The theme comes from an AppColoringManager, fetched lazily through a Hilt entry point on the
 * application's singleton component.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import components.ErrorView
import components.contentInAppThemeWithManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import presentation.StyleableIds
import app.theme.AppColoringManager

class ErrorViewComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    val title = mutableStateOf("")
    val message = mutableStateOf("")
    val actionText = mutableStateOf<String?>(null)
    val imageDrawableRes = mutableIntStateOf(0)
    /**
     * This is a plain var and not a state, so a listener set after composition reaches ErrorView
     * only at the next recomposition.
     */
    private var onActionClickedListener = { /* no-op */ }

    // The screens set the retry action by this name.
    fun setOnActionClickedListener(listener: () -> Unit) {
        onActionClickedListener = listener
    }

    private val coloringManager: AppColoringManager by lazy { appColoringManagerEntryPoint.coloringManager() }

    /**
     * The getter looks up the entry point on each access, but only the lazy coloringManager reads
     * it, so the lookup happens once.
     */
    private val appColoringManagerEntryPoint: ColoringManagerEntryPoint
        get() = EntryPointAccessors.fromApplication(context.applicationContext, ColoringManagerEntryPoint::class.java)

    init {
        // Attributes come from the EmptyViewComposeView styleable set, with no default style
        // resource.
        val styleableArray = context.obtainStyledAttributes(attrs, StyleableIds.EmptyViewComposeView, defStyleAttr, 0)

        title.value = styleableArray.getString(StyleableIds.EmptyViewComposeView_title).orEmpty()
        message.value = styleableArray.getString(StyleableIds.EmptyViewComposeView_message).orEmpty()

        // orEmpty turns a missing attribute into an empty string, so actionText is not null after
        // init; Content also maps a null value to an empty string.
        actionText.value = styleableArray.getString(StyleableIds.EmptyViewComposeView_actionText).orEmpty()

        // 0 stands for an absent attribute, the same value that clearImageDrawableRes writes.
        imageDrawableRes.intValue =
            styleableArray.getResourceId(StyleableIds.EmptyViewComposeView_imageDrawableRes, 0)

        // The TypedArray goes back to the system here and must not be read afterwards.
        styleableArray.recycle()
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(appColoringManager = coloringManager) {
            ErrorView(
                modifier = Modifier.fillMaxWidth(),
                title = title.value,
                message = message.value,
                actionButtonTextTitle = actionText.value.orEmpty(),
                icon = imageDrawableRes.intValue,
                onActionButtonClick = onActionClickedListener,
            )
        }
    }

    fun clearImageDrawableRes() {
        imageDrawableRes.intValue = 0
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ColoringManagerEntryPoint {
        fun coloringManager(): AppColoringManager
    }
}
