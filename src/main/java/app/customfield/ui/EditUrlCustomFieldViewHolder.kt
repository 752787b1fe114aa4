/*
 * Binds a URL custom field to an EditText and tints the field with the accent color while its text
 * fails the platform WEB_URL pattern. Each text change re-validates a copy of the text passed
 * through ensureHttps. After a 250 ms delay, the typed text is validated again and, if it passes,
 * emitted as a copy of the item with its url passed through nullIfEmpty.
 */
package app.customfield.ui

import android.util.Patterns
import android.view.ViewGroup
import app.customfields2.UrlCustomField
import app.presentation.ColorIds
import app.theme.AppColoring
import com.dravono.apps.core.common.ensureHttps
import com.dravono.apps.core.common.nullIfEmpty
import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.core.ui.utils.colorStateList
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.inflaterOf
import com.dravono.apps.core.ui.utils.onTextChanged
import com.dravono.apps.core.ui.utils.onTextChangedDelayed
import databinding.UrlFieldBinding

class EditUrlCustomFieldViewHolder private constructor(
    private val binding: UrlFieldBinding,
    callbacks: UrlCallbacks
) : BaseFieldViewHolder<UrlCustomField>(
    ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
    callbacks
) {

    private val editText = binding.editText

    init {
        editText.onTextChanged {
            val trimmedUrl = getTrimmedUrl()
            validateUrl(trimmedUrl)
        }
        editText.onTextChangedDelayed(250L) {
            emitUrl(it)
        }

        // Prefill the scheme when an empty field gains focus
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && editText.text.isEmpty()) {
                editText.setText("https://")
            }
        }
    }

    /**
     * Only the live tint check and bind use this; emitUrl validates the text as typed, without
     * ensureHttps.
     */
    private fun getTrimmedUrl() = editText.text.toString().ensureHttps()

    private fun emitUrl(text: CharSequence) {
        val trimmedUrl = text.toString()
        // Invalid text returns here before any callback, so the item keeps its last emitted url.
        if (!validateUrl(trimmedUrl)) return
        callbacks.onFieldChanged(item.copy(url = trimmedUrl.nullIfEmpty()))
    }

    // An empty input counts as valid
    private fun validateUrl(text: String): Boolean {
        val valid = Patterns.WEB_URL.matcher(text).matches()
        if (valid || text.isEmpty()) {
            // A null tint list drops the accent tint and restores the default background tint.
            editText.backgroundTintList = null
        } else {
            editText.backgroundTintList = colorStateList(contextOf().colorOf(ColorIds.Accent))
        }
        return valid || text.isEmpty()
    }

    override fun bind(item: UrlCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)
        editText.hint = item.hint
        editText.setText(item.url)
        editText.isEnabled = item.isEditable
        // Runs after setText so the tint matches the newly bound url.
        validateUrl(getTrimmedUrl())
    }

    interface UrlCallbacks : FieldViewHolder.FieldCallbacks

    companion object Factory {
        fun create(
            parent: ViewGroup,
            callbacks: UrlCallbacks
        ): EditUrlCustomFieldViewHolder = EditUrlCustomFieldViewHolder(
            UrlFieldBinding.inflate(parent.inflaterOf(), parent, false),
            callbacks
        )
    }
}
