/*
 * Edits a custom field that holds a list of text tags. The user types into an EditText, and either
 * the Send action or the add button appends the trimmed text as a new tag. Tags live in Compose
 * state, so the ComposeView set up in bind redraws whenever they change, as removable tags or as
 * read-only ones. Each change is pushed out through callbacks.onFieldChanged as a copy of the
 * item. After each edit, updateInputUi recomputes whether the input and button are enabled and
 * what the counter label shows.
 */
package app.customfield.ui

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import app.presentation.ColorIds
import app.presentation.StringIds

import jalritec.BasicTagsView
import jalritec.EditableTagsView

import app.theme.AppColoring

import com.dravono.apps.core.ui.utils.applyEditTextColors
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.getCompatColor
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.onTextChanged
import com.dravono.apps.core.ui.utils.showKeyboard
import com.dravono.apps.core.ui.utils.toColorStateList

import databinding.EditMultipleTextCustomFieldBinding

import app.customfields2.EditMultipleTextCustomField

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import components.contentInAppTheme

class EditMultipleTextCustomFieldViewHolder private constructor(binding: EditMultipleTextCustomFieldBinding, callbacks: FieldCallbacks) :
    BaseFieldViewHolder<EditMultipleTextCustomField>(
        ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
        callbacks,
    ) {

    /**
     * Compose snapshot state, so assigning it recomposes the tags view; it starts empty and
     * read-only until bind fills it from the item.
     */
    private var tagsState by mutableStateOf( EditableTags(tags = persistentListOf(), editable = false))

    private val inputEditText = binding.editText
    private val addButton = binding.addButton
    private val limitLabel = binding.limitLabel
    private val tagsComposeView = binding.tagsComposeView

    init {
        addButton.isEnabled = false

        inputEditText.onTextChanged { updateInputUi() }
        // Returning false reports the action as unhandled, so the system may still apply its
        // default handling after Send adds the tag.
        inputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                addTag(inputEditText.text.toString())
            }
            false
        }
    }

    private fun addTag(tag: String) {
        // Trimmed text shorter than 2 characters, or already in the list, is dropped silently and
        // the input is left as is; e.g. " a " trims to "a" and is ignored.
        val cleanedTag = tag.trim()
        if (cleanedTag.length < 2) {
            return
        }
        if (tagsState.tags.contains(cleanedTag)) {
            return
        }
        // The input is cleared only once the tag is accepted, so rejected text stays in place for
        // editing.
        inputEditText.text = null
        val newTags = mutableListOf<String>().apply {
            addAll(tagsState.tags)
            add(cleanedTag)
        }
        // A new persistent list is assigned rather than the old one being changed, which is what
        // lets Compose see the update.
        tagsState = tagsState.copy(tags = newTags.toPersistentList())
        // This only reports the new tags upward through onFieldChanged; the redraw itself comes
        // from the state write above.
        refreshTagsView()
        inputEditText.requestFocus()
        inputEditText.showKeyboard()
        updateInputUi()
    }

    private fun onAddButtonClick(view: View) {
        addTag(inputEditText.text.toString())
    }

    private fun removeTag(tag: String) {
        // Removes every equal entry, but addTag keeps duplicates out, so at most one matches.
        val newList = tagsState.tags.filter { it != tag }
        tagsState = tagsState.copy(tags = newList.toPersistentList())
        refreshTagsView()
        updateInputUi()
    }

    private fun refreshTagsView() {
        callbacks.onFieldChanged(
            item.copy(tags = tagsState.tags),
        )
    }

    // Update the UI for the input with the right state, counter and validators
    private fun updateInputUi() {
        // A negative maxItems means no limit; e.g. maxItems 3 with 3 tags disables the input,
        // while -1 never does.
        inputEditText.isEnabled = item.isEditable && (tagsState.tags.size < item.maxItems || item.maxItems < 0)
        // The button needs at least 3 characters of raw, untrimmed text.
        addButton.isEnabled = inputEditText.isEnabled && inputEditText.text.length > 2
        // While text is typed and maxLength is positive, the label shows the character count;
        // otherwise, if maxItems is set, it shows the tag count, e.g. "2" of "5"; with neither, it
        // is hidden.
        when {
            inputEditText.text.isNotEmpty() && item.maxLength > 0 -> {
                limitLabel.visibility = View.VISIBLE
                limitLabel.text = context.getString(
                    StringIds.character_limit_counter,
                    inputEditText.text.length.toString(),
                    item.maxLength.toString()
                )
            }
            item.maxItems >= 0 -> {
                limitLabel.visibility = View.VISIBLE
                limitLabel.text = context.getString(
                    StringIds.item_limit_counter,
                    tagsState.tags.size.toString(),
                    item.maxItems.toString()
                )
            }
            else -> {
                limitLabel.visibility = View.GONE
            }
        }
    }

    override fun bind(item: EditMultipleTextCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)

        // Rebuilt from the item on every bind, so tags from an item bound earlier do not carry
        // over into a reused holder.
        tagsState = EditableTags(tags = item.tags.toPersistentList(), editable = item.isEditable)
        val maxLengthFilter = LengthLimitFilter(item.maxLength, context.getCompatColor(ColorIds.length_limit_color), inputEditText, views.inputLabel, limitLabel)
        // Falls back to the title when the hint is null or blank.
        inputEditText.hint = if (item.hint.isNullOrBlank()) item.title else item.hint
        // Installed as the only input filter, which replaces any filter set by an earlier bind.
        inputEditText.filters = arrayOf(maxLengthFilter)
        addButton.backgroundTintList = coloring.primaryColor.toColorStateList()
        addButton.setOnClickListener(::onAddButtonClick)
        inputEditText.applyEditTextColors(coloring)

        tagsComposeView.setContent {
            contentInAppTheme(coloring = coloring) {
                // Reading tagsState inside setContent makes this block recompose whenever the
                // state is reassigned; editable comes from item.isEditable at bind time.
                if (tagsState.editable) {
                    EditableTagsView(
                        tags = tagsState.tags,
                        modifier = Modifier.fillMaxWidth(),
                    ) { tag ->
                        removeTag(tag)
                        updateInputUi()
                        refreshTagsView()
                    }
                } else {
                    BasicTagsView(
                        tags = tagsState.tags,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        // Sets the starting enablement and counter for the newly bound item.
        updateInputUi()
    }

    companion object {
        /**
         * The only way to build the holder; it inflates the layout without attaching it, leaving
         * the parent to attach it.
         */
        fun create(parent: ViewGroup, callbacks: FieldCallbacks): EditMultipleTextCustomFieldViewHolder =
            EditMultipleTextCustomFieldViewHolder(EditMultipleTextCustomFieldBinding.inflate(parent.layoutInflater(), parent, false), callbacks)
    }
}
