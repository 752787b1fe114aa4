/*
 * Holds a single integer in a static, non-final field.
 */
package com.dravono.apps.feature.qualifiers;

public final class QualificationLayoutIds {
    public static int qualificationLayoutRes = 2131165336;
}
