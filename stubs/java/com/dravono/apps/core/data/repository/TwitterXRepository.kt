// Stand-in for the X (Twitter) API client, which can't be had here: it answers no tweets, so the
// event home shows no tweets section.
package com.dravono.apps.core.data.repository

import javax.inject.Inject
import tweet.TweetData

class TwitterXRepository @Inject constructor() {
    suspend fun fetchTweets(eventId: String): List<TweetData> = emptyList()
}
