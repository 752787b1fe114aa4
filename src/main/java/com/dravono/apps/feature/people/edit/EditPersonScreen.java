package com.dravono.apps.feature.people.edit;

/**
 * EditProfileActivityBase casts the activity component to this type before injecting.
 */
public interface EditPersonScreen {
    void injectEditProfileActivity(EditProfileActivity activity);
}
