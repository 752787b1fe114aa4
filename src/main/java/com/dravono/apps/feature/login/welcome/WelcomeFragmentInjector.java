/*
 * The contract HiltWelcomeFragment casts its fragment component to; it takes a LottiePageFragment.
 */
package com.dravono.apps.feature.login.welcome;

public interface WelcomeFragmentInjector {
    void injectWelcomeFragment(LottiePageFragment fragment);
}
