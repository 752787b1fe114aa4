/*
 * Exposes the context's provided Intercom instance, passed through zx.c_2.c.
 */
package com.dravono.intercom;

import io.intercom.android.sdk.Intercom;

public final class IntercomProvider implements zx.d_2 {
    public static Intercom createIntercom(RatingQualifyingQuestion context) {
        return zx.c_2.c(context.provideIntercom());
    }
}
