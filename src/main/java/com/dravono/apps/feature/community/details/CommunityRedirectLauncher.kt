package com.dravono.apps.feature.community.details

import android.content.Context
import android.content.Intent
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.data.model.session.SessionContext
import app.navigation2.ActivityIntentFactory
import redirection.Redirection

class CommunityRedirectLauncher(
    private val navigator: ActivityIntentFactory
) {

    private fun buildRedirectIntent(
        context: Context,
        contentContext: ContentContext.Community,
        redirection: Redirection.Event
    ): Intent {
        // Session is the only Redirection.Event case handled. It opens in the community session
        // context, its bookmark not known from the link, taking the community id from
        // contentContext.
        return when (redirection) {
            is Redirection.Event.Session -> navigator.createSessionIntent(
                context,
                redirection.sessionId,
                SessionContext.Community(contentContext.communityId, Bookmark.Unavailable)
            )
        }
    }

    fun launchRedirect(
        context: Context,
        contentContext: ContentContext.Community,
        redirection: Redirection.Event
    ) {
        // The intent is built and started right away; nothing is returned to the caller.
        context.startActivity(buildRedirectIntent(context, contentContext, redirection))
    }
}
