/*
 * Maps deep-link fragment args to a redirection, or to null when neither id is set.
 */
package com.dravono.apps.feature.community.details

import redirection.Redirection

class CommunityRedirectResolver {

    fun resolveRedirection(args: CommunityDeepLinkFragmentArgs): Redirection? {
        // A sessions view id takes precedence over a session id when both are set.
        return when {
            args.sessionsViewId != null -> Redirection.Community.SessionsView(args.sessionsViewId!!)
            args.sessionId != null -> Redirection.Event.Session(args.sessionId!!)
            else -> null
        }
    }
}
