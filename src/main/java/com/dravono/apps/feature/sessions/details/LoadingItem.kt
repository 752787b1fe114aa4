package com.dravono.apps.feature.sessions.details

/** The placeholder row under a session's header while its page loads. */
object LoadingItem : SessionSectionItem()
