/*
 * Names two lifecycle spans: resume to pause, and start to stop.
 */
package com.dravono.apps.core.ui.web.web

enum class WebViewLifecycleRange {
    FromResumeToPause, FromStartToStop
}
