/*
 * Holds a single integer in a static, non-final field.
 */
package com.dravono.apps.feature.qualifiers;

public final class QualificationDrawableIds {
    public static int qualificationIconRes = 2131231128;
}
