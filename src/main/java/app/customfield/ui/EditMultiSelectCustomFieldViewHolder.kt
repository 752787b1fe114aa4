/*
 * Binds a multi-select custom field into a RecyclerView row and edits its selection. A
 * SelectableTagsAdapter holds the option list and the current selection, and the same adapter
 * backs the dropdown popup that the text view or the button opens. Compose renders the chosen tags
 * from a MutableState. Closing the popup or pressing a tag copies the adapter's selection into
 * that state and sends an updated field copy through callbacks.onFieldChanged. bind must run
 * before any interaction, because it loads the options into the adapter that publishSelection
 * indexes against.
 */
package app.customfield.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presentation.LayoutIds
import app.presentation.StringIds
import app.presentation.ViewIds
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import components.contentInAppTheme
import jalritec.BasicTagsView
import jalritec.EditableTagsView
import databinding.EditMultiSelectCustomFieldBinding
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import tags.SelectableTagsAdapter
import app.theme.AppColoring
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import app.customfields2.MultiSelectCustomField

class EditMultiSelectCustomFieldViewHolder private constructor(private val binding: EditMultiSelectCustomFieldBinding, callbacks:  FieldViewHolder.FieldCallbacks) :
        BaseFieldViewHolder<MultiSelectCustomField>(
        views = ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
        callbacks = callbacks
) {
    companion object Factory {
        /**
         * Inflates without attaching to the parent, leaving the RecyclerView to add the row
         * itself.
         */
        fun create(parent: ViewGroup, callbacks: FieldViewHolder.FieldCallbacks): EditMultiSelectCustomFieldViewHolder {
            return EditMultiSelectCustomFieldViewHolder(
                    EditMultiSelectCustomFieldBinding.inflate(parent.layoutInflater, parent, false),
                    callbacks
            )
        }
    }

    /**
     * Set whenever a dropdown is opened. After an outside-touch dismissal it stays non-null but is
     * no longer showing, so the next toggle builds a fresh popup.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Backed by Compose state, so assigning viewState recomposes tagsComposeView without calling
     * setContent again.
     */
    private val viewStateHolder: MutableState<EditableTags> = mutableStateOf(EditableTags(persistentListOf(), false))
    private val textView: TextView = binding.textView
    private val selectButton: ImageButton = binding.selectButton
    private val limitLabel: TextView = binding.limitLabel
    private val tagsComposeView: ComposeView = binding.tagsComposeView
    private val adapter = SelectableTagsAdapter<String>()

    private var viewState: EditableTags
        get() = viewStateHolder.value
        set(newValue) { viewStateHolder.value = newValue }

    init {
        listOf(textView, selectButton).forEach { it.setOnClickListener { toggleDropdown() } }
    }

    /**
     * Matches selection by index, so adapter items must line up with item.options; bind's
     * setItems(item.options) keeps that true. For example, three options with selected positions
     * {0, 2} publish options 0 and 2 selected and option 1 unselected.
     */
    private fun publishSelection() {
        val selectedPositions = adapter.selectedPositions
        val updatedOptions = item.options.mapIndexed { index, tag -> tag.copy(selected = selectedPositions.contains(index)) }
        val updated = item.copy(options = updatedOptions)
        callbacks.onFieldChanged(updated)
    }

    /**
     * Matches by value, so every adapter entry equal to the tag is unselected.
     */
    private fun deselectTag(tag: String) {
        adapter.mapItems { if (it.value == tag) it.copy(selected = false) else it }
        updateSelectedTags()
    }

    private fun toggleDropdown() {
        // Dismissing here also fires the dismiss listener below, so the close path still refreshes
        // tags and publishes.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            popupWindow = null
            return
        }
        val popupView = LayoutInflater.from(context).inflate(LayoutIds.view_select_input_dropdown, null)
        // The popup is as wide as the text view it drops below. Any dismissal, including an
        // outside touch, syncs the tags state and reports the change.
        popupWindow = PopupWindow(popupView, textView.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            elevation = 10F
            isOutsideTouchable = true
            setOnDismissListener {
                updateSelectedTags()
                publishSelection()
            }
        }
        // If the inflated layout has no list with this id, the popup shows without options.
        popupView.findViewById<RecyclerView>(ViewIds.content)?.apply {
            layoutManager = LinearLayoutManager(this@EditMultiSelectCustomFieldViewHolder.context)
            adapter = this@EditMultiSelectCustomFieldViewHolder.adapter
        }
        popupWindow?.showAsDropDown(textView)
    }

    /**
     * Tags appear in adapter order, not in the order they were picked.
     */
    private fun updateSelectedTags() {
        viewState = viewState.copy(tags = adapter.items.filter { it.selected }.map { it.value }.toImmutableList())
    }

    override fun bind(item: MultiSelectCustomField, coloring: AppColoring) {
        bindCommon(item, coloring)

        // The initial chips come from item.tags, while the dropdown selection comes from
        // item.options loaded below.
        viewState = EditableTags(item.tags.map { it.value }.toImmutableList(), item.isEditable)
        tagsComposeView.setContent {
            contentInAppTheme(coloring = coloring) {
                if (viewState.editable) {
                    EditableTagsView(
                        modifier = Modifier.fillMaxWidth(),
                        tags = viewState.tags,
                        onTagPressed = {
                            deselectTag(it)
                            publishSelection()
                        }
                    )
                } else {
                    BasicTagsView(
                        modifier = Modifier.fillMaxWidth(),
                        tags = viewState.tags
                    )
                }
            }
        }
        adapter.coloring = coloring
        adapter.maxSelection = item.limit
        adapter.setItems(item.options)
        textView.text = item.description
        // A limit of zero or less hides the label.
        limitLabel.visibility = if (item.limit > 0) View.VISIBLE else View.GONE
        // Shows what remains of the limit; for example, a limit of 5 with 2 bound tags gives "3".
        // It is computed only during bind, from the tags set above.
        limitLabel.text = context.getString(StringIds.selection_limit_format, (item.limit - viewState.tags.size).toString())
        // A read-only field cannot open the dropdown from either view.
        listOf<View>(textView, selectButton).forEach { it.isEnabled = item.isEditable }
    }
}
