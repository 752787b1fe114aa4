package com.dravono.apps.feature.people.edit.fragment

/** The pages that take the editor's page navigation (the fields pages' other name). */
typealias NavigationListenerOwner = EditFieldsHost

interface EditFieldsHost {
    /**
     * Passing null detaches the listener, so page button taps do nothing.
     */
    fun setNavigationListener(listener: PageNavigationListener?)
}
