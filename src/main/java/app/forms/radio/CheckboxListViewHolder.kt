/*
 * Renders a checkbox form inside a RecyclerView row and reports the user's selection. bind fills
 * the shared header views through FormItemBinder, then reuses or inflates one CheckBox per option
 * in the group, each tinted from the row's coloring. Every toggle checks again whether any box is
 * ticked and shows or hides the submit button with a transition. The submit click reads the boxes
 * back by child index, so child order must match option order, and the callback fires only when at
 * least one option is checked.
 */
package app.forms.radio

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import app.chat.core.FormColorRes
import app.chat.core.FormLayouts
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import colors.ColorBlender
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.CheckboxFormBinding
import forms.CheckboxGroupItem
import forms.CheckboxOption

internal class CheckboxListViewHolder private constructor(
    private val formViews: FormViews,
    binding: CheckboxFormBinding,
    private val onSubmitForm: (CheckboxGroupItem) -> Unit,
) : BaseViewHolder<CheckboxGroupItem>(formViews.root) {

    /**
     * Unchecked background tint, resolved once per holder and reused as the fourth color state of
     * every option.
     */
    private val checkboxTint = context.getColorCompat(FormColorRes.formCheckboxUnchecked)

    private val group = binding.group
    private val submitButton: Button = formViews.submitButton
    private val formBinder = FormItemBinder(dateTimeAgoFormatter)

    override fun bind(item: CheckboxGroupItem, coloring: AppColoring) {
        super.bind(item, coloring)
        formBinder.bind(formViews, item, coloring, bindingAdapterPosition)

        // Surplus children left from a longer form are dropped all at once; when the group has no
        // more children than options, they are kept and rebound by index below.
        if (group.childCount > item.options.size) {
            group.removeAllViews()
        }
        item.options.forEachIndexed { index, option ->
            bindCheckbox(option, index, coloring)
        }
        // Passing false matches the button to the rebound boxes without starting a transition, so
        // binding itself never animates.
        updateSubmitVisibility(false)

        // Replaced on each bind so the click submits the item bound now, not one this recycled
        // holder showed before.
        submitButton.setOnClickListener {
            submitCheckedItems(item)
        }
    }

    private fun submitCheckedItems(item: CheckboxGroupItem) {
        val checkedItems = mutableListOf<Int>()

        // Children that are not CheckBoxes are skipped, but their index still counts, so indices
        // stay aligned with item.options.
        for (index in 0 until group.childCount) {
            val checkbox = group.getChildAt(index) as? CheckBox
            if (checkbox?.isChecked == true) {
                checkedItems.add(index)
            }
        }

        // Each option's isChecked follows what its box shows.
        val newCheckboxItems = item.options.mapIndexed { index, option ->
            if (checkedItems.contains(index)) {
                option.copy(isChecked = true)
            } else {
                option.copy(isChecked = false)
            }
        }

        // Example: with options A, B and C and boxes 0 and 2 ticked, checkedItems is [0, 2], the
        // copies read true, false, true, and countChecked is 2, so the callback gets the updated
        // copy; with nothing ticked, nothing is sent.
        val countChecked = newCheckboxItems.count { it.isChecked }

        if (countChecked > 0) {
            onSubmitForm.invoke(item.copy(options = newCheckboxItems))
        }
    }

    private fun bindCheckbox(item: CheckboxOption, position: Int, coloring: AppColoring) {
        // Reuses the child already at this index when it is a CheckBox; otherwise inflates a fresh
        // one, which is attached at the end of this method.
        val checkBox = group.getChildAt(position) as? CheckBox
            ?: group.inflate(FormLayouts.formCheckboxItem) as CheckBox

        checkBox.text = item.text

        // ColorStateList uses the first spec that matches, so checked-and-pressed must come before
        // the plain checked and pressed entries, and the last entry catches every remaining
        // unchecked state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_checked),
        )

        val colors = IntArray(4)
        val backgroundColor = context.getColorCompat(FormColorRes.formCheckboxBackground)
        colors[0] = ColorBlender.blend(
            coloring.secondaryColor,
            backgroundColor,
            0.84f,
        )
        colors[1] = colors[0]
        colors[2] = ColorBlender.blend(
            coloring.secondaryColor,
            backgroundColor,
            0.94f,
        )
        colors[3] = checkboxTint

        checkBox.backgroundTintList = ColorStateList(states, colors)

        // Same state order as above: the check mark takes the secondary color when checked and the
        // label's current text color otherwise.
        val colorsButton = intArrayOf(
            coloring.secondaryColor,
            coloring.secondaryColor,
            checkBox.currentTextColor,
            checkBox.currentTextColor,
        )
        checkBox.buttonTintList = ColorStateList(states, colorsButton)

        checkBox.isChecked = item.isChecked

        // Each check change, from the user or from code, re-evaluates the submit button with a
        // transition.
        checkBox.setOnCheckedChangeListener { _, _ ->
            updateSubmitVisibility(true)
        }

        // Only freshly inflated boxes lack a parent; reused children are already in the group, and
        // adding a view that has a parent throws.
        if (checkBox.parent == null) {
            group.addView(checkBox)
        }
    }

    private fun updateSubmitVisibility(runAnimation: Boolean) {
        val anyChecked = (0 until group.childCount).any {
            val child = group.getChildAt(it)
            (child as? CheckBox)?.isChecked == true
        }
        val currentlyVisible = submitButton.isVisible

        // Returns early when the button already matches, which also avoids starting an empty
        // transition.
        if (currentlyVisible == anyChecked) {
            return
        }

        // The transition runs on the row's parent so nearby views move smoothly as this row
        // changes height; a detached row has no parent and just switches visibility.
        val parent = itemView.parent as? ViewGroup
        if (parent != null && runAnimation) {
            TransitionManager.beginDelayedTransition(parent)
        }

        submitButton.visibility = if (anyChecked) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Builds the shared form shell first, then inflates the checkbox layout straight into its
         * container, attached.
         */
        fun create(parent: ViewGroup, onSubmitForm: (CheckboxGroupItem) -> Unit): CheckboxListViewHolder {
            val formViews = FormViewsFactory.createFormViews(parent)
            val binding = CheckboxFormBinding.inflate(parent.layoutInflater, formViews.container, true)
            return CheckboxListViewHolder(formViews, binding, onSubmitForm)
        }
    }
}
