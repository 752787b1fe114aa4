/*
 * Edits an integer field with a text box plus increment and decrement buttons. The buttons only
 * rewrite the text. The listener registered through debounceTextChanges in init is the single path
 * that parses the text and reports a copy of the item with the new value.
 */
package app.customfield.ui

import android.view.View
import android.view.ViewGroup
import app.customfield.ui.FieldViewHolder.FieldCallbacks
import app.customfields2.NumberCustomField
import app.databinding.NumberFieldBinding
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.debounceTextChanges
import com.dravono.apps.core.ui.utils.layoutInflater

/** ViewHolder for the number field */
internal class NumberFieldViewHolder
private constructor(private val binding: NumberFieldBinding, callbacks: FieldCallbacks) :
        BaseFieldViewHolder<NumberCustomField>(
                ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
                callbacks
        ) {
    private val editText = binding.editText

    init {
        binding.incrementButton.setOnClickListener(::onIncrementClick)
        binding.decrementButton.setOnClickListener(::onDecrementClick)
        editText.debounceTextChanges(300, ::onTextChanged)
    }

    private fun onIncrementClick(v: View) {
        adjustValue(1)
    }

    private fun onDecrementClick(v: View) {
        adjustValue(-1)
    }

    private fun onTextChanged(text: CharSequence) {
        updateValue(text.toString())
    }

    private fun adjustValue(valueToAddToCurrent: Int) {
        // Unparsable or empty text counts as 0, so incrementing from empty gives 1. Int addition
        // wraps past Int.MAX_VALUE.
        val value = editText.text.toString().toIntOrNull()

        val newValue = (value ?: 0) + valueToAddToCurrent

        editText.setText(newValue.toString())
    }

    private fun updateValue(value: String) {
        // Text that isn't a valid Int, including empty text and numbers beyond the Int range, is
        // reported as a null value.
        val intValue = value.toIntOrNull()

        callbacks.onFieldChanged(item.copy(value = intValue))
    }

    override fun bind(item: NumberCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)

        editText.hint = item.hint
        // A null value clears the box. The listeners are set once in init, not on each bind.
        editText.setText(item.value?.toString())
        arrayOf(binding.incrementButton, binding.decrementButton, editText).forEach {
            it.isEnabled = item.isEditable
        }
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: FieldCallbacks): NumberFieldViewHolder {
            val binding = NumberFieldBinding.inflate(parent.layoutInflater(), parent, false)
            return NumberFieldViewHolder(binding, callbacks)
        }
    }
}
