package com.dravono.apps.feature.sessions.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sessions.adapter.VideoViewHolder

class VideoViewHolderAttachListener(
  private val recyclerView: RecyclerView,
  private val onVideoViewHolderAttached: (VideoViewHolder) -> Unit,
  private val onVideoViewHolderDetached: (VideoViewHolder) -> Unit,
) : RecyclerView.OnChildAttachStateChangeListener {
  /**
   * Children that are not VideoViewHolder give null, so neither callback runs for them.
   */
  private fun findVideoViewHolder(view: View): VideoViewHolder? {
    return recyclerView.p0(view) as? VideoViewHolder
  }

  /**
   * a forwards to the detached callback and b forwards to the attached one.
   */
  override fun a(view: View) {
    findVideoViewHolder(view)?.let(onVideoViewHolderDetached)
  }

  override fun b(view: View) {
    findVideoViewHolder(view)?.let(onVideoViewHolderAttached)
  }
}
