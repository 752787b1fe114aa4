/*
 * Models the three states of a tweets details section: loading, failed with a message, or loaded
 * with an immutable list of tweets.
 */
package app.tweets.state

import kotlinx.collections.immutable.ImmutableList

sealed class TweetsLoadState : DetailsSection() {
    override val kind: Int = 2

    data object LoadingState : TweetsLoadState() {
        override fun toString(): String = "Loading"
    }

    data class WithError(
        val errorMessage: String,
    ) : TweetsLoadState()

    data class WithTweets(
        val tweets: ImmutableList<Tweet>,
    ) : TweetsLoadState()
}
