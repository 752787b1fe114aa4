package io.refiner.shared

/**
 * The host app's platform, OS and SDK versions, sent with every request.
 */
data class AppInfo(
    val platform: String,
    val osVersion: String,
    val sdkVersion: String,
)
