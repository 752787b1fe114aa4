/*
 * Edits a text field with an optional length limit and a character counter. Two listeners set in
 * init act on text changes. One rewrites the counter label straight away; the other, registered
 * through debounceTextChanges, reports a copy of the item with the new text. bind installs a new
 * LengthLimitFilter for each bound item, so the limit, warning color and tinted labels match the
 * current field.
 */
package app.customfield.ui

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import app.customfield.ui.FieldViewHolder.FieldCallbacks
import app.customfields2.LimitedTextCustomField
import app.databinding.TextFieldBinding
import app.presentation.ColorIds
import app.presentation.StringIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.debounceTextChanges
import com.dravono.apps.core.ui.utils.itemContext
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.observeTextChanges
import com.dravono.apps.core.ui.utils.resolveColor

/** ViewHolder for the text field */
internal class TextFieldViewHolder
private constructor(private val binding: TextFieldBinding, callbacks: FieldCallbacks) :
        BaseFieldViewHolder<LimitedTextCustomField>(
                ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
                callbacks
        ) {
    private val editText = binding.editText

    init {
        editText.observeTextChanges { onFocusTextChanged(it) }
        editText.debounceTextChanges(300, ::onDebouncedTextChanged)
    }

    private fun onFocusTextChanged(text: CharSequence) {
        updateCounterLabel()
    }

    private fun onDebouncedTextChanged(text: CharSequence) {
        emitText(text)
    }

    private fun emitText(text: CharSequence) {
        callbacks.onFieldChanged(item.copy(text = text.toString()))
    }

    private fun updateCounterLabel() {
        // When there is no positive limit, bind hides the label, so it is left untouched here.
        if (item.maxLength > 0) {
            val context = itemContext(this)
            val format = StringIds.characterCount

            // For example, maxLength 10 and five typed characters fill the characterCount format
            // with 5 and 10.
            binding.limitLabel.text =
                    context.getString(
                            format,
                            editText.text.length.toString(),
                            item.maxLength.toString()
                    )
        }
    }

    override fun bind(item: LimitedTextCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)

        // The filter tints the input label and the counter label together when an edit is cut.
        val lengthLimitFilter =
                LengthLimitFilter(
                        item.maxLength,
                        itemContext(this).resolveColor(ColorIds.limitExceeded),
                        editText,
                        views.inputLabel,
                        binding.limitLabel
                )

        editText.hint = item.hint
        editText.setText(item.text)
        // Assigning a new array replaces any filter left from a previous bind.
        editText.filters = arrayOf<InputFilter>(lengthLimitFilter)
        editText.isEnabled = item.isEditable

        // Non-positive limits hide the counter, matching the filter's choice to skip limiting
        // then.
        binding.limitLabel.visibility = if (item.maxLength > 0) View.VISIBLE else View.GONE

        // Filled even when the limit is zero or less, though the label is hidden then.
        binding.limitLabel.text =
                itemContext(this).getString(
                        StringIds.characterCount,
                        editText.text.length.toString(),
                        item.maxLength.toString()
                )
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: FieldCallbacks): TextFieldViewHolder {
            val binding = TextFieldBinding.inflate(parent.layoutInflater(), parent, false)
            return TextFieldViewHolder(binding, callbacks)
        }
    }
}
