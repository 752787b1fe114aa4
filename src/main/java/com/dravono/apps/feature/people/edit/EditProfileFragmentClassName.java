/*
 * Public, mutable static string with the same value as EditProfileActivityClassName.className.
 */
package com.dravono.apps.feature.people.edit;

public final class EditProfileFragmentClassName {

    public static String className = "com.dravono.apps.feature.people.edit.e";
}
