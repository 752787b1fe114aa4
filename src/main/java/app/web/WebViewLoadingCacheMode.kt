package app.web

/**
 * How a web view uses its cache: cached pages when offline, or always the network.
 */
enum class WebViewLoadingCacheMode {
    WITH_CACHE_OR_NETWORK,
    WITH_NETWORK_ONLY,
}
