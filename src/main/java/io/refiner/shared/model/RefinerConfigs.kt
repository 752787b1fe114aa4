package io.refiner.shared.model

/**
 * Display settings of the host app that the survey views need.
 */
data class RefinerConfigs(
    val statusBarHeight: Int,
)
