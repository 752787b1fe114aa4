/*
 * Common type for the lifecycle observers that pause and resume a WebView.
 */
package com.dravono.apps.core.ui.web.web

import androidx.lifecycle.DefaultLifecycleObserver

interface WebViewLifecycleObserver : DefaultLifecycleObserver
