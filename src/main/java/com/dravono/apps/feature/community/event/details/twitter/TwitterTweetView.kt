/*
 * Every state draws inside one full-width, padded column. Which state shows is decided by the
 * caller through TweetsLoadState, and every tap is handed to the callbacks object. This view keeps
 * no state of its own.
 */
package com.dravono.apps.feature.community.event.details.twitter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.tweets.state.TweetsLoadState
import callbacks.EventDetailsCallbacks
import com.dravono.apps.android.R

/**
 * The event's tweets section: a loading line, an error with retry and dismiss, or the tweets with
 * "see all" and "share". A tap on a tweet opens it.
 */
@Composable
fun twitterTweetView(item: TweetsLoadState, callbacks: EventDetailsCallbacks) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        when (item) {
            // The loading state is a single object matched by equality, while the other two carry
            // data and are matched with is.
            TweetsLoadState.LoadingState -> Text(text = stringResource(R.string.event_tweets_loading))
            is TweetsLoadState.WithError -> {
                Text(text = item.errorMessage)
                Row {
                    // Retry and close only call back, so what the section shows next depends on
                    // the new item the caller passes in.
                    TextButton(onClick = callbacks::onRetryClick) {
                        Text(text = stringResource(R.string.page_load_error_action))
                    }
                    TextButton(onClick = callbacks::onDismiss) {
                        Text(text = stringResource(R.string.event_prompt_close))
                    }
                }
            }
            is TweetsLoadState.WithTweets -> {
                // Each tweet is its own clickable column, so a tap passes that tweet's screen name
                // and id to onProfileClicked. An empty list draws only the button row below.
                item.tweets.forEach { tweet ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { callbacks.onProfileClicked(tweet.userScreenName, tweet.id) }
                            .padding(vertical = 8.dp),
                    ) {
                        Text(text = tweet.userDisplayName, fontWeight = FontWeight.Bold)
                        Text(text = tweet.text)
                    }
                }
                Row {
                    TextButton(onClick = callbacks::onSeeAllClicked) {
                        Text(text = stringResource(R.string.event_tweets_see_all))
                    }
                    // The share button is wired to onMoreClicked, so changing what share does
                    // means changing that handler.
                    TextButton(onClick = callbacks::onMoreClicked) {
                        Text(text = stringResource(R.string.event_tweets_share))
                    }
                }
            }
        }
    }
}
