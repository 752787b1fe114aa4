/*
 * RecyclerView view holder that renders a tweets load state as Compose content inside the app
 * theme. Outside the class, instances come only from create, which inflates the binding without
 * attaching it to the parent. The callbacks given to create are passed on to the tweet view on
 * every bind.
 */
package com.dravono.apps.feature.community.event.details.twitter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.EventDetailsCallbacks
import app.theme.AppColoring
import app.tweets.state.TweetsLoadState
import com.dravono.apps.core.ui.utils.layoutInflater
import components.contentInAppTheme
import communitybinding.TwitterTweetSectionBinding

class TwitterTweetSectionViewHolder private constructor(
    private val binding: TwitterTweetSectionBinding,
    private val callbacks: EventDetailsCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TweetsLoadState, coloring: AppColoring){
        // Each bind replaces the compose view's content, so a recycled holder shows only the
        // latest item and coloring.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                twitterTweetView(item = item, callbacks)
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup, callbacks: EventDetailsCallbacks): TwitterTweetSectionViewHolder {
            val binding = TwitterTweetSectionBinding.inflate(parent.layoutInflater, parent, false)
            return TwitterTweetSectionViewHolder(binding, callbacks)
        }

    }

}
