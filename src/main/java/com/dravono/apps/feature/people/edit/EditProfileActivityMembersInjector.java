/*
 * Static setters that put an EditProfileCommunicator into the activity's communicator field and a
 * StringResourceProvider into its stringResourceProvider field, with no checks.
 */
package com.dravono.apps.feature.people.edit;

import com.dravono.apps.core.common.StringResourceProvider;

public final class EditProfileActivityMembersInjector {

    public static void injectSessionStore(EditProfileActivity activity, EditProfileCommunicator communicator) {
        activity.communicator = communicator;
    }

    public static void injectPreferences(EditProfileActivity activity, StringResourceProvider stringResourceProvider) {
        activity.stringResourceProvider = stringResourceProvider;
    }
}
