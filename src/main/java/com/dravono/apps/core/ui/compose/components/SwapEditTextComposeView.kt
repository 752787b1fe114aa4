/*
 * Hosts a bordered text field in a View layout, keeping its text in Compose state so that setText
 * calls from View code and typing both redraw the field. The constructor reads a hint string and a
 * resource id from XML attributes. The hint string becomes the field's prefix, and the resource id
 * becomes its icon. Content draws the field inside the app theme.
 */
package com.dravono.apps.core.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.evderen.BorderTextFieldCompose
import app.theme.AppColoringManager
import app.theme.AppColoringSource
import app.theme.DefaultAppColoringSource
import dagger.hilt.android.EntryPointAccessors
import components.contentInAppThemeWithManager
import resources.R

class SwapEditTextComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    interface AppColoringEntryPoint {
        fun getColoringData(): AppColoringManager
    }

    var afterTextChangedListener: () -> Unit = {}
    private var prefix: String = ""
    private val resourceIdState = mutableStateOf(0)
    /**
     * Each write to this state recomposes Content, so setText and typing both redraw the field.
     */
    private val textState = mutableStateOf("")

    /**
     * Lazy, so the lookup waits until first composition; edit mode takes the default source
     * instead of querying the application.
     */
    private val coloringDataProvider: AppColoringSource by lazy {
        if (!isInEditMode) {
            appColoringManagerEntryPoint.getColoringData()
        } else {
            DefaultAppColoringSource()
        }
    }

    init {
        // Resources are recycled after the last read, since a recycled TypedArray can no longer be
        // read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwapEditTextComposeView, defStyleAttr, 0)

        typedArray.getString(R.styleable.SwapEditTextComposeView_edit_text_hint)?.let {
            prefix = it
        }

        // A missing attribute yields 0, and that value is passed through as the icon resource.
        typedArray.getResourceId(R.styleable.SwapEditTextComposeView_android_inputType, 0).let {
            resourceIdState.value = it
        }
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(appColoringManager = coloringDataProvider) {
            BorderTextFieldCompose(
                text = textState.value,
                prefix = prefix,
                iconRes = resourceIdState.value,
                onTextFieldInputChanged = {
                    textState.value = it
                    afterTextChangedListener()
                },
            )
        }
    }

    fun setText(value: CharSequence?) {
        // A null value becomes an empty string.
        textState.value = value?.toString().orEmpty()
    }

    /**
     * removePrefix strips only a leading match: with prefix "+7", "+7123" gives "123" and "123" is
     * returned unchanged.
     */
    fun getTextWithoutPrefix() =
        textState.value.removePrefix(prefix)

    private val appColoringManagerEntryPoint: AppColoringEntryPoint
        get() = EntryPointAccessors.fromApplication(context.applicationContext, AppColoringEntryPoint::class.java)
}
