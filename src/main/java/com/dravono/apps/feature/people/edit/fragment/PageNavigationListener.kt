/*
 * Receives the page buttons' requests to move back or forward.
 */
package com.dravono.apps.feature.people.edit.fragment

interface PageNavigationListener {
    fun onPreviousPage()
    fun onNextPage()
}
