package com.dravono.apps.core.ui.base

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * clearBinding defaults to a lambda that does nothing, so callers may leave it out.
 */
fun <T : ViewBinding> Fragment.viewBinding(
    clearBinding: (T) -> Unit = {}
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(clearBinding)
}

/** The delegate with nothing to clear when the view goes. */
fun <T : ViewBinding> Fragment.viewBindingDefault(): FragmentViewBindingDelegate<T> = viewBinding()
