/*
 * The contract HiltWelcomeActivity casts its activity component to in inject().
 */
package com.dravono.apps.feature.login.welcome;

public interface WelcomeActivityInjector {
    void injectWelcomeActivity(WelcomeActivity welcomeActivity);
}
