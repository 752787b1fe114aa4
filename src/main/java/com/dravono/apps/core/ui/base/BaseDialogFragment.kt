package com.dravono.apps.core.ui.base

import androidx.fragment.app.DialogFragment

/**
 * The app's dialogs (the loader) share this base, so that a dialog shown under a tag can be found
 * as one of them.
 */
abstract class BaseDialogFragment : DialogFragment()
