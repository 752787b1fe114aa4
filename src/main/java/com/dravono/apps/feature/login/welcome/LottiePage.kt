/*
 * Describes one welcome page: the animation to load, plus optional title and description strings.
 */
package com.dravono.apps.feature.login.welcome

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class LottiePage(
  val animationFile: AnimationFile,
  @StringRes val titleRes: Int?,
  @StringRes val descriptionRes: Int?
) : Parcelable
