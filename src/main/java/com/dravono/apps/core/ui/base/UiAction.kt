/*
 * One-off UI events: an operation's success, an error message, or a support URL to open.
 */
package com.dravono.apps.core.ui.base

sealed class UiAction {
    sealed class Result : UiAction() {
        data object Success : Result()
        data class Error(val message: String) : Result()
    }

    data class OpenAppSupportUrl(val url: String) : UiAction()
}
