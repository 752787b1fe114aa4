package com.dravono.apps.feature.scan.base

import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

/**
 * Shared by the scan screen and its fragments for one activity: the card flow reports here that a
 * contact was created.
 */
@ActivityScoped
class EventInfo @Inject constructor() {
    private var contactCreated = false

    fun setContactCreated(created: Boolean) {
        contactCreated = created
    }

    fun isContactCreated(): Boolean = contactCreated
}
