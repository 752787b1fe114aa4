package webviewcache

import android.content.Context
import android.webkit.WebView

/** A web view that outlives the composition that shows it: WebViewCache keeps it between uses. */
class CachableWebView(context: Context) : WebView(context)
