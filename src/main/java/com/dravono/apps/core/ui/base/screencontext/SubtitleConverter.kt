/*
 * Turns an app bar title into subtitle text. Event titles get the subtitle prefix drawable placed
 * before them with two spaces between, and community titles pass through unchanged.
 */
package com.dravono.apps.core.ui.base.screencontext

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.ui.appbar.AppBarTitle
import com.dravono.apps.core.ui.utils.prependImage
import presentation.R

class SubtitleConverter @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun formatTitle(titleContext: AppBarTitle): CharSequence {
        // There is no else branch, so a new AppBarTitle subtype fails to compile until it is
        // handled here.
        return when (titleContext) {
            is AppBarTitle.EventTitle -> {
                titleContext.title.prependImage(
                    context,
                    R.drawable.ic_subtitle_prefix,
                    separator = "  ",
                )
            }
            is AppBarTitle.CommunityTitle -> {
                titleContext.title
            }
        }
    }
}
