/*
 * Builds mutable view-model creation extras from the given defaults, with an empty Bundle as the
 * default arguments.
 */
package com.dravono.apps.core.ui.utils

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

@Suppress("FunctionName")
fun MutableDefaultBundleExtras(defaultCreationExtras: CreationExtras): MutableCreationExtras {
    return MutableCreationExtras(defaultCreationExtras).apply {
        // Overwrites any arguments Bundle already carried by the defaults.
        this[DEFAULT_ARGS_KEY] = Bundle()
    }
}
