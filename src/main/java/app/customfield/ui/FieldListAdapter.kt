/*
 * Adapts a list of custom fields to one row type per field kind. getItemViewType maps each field's
 * class to a number from 0 to 8, and onCreateViewHolder builds the matching holder for that
 * number. onBindViewHolder then casts the holder back and binds the field, so the three mappings
 * must stay in step. Every holder receives the same FieldListCallbacks object, through which
 * edited copies of fields are reported. Tree fields and any unlisted kind are rejected with
 * IllegalArgumentException.
 */
package app.customfield.ui

import android.view.ViewGroup
import app.customfields2.CustomField
import app.customfields2.CustomFieldValue
import app.customfields2.DateCustomField
import app.customfields2.EditMultipleTextCustomField
import app.customfields2.LimitedTextCustomField
import app.customfields2.MultiSelectCustomField
import app.customfields2.NumberCustomField
import app.customfields2.SelectCustomField
import app.customfields2.TextCustomField
import app.customfields2.TreeCustomField
import app.customfields2.UrlCustomField
import app.recycler.BaseListAdapter

/** Adapter for the list of editable custom fields */
class FieldListAdapter(private val callbacks: FieldListCallbacks) :
        BaseListAdapter<CustomField, FieldViewHolder<*>>() {
    /**
     * Merges the three callback interfaces so one object can be handed to every kind of holder.
     */
    interface FieldListCallbacks :
            FieldViewHolder.FieldCallbacks,
            EditUrlCustomFieldViewHolder.UrlCallbacks,
            EditMediaCustomFieldViewHolder.MediaCallbacks

    private companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder<*> {
        // Numbers here must equal those returned by getItemViewType; any other number throws.
        return when (viewType) {
            0 ->
                EditTextCustomFieldViewHolder.create(parent, callbacks)
            1 ->
                TextFieldViewHolder.create(parent, callbacks)
            2 ->
                EditMultipleTextCustomFieldViewHolder.create(parent, callbacks)
            3 ->
                NumberFieldViewHolder.create(parent, callbacks)
            4 ->
                EditUrlCustomFieldViewHolder.create(parent, callbacks)
            5 ->
                SelectFieldViewHolder.create(parent, callbacks)
            6 ->
                DateFieldViewHolder.create(parent, callbacks)
            7 ->
                EditMediaCustomFieldViewHolder.create(parent, callbacks)
            8 ->
                EditMultiSelectCustomFieldViewHolder.create(parent, callbacks)
            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    /**
     * The first matching branch wins, so a field that passes several checks gets the earlier
     * number. A field that passes none throws before any holder is created.
     */
    override fun getItemViewType(position: Int): Int =
            when (val item = items[position]) {
                is TextCustomField -> 0
                is LimitedTextCustomField -> 1
                is EditMultipleTextCustomField -> 2
                is NumberCustomField -> 3
                is UrlCustomField -> 4
                is SelectCustomField -> 5
                is DateCustomField -> 6
                is CustomFieldValue -> 7
                is MultiSelectCustomField -> 8
                else -> throw IllegalArgumentException("Unsupported edition of custom field: $item")
            }

    override fun areItemsTheSame(
            oldItem: CustomField,
            newItem: CustomField
    ): Boolean {
        // Compares the exact runtime class, so a subclass of CustomFieldValue does not count as
        // media and is matched by id. A media field paired with a non-media field is also matched
        // by id.
        fun CustomField.isMedia() = arrayOf<Class<*>>(CustomFieldValue::class.java).contains(javaClass)
        
        return when {
            // Only media fields go through the base comparison; other fields match by id, so an edited
            // value rebinds its row instead of replacing it.
            oldItem.isMedia() && newItem.isMedia() -> super.areItemsTheSame(oldItem, newItem)
            else -> oldItem.id == newItem.id
        }
    }
    
    override fun onBindViewHolder(holder: FieldViewHolder<*>, position: Int) {
        // Each cast assumes the holder was created for this item's view type, so a mismatch
        // between the mappings fails here with ClassCastException.
        when (val item = items[position]) {
            is TextCustomField -> (holder as EditTextCustomFieldViewHolder).bind(item, coloring)
            is LimitedTextCustomField -> (holder as TextFieldViewHolder).bind(item, coloring)
            is EditMultipleTextCustomField -> (holder as EditMultipleTextCustomFieldViewHolder).bind(item, coloring)
            is NumberCustomField -> (holder as NumberFieldViewHolder).bind(item, coloring)
            is UrlCustomField -> (holder as EditUrlCustomFieldViewHolder).bind(item, coloring)
            is SelectCustomField -> (holder as SelectFieldViewHolder).bind(item, coloring)
            is DateCustomField -> (holder as DateFieldViewHolder).bind(item, coloring)
            is CustomFieldValue -> (holder as EditMediaCustomFieldViewHolder).bind(item, coloring)
            is MultiSelectCustomField -> (holder as EditMultiSelectCustomFieldViewHolder).bind(item, coloring)
            is TreeCustomField -> {
                throw IllegalArgumentException("Unsupported edition of custom field: $item")
            }
        }
    }
}
