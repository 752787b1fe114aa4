/*
 * A contract that takes a link string and returns a Boolean.
 */
package com.dravono.apps.core.ui.base

interface UniversalLinkHandler {
    fun handleUniversalLink(universalLink: String): Boolean
}
