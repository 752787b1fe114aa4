package com.dravono.apps.core.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** A text watcher that reacts only to the changes it overrides. */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) = Unit
}

/** Runs [block] on the field with [watcher] detached, so the field's own writes aren't reported. */
fun EditText.applyWithoutTextWatcher(watcher: TextWatcher, block: EditText.() -> Unit) {
    removeTextChangedListener(watcher)
    block()
    addTextChangedListener(watcher)
}

fun View.focusAndShowKeyboard() {
    requestFocus()
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** A short message at the bottom of the activity that this context belongs to. */
fun Context.showSnackBar(@StringRes messageRes: Int) {
    var context: Context? = this
    while (context is ContextWrapper && context !is Activity) context = context.baseContext
    (context as? Activity)?.findViewById<View>(android.R.id.content)?.let {
        Snackbar.make(it, messageRes, Snackbar.LENGTH_SHORT).show()
    }
}

val Int.tintList: ColorStateList get() = ColorStateList.valueOf(this)
