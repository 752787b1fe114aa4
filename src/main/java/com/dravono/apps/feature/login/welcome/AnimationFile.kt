package com.dravono.apps.feature.login.welcome

import android.os.Parcelable
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Where a welcome page's animation comes from: an asset named by a string resource, or a raw
 * resource.
 */
sealed interface AnimationFile : Parcelable

@Parcelize
data class AnimationResource(@StringRes val resId: Int) : AnimationFile

@Parcelize
data class AnimationAsset(@RawRes val assetName: Int) : AnimationFile
