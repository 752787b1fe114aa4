package com.dravono.apps.core.common

import androidx.fragment.app.Fragment

/**
 * Whether the fragment's screen is shrunk into picture-in-picture, so the user is no longer in
 * front of it; false while detached.
 */
val Fragment.isInBackground: Boolean
    get() = activity?.isInPictureInPictureMode == true
