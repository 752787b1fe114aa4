/*
 * Wraps an underlined text button for use from XML and View code. The constructor reads optional
 * button text and start and end icon resources from attributes. Content draws the button in the
 * app theme with those values and forwards clicks to onClickListener. buttonText and both icons
 * are Compose state, so changing them redraws the button. The coloring source is resolved lazily
 * from the application's Hilt graph, or is a default in layout preview.
 */
package com.dravono.apps.core.ui.compose.components

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.content.res.getResourceIdOrThrow
import app.theme.AppColoringManager
import app.theme.AppColoringSource
import app.theme.DefaultAppColoringSource
import dagger.hilt.android.EntryPointAccessors
import components.contentInAppThemeWithManager
import components.underlinedButton
import resources.R
import theme.Typography

class UnderlinedButtonComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Edit mode uses the default source, so layout preview needs no application lookup.
     */
    private val coloringManager: AppColoringSource by lazy {
        if (!isInEditMode) {
            appColoringManagerEntryPoint.getColoringData()
        } else {
            DefaultAppColoringSource()
        }
    }

    /**
     * Public state: writing a new string recomposes the button, and null shows as empty text.
     */
    val buttonText: MutableState<String?> = mutableStateOf("")
    var onClickListener: () -> Unit = {}
    private val startIconRes: MutableState<Int?> = mutableStateOf(null)
    private val endIconRes: MutableState<Int?> = mutableStateOf(null)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedButtonComposeView, defStyleAttr, 0)

        typedArray.getString(R.styleable.UnderlinedButtonComposeView_button_text)?.let {
            buttonText.value = it
        }

        // getResourceIdOrThrow throws when the attribute is absent; runCatching swallows that, so
        // the icon keeps its null value.
        runCatching {
            endIconRes.value = typedArray.getResourceIdOrThrow(R.styleable.UnderlinedButtonComposeView_end_icon)
        }
        runCatching {
            startIconRes.value = typedArray.getResourceIdOrThrow(R.styleable.UnderlinedButtonComposeView_start_icon)
        }
        // Recycled only after every read, since a recycled TypedArray can no longer be read.
        typedArray.recycle()
    }

    /** A click on the button reaches the listener too (the pages set theirs this way). */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Wraps the View listener so a click on the Compose button calls it with this view as its
        // source; a null listener leaves a lambda that does nothing.
        onClickListener = { l?.onClick(this) }
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(appColoringManager = coloringManager) {
            underlinedButton(
                text = buttonText.value.orEmpty(),
                style = Typography.captionLarge,
                startIconRes = startIconRes.value,
                endIconRes = endIconRes.value,
                onClick = onClickListener,
            )
        }
    }

    interface AppColoringEntryPoint {
        fun getColoringData(): AppColoringManager
    }

    /**
     * Each get does a fresh accessor lookup, and the lazy coloringManager reads it only once.
     */
    private val appColoringManagerEntryPoint: AppColoringEntryPoint
        get() = EntryPointAccessors.fromApplication(context.applicationContext, AppColoringEntryPoint::class.java)
}
