package app.tweets.state

import tweet.TweetData

/** A tweet of the event's tweets section. */
typealias Tweet = TweetData
