/*
 * Static setter that stores an EditProfileCommunicator in an EditSocialMediaFragment's
 * communicator field, without a null check.
 */
package com.dravono.apps.feature.people.edit.fragment;

import com.dravono.apps.feature.people.edit.EditProfileCommunicator;

public final class EmailEditFragmentMembersInjector {

    public static void injectSessionStore(EditSocialMediaFragment fragment, EditProfileCommunicator communicator) {
        fragment.communicator = communicator;
    }
}
