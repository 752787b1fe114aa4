package com.dravono.apps.feature.people.edit.fragment

interface EditFieldsHost {
    /**
     * Passing null detaches the listener, so page button taps do nothing.
     */
    fun setNavigationListener(listener: PageNavigationListener?)
}
