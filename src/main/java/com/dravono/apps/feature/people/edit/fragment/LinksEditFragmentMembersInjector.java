/*
 * Static setter that writes an EditProfileCommunicator into an EditContactDetailsFragment's
 * communicator field, with no null check.
 */
package com.dravono.apps.feature.people.edit.fragment;

import com.dravono.apps.feature.people.edit.EditProfileCommunicator;

public final class LinksEditFragmentMembersInjector {

    public static void injectSessionStore(EditContactDetailsFragment fragment, EditProfileCommunicator communicator) {
        fragment.communicator = communicator;
    }
}
