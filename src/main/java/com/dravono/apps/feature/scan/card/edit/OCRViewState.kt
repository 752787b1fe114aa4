/*
 * Screen state for the card scan; errorCode stays DEFAULT and errorMessage null until a step
 * fails.
 */
package com.dravono.apps.feature.scan.card.edit

import com.dravono.apps.core.ui.base.ErrorState

data class OCRViewState(
    val person: ContactPerson? = null,
    val isLoading: Boolean,
    val contactCreated: ContactCreated? = null,
    val errorCode: OcrErrorCode = OcrErrorCode.DEFAULT,
    override val errorMessage: String? = null,
) : ErrorState
