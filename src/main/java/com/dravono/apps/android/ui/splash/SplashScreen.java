package com.dravono.apps.android.ui.splash;

/**
 * The activity component's injector for the launcher (SplashBaseActivity calls it).
 */
public interface SplashScreen {
    void injectSplashActivity(SplashActivity splashActivity);
}
