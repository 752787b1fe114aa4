package com.dravono.apps.android

import app.di.InjectableApplication
import timber.log.Timber

/**
 * The application: InjectableApplication builds the component chain and injects it; what the app
 * starts at launch starts here.
 */
class DravonoApp : InjectableApplication() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
