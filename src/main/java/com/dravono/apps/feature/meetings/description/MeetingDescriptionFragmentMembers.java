/*
 * Sets the fragment's ViewModel factory field; the field must be reachable from this package.
 */
package com.dravono.apps.feature.meetings.description;

public final class MeetingDescriptionFragmentMembers {
    public static void injectPresenter(MeetingDescriptionFragment instance, MeetingDescriptionViewModel.Factory viewModelFactory) {
        instance.factory = viewModelFactory;
    }
}
