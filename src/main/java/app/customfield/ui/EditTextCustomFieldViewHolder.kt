/*
 * Binds an editable text custom field to an EditText with a character-limit label. Each text
 * change refreshes the limit label at once, while the text reaches onFieldChanged only after a 300
 * ms delay, as a copy of the bound item. Both listeners read the current item, so bind must run
 * before the user types. bind also resets the hint, text, enabled state, length filter and label
 * for each new item.
 */
package app.customfield.ui

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import app.customfields2.TextCustomField
import app.presentation.ColorIds
import app.presentation.StringIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.inflaterOf
import com.dravono.apps.core.ui.utils.onTextChanged
import com.dravono.apps.core.ui.utils.onTextChangedDelayed
import databinding.EditTextFieldBinding

class EditTextCustomFieldViewHolder private constructor(
    private val binding: EditTextFieldBinding,
    callbacks: FieldViewHolder.FieldCallbacks
) : BaseFieldViewHolder<TextCustomField>(
    ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
    callbacks
) {

    private val editText = binding.editText
    private val accentColor = contextOf().colorOf(ColorIds.Accent)

    init {
        editText.onTextChanged {
            updateLimitLabel()
        }
        // Emits after a 300 ms delay rather than from the per-keystroke listener above.
        editText.onTextChangedDelayed(300L) {
            emitText(it)
        }
    }

    private fun emitText(text: CharSequence) {
        callbacks.onFieldChanged(item.copy(text = text.toString()))
    }

    private fun updateLimitLabel() {
        // A maxLength of zero or less means no limit, so the label is left unchanged and bind
        // keeps it hidden.
        if (item.maxLength > 0)
            binding.limitLabel.text = contextOf().getString(
                StringIds.Fields_limitLabel,
                editText.text.length.toString(),
                item.maxLength.toString()
            )
    }

    override fun bind(item: TextCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)
        editText.hint = item.hint
        editText.setText(item.text)
        editText.isEnabled = item.isEditable
        // The filter is rebuilt on each bind so it uses this item's maxLength, and the assignment
        // replaces any earlier filters.
        editText.filters = arrayOf<InputFilter>(LengthLimitFilter(item.maxLength, accentColor, editText, binding.inputLabel, binding.limitLabel))
        binding.limitLabel.visibility = if (item.maxLength > 0) View.VISIBLE else View.GONE
        // This is set even when the label is hidden. For example, text "abc" with maxLength 10
        // fills in the counts 3 and 10.
        binding.limitLabel.text = contextOf().getString(
            StringIds.Fields_limitLabel,
            editText.text.length.toString(),
            item.maxLength.toString()
        )
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            callbacks: FieldViewHolder.FieldCallbacks
        ): EditTextCustomFieldViewHolder = EditTextCustomFieldViewHolder(
            EditTextFieldBinding.inflate(parent.inflaterOf(), parent, false),
            callbacks
        )
    }
}
