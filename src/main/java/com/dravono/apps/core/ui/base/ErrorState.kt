/*
 * Lets the base fragment read an error from any state, where null means none.
 */
package com.dravono.apps.core.ui.base

interface ErrorState {
    val errorMessage: String?
}
