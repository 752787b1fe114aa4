/*
 * Runs a suspend block after a millisecond delay on a lifecycle scope, and returns the Job so the
 * caller can cancel it before it runs.
 */
package com.dravono.apps.core.ui.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun LifecycleCoroutineScope.launchAfterDelay(
    delayDurationInMillis: Long,
    block: suspend () -> Unit,
): Job = launch {
    delay(delayDurationInMillis)
    block()
}

/**
 * The scope follows the fragment's view lifecycle, so destroying the view cancels a pending block.
 */
fun Fragment.launchFragmentAfterDelay(
    delayDurationInMillis: Long,
    block: suspend () -> Unit,
): Job = viewLifecycleOwner.lifecycle.coroutineScope.launchAfterDelay(delayDurationInMillis, block)
