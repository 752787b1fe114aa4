/*
 * Three static setters that each assign one field of an EditCustomFieldsFragment: communicator,
 * fileUploadInfoResolver and mediaFieldMimeTypesProvider. Each stores its argument as given,
 * without checks. None depends on another, so call order does not matter.
 */
package com.dravono.apps.feature.people.edit.fragment;

import com.dravono.apps.feature.people.edit.EditProfileCommunicator;

import fileupload.FileUploadInfoResolver;

public final class ProfileEditFragmentMembersInjector {

    public static void injectSessionStore(EditCustomFieldsFragment fragment, EditProfileCommunicator communicator) {
        fragment.communicator = communicator;
    }

    public static void injectPreferences(EditCustomFieldsFragment fragment, FileUploadInfoResolver fileUploadInfoResolver) {
        fragment.fileUploadInfoResolver = fileUploadInfoResolver;
    }

    public static void injectAnalytics(EditCustomFieldsFragment fragment, MediaFieldMimeTypesProvider mediaFieldMimeTypesProvider) {
        fragment.mediaFieldMimeTypesProvider = mediaFieldMimeTypesProvider;
    }
}
