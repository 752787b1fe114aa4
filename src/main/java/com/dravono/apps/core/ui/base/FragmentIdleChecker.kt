package com.dravono.apps.core.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentIdleChecker {

    // A detached fragment is idle; otherwise all of its children must be idle too.
    private fun isFragmentIdle(fragment: Fragment): Boolean {
        if (fragment.host == null) return true
        // Opting out of the child check counts as idle, whatever its children are.
        if (fragment is ChildFragmentAware && !fragment.shouldCheckChildren()) return true

        return fragment.childFragmentManager.fragments
            .all { isFragmentIdle(it) }
    }

    /**
     * A manager with no fragments counts as idle, since all() is true on an empty list.
     */
    fun areFragmentsIdle(fragmentManager: FragmentManager): Boolean {
        return fragmentManager.fragments.all { isFragmentIdle(it) }
    }

}
