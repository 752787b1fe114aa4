package com.dravono.apps.core.ui.base

interface ChildFragmentAware {
    /**
     * Returning false makes FragmentIdleChecker report the fragment as idle without looking at its
     * children.
     */
    fun shouldCheckChildren(): Boolean
}
