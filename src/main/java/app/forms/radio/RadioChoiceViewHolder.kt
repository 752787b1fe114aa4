/*
 * Shows a single-select form as a radio group and submits the chosen option. Each bind rebuilds
 * the group: the shared form views are bound first, then one radio button per option is added.
 * Each button's index is its view id, so the checked id maps straight back to an option. Checking
 * a button hands a copy of the form, with that option marked checked, to onSubmitForm.
 */
package app.forms.radio

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.chat.core.FormColorRes
import app.chat.core.FormLayouts
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.layoutInflater
import forms.CheckboxOption
import forms.SingleSelectForm
import forms.databinding.RadioFormBinding
import androidx.core.graphics.ColorUtils

class RadioChoiceViewHolder private constructor(
    private val baseFormViews: FormViews,
    binding: RadioFormBinding,
    private val onSubmitForm: (SingleSelectForm) -> Unit
) : BaseViewHolder<SingleSelectForm>(baseFormViews.root) {

    private val radioGroup: RadioGroup = binding.radioGroup
    private val headerBinder = FormItemBinder(cachedDateFormatter)

    /**
     * Resolved once per holder and used as the default background tint of every button.
     */
    private val uncheckedTintColor = context.getColorCompat(FormColorRes.colorUnchecked)

    /***
     * Applies the option to the view
     */
    private fun bindOption(option: CheckboxOption, position: Int, coloring: AppColoring) {
        val radioButton = radioGroup.inflate(FormLayouts.radioButton) as RadioButton
        radioButton.text = option.text
        // The index doubles as the view id so submitSelection can use checkedId as a list index.
        radioButton.id = position

        // A ColorStateList uses the first state set that matches, so the order matters; the empty
        // set last is the fallback for any other state.
        val radioButtonStates = arrayOf(
            intArrayOf(
                android.R.attr.state_checked,
                android.R.attr.state_pressed
            ),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf()
        )
        // blendARGB with ratio 0.84 takes 84% accent and 16% secondary color per channel:
        // secondary 0 and accent 255 give 214, and the pressed-only ratio 0.94 gives 239 after
        // truncation.
        radioButton.backgroundTintList = ColorStateList(
            radioButtonStates,
            intArrayOf(
                ColorUtils.blendARGB(
                    coloring.secondaryColor,
                    context.getColorCompat(FormColorRes.colorAccent),
                    0.84f
                ),
                ColorUtils.blendARGB(
                    coloring.secondaryColor,
                    context.getColorCompat(FormColorRes.colorAccent),
                    0.84f
                ),
                ColorUtils.blendARGB(
                    coloring.secondaryColor,
                    context.getColorCompat(FormColorRes.colorAccent),
                    0.94f
                ),
                uncheckedTintColor
            )
        )

        // The mark takes the secondary color in any checked or pressed state and the button's
        // current text color otherwise.
        radioButton.buttonTintList = ColorStateList(
            radioButtonStates,
            intArrayOf(
                coloring.secondaryColor,
                coloring.secondaryColor,
                coloring.secondaryColor,
                radioButton.currentTextColor
            )
        )

        radioGroup.addView(radioButton)
    }

    /***
     * Submits the selection as the value of the form
     */
    private fun submitSelection(form: SingleSelectForm, selection: Int) {
        // Only the item at the selection index is set checked; the others keep their current
        // flags, and a selection that matches no index leaves the form unchanged.
        val selectedForm = form.copy(
            items = form.items.mapIndexed { index, checkboxOption ->
                if (index == selection) checkboxOption.copy(isChecked = true) else checkboxOption
            }
        )
        onSubmitForm(selectedForm)
    }

    override fun bind(item: SingleSelectForm, coloring: AppColoring) {
        super.bind(item, coloring)

        headerBinder.bind(baseFormViews, item, coloring, bindingAdapterPosition)

        // Detached first because clearCheck reports a change to any attached listener, which would
        // submit the form while binding.
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.removeAllViews()
        item.items.forEachIndexed { index, option ->
            bindOption(option, index, coloring)
        }
        // always clear selections - checking an option submits it
        radioGroup.clearCheck()
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            submitSelection(item, checkedId)
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onSubmitForm: (SingleSelectForm) -> Unit
        ): RadioChoiceViewHolder {
            val baseBinding = FormViewsFactory.createFormViews(parent)
            val binding = RadioFormBinding.inflate(parent.layoutInflater, baseBinding.container, true)
            return RadioChoiceViewHolder(baseBinding, binding, onSubmitForm)
        }
    }
}
