/*
 * Edits a single-choice field with a Spinner. The first entry is the field's title and stands for
 * no choice; the option texts follow it. bind rebuilds the entries and selects the stored choice
 * shifted up by one. The holder listens to the spinner and reports the chosen position shifted
 * back, so position 0 and an empty selection both store -1.
 */
package app.customfield.ui

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.customfield.ui.FieldViewHolder.FieldCallbacks
import app.customfields2.SelectCustomField
import app.databinding.SelectFieldBinding
import app.presentation.LayoutIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.itemContext
import com.dravono.apps.core.ui.utils.layoutInflater

/** ViewHolder for the select (dropdown) field */
internal class SelectFieldViewHolder
private constructor(binding: SelectFieldBinding, callbacks: FieldCallbacks) :
        BaseFieldViewHolder<SelectCustomField>(
                ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
                callbacks
        ),
        AdapterView.OnItemSelectedListener {
    private val spinner = binding.spinner
    // Created once per holder in init; bind only replaces its entries.
    private val adapter: ArrayAdapter<String>

    init {
        val horizontalListSpinnerItem = LayoutIds.horizontalListSpinnerItem

        val context = itemContext(this)
        adapter = ArrayAdapter(context, horizontalListSpinnerItem)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = this
    }

    private fun notifySelection(index: Int) {
        val item = item

        // Selection = index - 1 because the field's title is displayed as a no-option
        callbacks.onFieldChanged(item.copy(selectedIndex = index - 1))
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        notifySelection(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Reports no option, the same as choosing the title row.
        notifySelection(0)
    }

    override fun bind(item: SelectCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)

        // Titles will be title + options
        val titles = mutableListOf(item.title).apply { addAll(item.options.map { it.text }) }

        adapter.clear()
        adapter.addAll(titles)

        // Only the spinner is disabled for non-editable fields; the listener stays attached.
        spinner.isEnabled = item.isEditable

        val selectionIndex =
                when {
                    // Any negative index, not only -1, maps to the title row; selectedIndex 2 maps
                    // to position 3.
                    item.selectedIndex < 0 -> 0
                    else -> item.selectedIndex + 1 // +1 because the title is item 0
                }

        // Set the selection without animation
        spinner.setSelection(selectionIndex, false)
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: FieldCallbacks): SelectFieldViewHolder {
            val binding = SelectFieldBinding.inflate(parent.layoutInflater(), parent, false)

            return SelectFieldViewHolder(binding, callbacks)
        }
    }
}
