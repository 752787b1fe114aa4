/*
 * Holds one mutable public static string containing a fully qualified class name.
 */
package com.dravono.apps.feature.chat.form;

public final class FormClassNames {
    public static String fragmentClassName = "com.dravono.apps.feature.chat.form.k";
}
