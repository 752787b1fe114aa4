/*
 * Static setters that each assign one field of an EditGeneralInfoFragment: communicator,
 * tmpFileManager and uriGenerator. Each stores its argument as given, null included, and returns
 * nothing.
 */
package com.dravono.apps.feature.people.edit.fragment;

import com.dravono.apps.feature.people.edit.EditProfileCommunicator;

import files.TmpFileManager;

import files.FileProviderUriGenerator;

public final class ExtraEditFragmentMembersInjector {

    public static void injectSessionStore(EditGeneralInfoFragment fragment, EditProfileCommunicator communicator) {
        fragment.communicator = communicator;
    }

    public static void injectImageLoader(EditGeneralInfoFragment fragment, TmpFileManager tmpFileManager) {
        fragment.tmpFileManager = tmpFileManager;
    }

    public static void injectPreferences(EditGeneralInfoFragment fragment, FileProviderUriGenerator uriGenerator) {
        fragment.uriGenerator = uriGenerator;
    }
}
