package com.dravono.apps.android.ui.notification.request.model

/** Which received requests a "see all" list shows. */
sealed class RequestAdapter

data object ConnectionRequestAdapter : RequestAdapter()

data object MeetingRequestAdapter : RequestAdapter()
