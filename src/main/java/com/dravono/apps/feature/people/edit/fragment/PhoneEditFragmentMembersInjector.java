/*
 * Four static setters that each assign one field of an EditBioFragment: communicator,
 * profileRepository, fileUploadInfoResolver and mediaFieldMimeTypesProvider. Arguments are stored
 * as given, with no null check. None of the setters reads a field another one writes, so they can
 * run in any order.
 */
package com.dravono.apps.feature.people.edit.fragment;

import com.dravono.apps.feature.people.edit.EditProfileCommunicator;

import app.presentation.ErrorMessageMapper;

import fileupload.FileUploadInfoResolver;

public final class PhoneEditFragmentMembersInjector {

    public static void injectSessionStore(EditBioFragment fragment, EditProfileCommunicator communicator) {
        fragment.communicator = communicator;
    }

    public static void injectImageLoader(EditBioFragment fragment, ErrorMessageMapper profileRepository) {
        fragment.profileRepository = profileRepository;
    }

    public static void injectPreferences(EditBioFragment fragment, FileUploadInfoResolver fileUploadInfoResolver) {
        fragment.fileUploadInfoResolver = fileUploadInfoResolver;
    }

    public static void injectAnalytics(EditBioFragment fragment, MediaFieldMimeTypesProvider mediaFieldMimeTypesProvider) {
        fragment.mediaFieldMimeTypesProvider = mediaFieldMimeTypesProvider;
    }
}
