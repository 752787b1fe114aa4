/*
 * Hosts a Compose text field inside a classic Android View so XML layouts can use it, and tracks
 * whether its text is valid. The init block reads XML attributes once into Compose state holders
 * for keyboard type, hint and whitespace trimming. Content draws the field in the app theme taken
 * from coloringManager. Each edit from the field stores the text, recomputes the error flag
 * through validate, then calls the after-text-changed listener. Text set from code through text or
 * setText updates the shown value but does not recompute the error flag.
 */
package com.dravono.apps.core.ui.compose.components.validatabletextfield

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import app.theme.AppColoringManager
import app.theme.AppColoringSource
import app.theme.DefaultAppColoringSource
import components.contentInAppThemeWithManager
import dagger.hilt.android.EntryPointAccessors
import presentation.R
import app.components.KeyboardType as InputType
import app.components.ValidaTableTextFieldViewCompose

class ValidaTableTextFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Hilt entry point that reaches the application graph for the coloring manager, since this
     * view is built by layout inflation rather than injected.
     */
    interface ColoringManagerEntryPoint {
        fun appColoringManager(): AppColoringManager
    }

    /**
     * Resolves the entry point again on every read; the lazy coloringManager below reads it at
     * most once.
     */
    private val appColoringManagerEntryPoint: ColoringManagerEntryPoint
        get() = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ColoringManagerEntryPoint::class.java
        )

    // The layout preview has no dependency graph, so a default coloring is used there.
    private val coloringManager: AppColoringSource by lazy {
        // Being lazy, this is first resolved when Content composes.
        if (isInEditMode) DefaultAppColoringSource() else appColoringManagerEntryPoint.appColoringManager()
    }

    private var afterTextChangedListener: (text: String) -> Unit = { }

    /**
     * Each saved*State is a Compose MutableState, so writing its value recomposes Content.
     */
    private var savedInputTypeState = mutableStateOf(InputType.TEXT)

    private var savedErrorState = mutableStateOf(false)

    private var savedHintTextState = mutableStateOf("")

    private var savedTextState = mutableStateOf("")

    private var savedTrimWhitespaceState = mutableStateOf(false)

    /**
     * Public so callers can set the minimum; the default 0 lets any length, including empty, pass
     * the length check.
     */
    val minInputLength: MutableState<Int> = mutableStateOf(0)

    init {
        // The TypedArray must be recycled once read, which the recycle call at the end does.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.ValidaTableTextFieldView,
            defStyleAttr,
            0
        )

        with(styledAttributes) {
            // -1 means the attribute is absent; any other value is used as an index into
            // InputType.values(), so the XML enum values must follow the enum's declaration order.
            val inputTypeValue =
                getInt(R.styleable.ValidaTableTextFieldView_inputType, -1)

            savedInputTypeState.value =
                if (inputTypeValue != -1) InputType.values()[inputTypeValue] else InputType.TEXT

            savedHintTextState.value =
                getString(R.styleable.ValidaTableTextFieldView_hintText) ?: ""

            savedTrimWhitespaceState.value =
                getBoolean(R.styleable.ValidaTableTextFieldView_trimWhitespace, false)

            recycle()
        }
    }

    private fun getKeyboardOptions(): KeyboardOptions {
        return when (savedInputTypeState.value) {
            InputType.TEXT -> KeyboardOptions.Default
            InputType.TEXT_CAP_FIRST_CHARACTER_OF_EVERY_WORLD -> KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words
            )
            InputType.TEXT_CAP_FIRST_CHARACTER_OF_EACH_SENTENCE -> KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Sentences
            )
            InputType.TEXT_EMAIL_ADDRESS -> KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email
            )
            InputType.TEXT_URL -> KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Uri
            )
            InputType.TEXT_PASSWORD -> KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Password
            )
        }
    }

    /**
     * Compares the current length with minInputLength; for example, a minimum of 3 and the text
     * "ab" (length 2) gives false.
     */
    private fun isInputLengthValid(): Boolean {
        return minInputLength.value <= savedTextState.value.length && savedTextState.value.length <= Int.MAX_VALUE
    }

    private fun validate() {
        // Blank text only counts as an error when whitespace trimming is enabled.
        val isHintPasswordOrEmpty = with(savedTextState.value) {
            // For example, "   " with trimming enabled trims to "" and counts as blank; with
            // trimming off it never does.
            if (savedTrimWhitespaceState.value) trim().isEmpty() else false
        }

        // The field shows an error when the text is shorter than the minimum or is blank under
        // trimming.
        savedErrorState.value = (!isInputLengthValid() || isHintPasswordOrEmpty)
    }

    @Composable
    override fun Content() {
        contentInAppThemeWithManager(appColoringManager = coloringManager) {
            // Validation runs before the listener, so the listener already sees the updated error
            // state.
            ValidaTableTextFieldViewCompose(
                text = savedTextState.value,
                hint = savedHintTextState.value,
                isError = savedErrorState.value,
                keyboardOptions = getKeyboardOptions(),
                onTextFieldInputChanged = { savedTextState.value = it; validate(); afterTextChangedListener.invoke(it) }
            )
        }
    }

    fun getAfterTextChangedListener(): (text: String) -> Unit {
        return afterTextChangedListener
    }

    fun setAfterTextChangedListener(listener: (text: String) -> Unit) {
        this.afterTextChangedListener = listener
    }

    var text: String
        get() = savedTextState.value
        set(value) = setText(value)

    /**
     * A null argument clears the field to an empty string.
     */
    fun setText(text: CharSequence?) {
        savedTextState.value = text?.toString() ?: ""
    }

    /**
     * Checks only the length, so "   " counts as valid under trimming if it meets the minimum.
     */
    fun isTextValid(): Boolean = isInputLengthValid()
}
