/*
 * isEnabled returns true unconditionally and consults no flag or state.
 */
package com.dravono.apps.feature.people.edit;

public final class EditProfileFeatures {

    public static boolean isEnabled() {
        return true;
    }
}
