package io.refiner.shared

import co.touchlab.kermit.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The SDK's classes resolve their dependencies (settings, RefinerApi, AppInfo, RefinerConfigs)
 * from Koin through this.
 */
interface LibKoinComponent : KoinComponent

/**
 * A logger tagged with the owner's class name.
 */
fun LibKoinComponent.injectLogger(owner: Any): Lazy<Logger> = inject { parametersOf(owner::class.simpleName) }
