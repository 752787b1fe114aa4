/*
 * StepTwoRouteAlias.route holds identical text in a separate, non-final field.
 */
package com.dravono.apps.maps.compose.steptwo;

public final class StepTwoRoute {
    public static String route = "com.dravono.apps.maps.compose.steptwo.s";
}
