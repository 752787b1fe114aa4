/*
 * A single setter that stores a LoginNavigator into WelcomeActivity's navigator field;
 * injectLoginFragment touches no fragment.
 */
package com.dravono.apps.feature.login.welcome;

import com.dravono.apps.feature.login.LoginNavigator;

public final class WelcomeActivityInjections {
    public static void injectLoginFragment(WelcomeActivity instance,
            LoginNavigator navigator) {
        instance.navigator = navigator;
    }
}
