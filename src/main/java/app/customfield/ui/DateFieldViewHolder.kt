/*
 * Shows a date custom field as text and lets the user pick a new date in a DatePickerDialog. bind
 * fills the text and makes both the text and the button open the picker. The holder is itself the
 * dialog's OnDateSetListener, so onDateSet turns the chosen day into a UTC-midnight ZonedDateTime.
 * It shows that date at once and reports a copy of the item through the shared callbacks.
 */
package app.customfield.ui

import android.app.DatePickerDialog
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.customfield.ui.FieldViewHolder.FieldCallbacks
import app.customfields2.DateCustomField
import app.databinding.DateFieldBinding
import app.presentation.StyleIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.itemContext
import com.dravono.apps.core.ui.utils.layoutInflater
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** ViewHolder for the date field */
internal class DateFieldViewHolder
private constructor(private val binding: DateFieldBinding, callbacks: FieldCallbacks) :
        BaseFieldViewHolder<DateCustomField>(
                ViewHolderViews(binding.inputLabel, binding.disabledInfoButton, binding.root),
                callbacks
        ),
        DatePickerDialog.OnDateSetListener {
    private val formatter = createDateFormatter()

    private fun onDateClick(v: View) {
        showDatePicker()
    }

    private fun showDatePicker() {
        // With no stored date the picker opens on the current moment in the system default zone.
        val initialDate = item.date ?: ZonedDateTime.now()

        val dialog =
                DatePickerDialog(
                        itemContext(this),
                        StyleIds.datePickerDialog,
                        this,
                        initialDate.year,
                        initialDate.monthValue - 1, // DatePickerDialog months are zero-based
                        initialDate.dayOfMonth
                )
        dialog.show()
    }

    private fun updateDate(date: ZonedDateTime) {
        val item = item

        callbacks.onFieldChanged(item.copy(date = date))
    }

    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's zero-based month gets +1 for java.time, so picker month 0 becomes month 1.
        // The time is fixed to 00:00 UTC whatever zone the initial date had.
        val date = ZonedDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0, 0, ZoneOffset.UTC)

        // Uses the same pattern as bind, so the text shown right after picking matches what a
        // later rebind shows.
        binding.dateText.text = formatter.formatWithPattern(date, "dd/M/yyyy")

        updateDate(date)
    }

    override fun bind(item: DateCustomField, coloring: AppColoring) {
        super.bindCommon(item, coloring)

        // A null date leaves the text empty.
        binding.dateText.text = item.date?.let { formatter.formatWithPattern(it, "dd/M/yyyy") }

        // Both views are disabled while the field isn't editable, and their click listeners are
        // set again on every bind.
        val pickerViews = arrayOf(binding.dateText, binding.pickerButton)
        for (view in pickerViews) {
            view.isEnabled = item.isEditable
            view.setOnClickListener(::onDateClick)
        }
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: FieldCallbacks): DateFieldViewHolder {
            val binding = DateFieldBinding.inflate(parent.layoutInflater(), parent, false)

            return DateFieldViewHolder(binding, callbacks)
        }
    }
}
