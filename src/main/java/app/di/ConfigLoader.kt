/*
 * Subscribes to the app config through the repository at most once per ConfigLoader instance,
 * using a flag that is set before the subscription call.
 */
package app.di

import com.dravono.apps.core.data.ConfigRepository

/**
 * Loads the app config only once.
 */
class ConfigLoader(private val configRepository: ConfigRepository) {
    private var configLoaded = false

    fun loadConfigOnce() {
        if (!configLoaded) {
            configLoaded = true
            configRepository.subscribeToAppConfig()
        }
    }
}
