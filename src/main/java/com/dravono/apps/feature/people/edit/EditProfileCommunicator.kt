package com.dravono.apps.feature.people.edit

import app.customfields2.CustomField
import dagger.hilt.android.scopes.ActivityScoped
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * The profile being edited, shared by the editor's pages and its view model: each page reads it,
 * writes its own part back, and observes it. Observers get the latest profile at once.
 */
@ActivityScoped
class EditProfileCommunicator @Inject constructor() {

    private val profileSubject = BehaviorSubject.create<EditableProfile>()

    var profile: EditableProfile
        get() = profileSubject.value!!
        set(value) = profileSubject.onNext(value)

    fun observeProfile(): Observable<EditableProfile> = profileSubject

    fun emitProfile(profile: EditableProfile) {
        this.profile = profile
    }

    /** Puts the changed field in place of the one with its id and marks it to be saved. */
    fun updateCustomField(field: CustomField) {
        val customFields = profile.customFields ?: return
        field.isPending = true
        val updated = customFields.customFields.mapValues { (_, fields) ->
            fields.map { if (it.id == field.id) field else it }
        }
        profile = profile.copy(customFields = customFields.copy(customFields = updated))
    }
}
