/*
 * Result of resolving a deep link: redirection, invalid, or home.
 */
package app.deeplink

sealed class LinkDestination {
    data class Redirection(val redirection: DeepLinkTarget?) : LinkDestination()
    data object Invalid : LinkDestination()
    data object Home : LinkDestination()
}
