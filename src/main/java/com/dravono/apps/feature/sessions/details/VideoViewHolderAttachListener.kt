/*
 * Watches a RecyclerView's children attach to and detach from the window, and passes any
 * VideoViewHolder to the matching callback while ignoring other holders. Because lookups go
 * through the RecyclerView given to the constructor, the listener must be added to that same view.
 */
package com.dravono.apps.feature.sessions.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sessions.adapter.VideoViewHolder

class VideoViewHolderAttachListener(
  private val recyclerView: RecyclerView,
  private val onVideoViewHolderAttached: (VideoViewHolder) -> Unit,
  private val onVideoViewHolderDetached: (VideoViewHolder) -> Unit,
) : RecyclerView.OnChildAttachStateChangeListener {
  private fun findVideoViewHolder(view: View): VideoViewHolder? {
    return recyclerView.getChildViewHolder(view) as? VideoViewHolder
  }

  override fun onChildViewDetachedFromWindow(view: View) {
    findVideoViewHolder(view)?.let(onVideoViewHolderDetached)
  }

  override fun onChildViewAttachedToWindow(view: View) {
    findVideoViewHolder(view)?.let(onVideoViewHolderAttached)
  }
}
