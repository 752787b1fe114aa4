/*
 * Builds https x.com URLs with Android's Uri.Builder. Tweet-compose and search links go through
 * one helper that appends path segments and then a single query parameter. Status links are built
 * from path segments only.
 */
package com.dravono.apps.feature.community.event.details.twitter

import android.net.Uri

class TwitterUrlBuilder {

    companion object

    fun shareTweetUrl(tag: String): String = buildUrl(
        paths = listOf("intent", "tweet"),
        key = "text",
        value = tag
    )

    fun searchUrl(tag: String): String = buildUrl (
        paths = listOf("search"),
        key = "q",
        value = tag
    )

    fun statusUrl(id: String, screenName: String): String = Uri
        .Builder()
        .scheme("https")
        .authority("x.com")
        .appendPath(screenName)
        .appendPath("status")
        .appendPath(id)
        .build()
        .toString()

    /**
     * appendQueryParameter encodes the value, so a tag such as "#dev day" becomes
     * text=%23dev%20day instead of breaking the query.
     */
    private fun buildUrl(paths: List<String>, key: String, value: String): String {
        return Uri
            .Builder()
            .scheme("https")
            .authority("x.com")
            .apply {
                // Segments are appended in list order, so listOf("intent", "tweet") gives the path
                // /intent/tweet.
                paths.forEach { path ->
                    this.appendPath(path)
                }
            }
            .appendQueryParameter(key, value)
            .build()
            .toString()
    }

}
