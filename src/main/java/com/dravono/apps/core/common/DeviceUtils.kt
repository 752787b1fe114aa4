package com.dravono.apps.core.common

import androidx.fragment.app.Fragment

object DeviceUtils {
    /** A tablet's smallest side is 600dp or more. */
    fun isTablet(fragment: Fragment): Boolean = fragment.resources.configuration.smallestScreenWidthDp >= 600
}
