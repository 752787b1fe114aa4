/*
 * Opens support, preferring a support URL from the fetched profile over the support handler. When
 * the profile has a URL, the caller gets OpenAppSupportUrl and the handler is not called.
 * Otherwise the handler runs, and its outcome becomes Success or an Error carrying a localized
 * message.
 */
package com.dravono.apps.core.ui.base

import app.presentation.StringIds
import app.support.SupportException
import app.support.SupportHandler
import app.support.SupportRequest
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.repository.ProfileRepository

class SupportHandlerWithErrorConversion(
    private val handle: SupportHandler,
    private val configRepository: ProfileRepository,
    private val stringResourceProvider: StringResourceProvider,
) {
    private suspend fun checkAppConfigOrProceed(block: suspend () -> Unit): UiAction {
        // A failed fetch counts as no URL, so support still opens through the handler.
        val appConfig = runCatching { configRepository.fetchProfile() }.getOrNull()
        appConfig?.supportUrl?.let { return UiAction.OpenAppSupportUrl(it) }
        return convertToProcessedSupportResult(block)
    }

    private fun buildErrorResult(throwable: Throwable): UiAction.Result.Error {
        val loggedMessage = describeException(throwable)
        return UiAction.Result.Error(
            stringResourceProvider.getString(StringIds.ERROR_PREFIX) + loggedMessage,
        )
    }

    private suspend fun convertToProcessedSupportResult(block: suspend () -> Unit): UiAction.Result {
        return try {
            block()
            UiAction.Result.Success
        } catch (e: Exception) {
            buildErrorResult(e)
        }
    }

    private fun describeException(throwable: Throwable): String {
        // For a SupportException.Service, the message becomes the ERROR_PREFIX string followed by
        // ": SERVICE"; any other exception gets the prefix alone.
        val suffix = when (throwable) {
            is SupportException -> ": " + exceptionKindLabel(throwable)
            else -> ""
        }
        return suffix
    }

    private fun exceptionKindLabel(exception: SupportException): String {
        val label = when (exception) {
            is SupportException.Hash -> "HASH"
            is SupportException.Service -> "SERVICE"
        }
        return label
    }

    suspend fun openSupport(eventId: String?): UiAction = checkAppConfigOrProceed {
        handle.openSupport(eventId)
    }

    suspend fun openSupportWithPrefilledMessage(supportRequest: SupportRequest): UiAction {
        return checkAppConfigOrProceed {
            handle.openSupportWithPrefilledMessage(supportRequest)
        }
    }

    private companion object
}
