package com.dravono.apps.legacy.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The password field of the onboarding's password page.
 */
class PasswordInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    // Never null: an EditText always holds an Editable once built
    override fun getText(): Editable = super.getText() ?: Editable.Factory.getInstance().newEditable("")

    fun addTextWatcher(watcher: TextWatcher) = addTextChangedListener(watcher)

    fun textLength(): Int = text?.length ?: 0
}
