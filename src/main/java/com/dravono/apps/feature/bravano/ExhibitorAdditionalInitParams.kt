package com.dravono.apps.feature.bravano

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a carousel page knows beside its exhibitor: whether it is the page the carousel opened on,
 * whether to bookmark the exhibitor once loaded, and the source of the redirection for analytics.
 */
@Parcelize
data class ExhibitorAdditionalInitParams(
    val isLandingPage: Boolean,
    val isAutoBookmark: Boolean,
    val redirectionSource: String?,
) : Parcelable
