/*
 * Shows a live discussion: a chatroom child fragment for the discussion id, plus a video player
 * that is visible only when the arguments carry a video stream. The chatroom is added in onCreate.
 * The player is configured from the navigation arguments in onViewCreated, and the fragment's
 * onResume and onPause are forwarded to it. The lambda given to viewBinding releases the player.
 */
package com.dravono.apps.feature.sessions.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.theme.AppColoring
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.feature.chat.chatroom.live.LiveChatroomFragment
import com.dravono.feature.sessions.R
import com.dravono.feature.sessions.databinding.FragmentLiveDiscussionBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveDiscussionFragment : HiltLiveDiscussionFragment() {

    /**
     * Parsed lazily on first use, so requireArguments is called only after the fragment exists
     * with its arguments.
     */
    private val sessionArgs by lazy { LiveDiscussionFragmentArgs.fromBundle(requireArguments()) }
    private var binding: FragmentLiveDiscussionBinding by viewBinding {
        it.playerView.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a restore, the child fragment manager already holds the
        // chatroom, and replacing it again would create a second instance.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    LiveChatroomFragment.newInstance(
                        discussionId = sessionArgs.discussion.id
                    )
                )
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val fragmentBinding = FragmentLiveDiscussionBinding.inflate(inflater, container, false)
        binding = fragmentBinding

        return fragmentBinding.root
    }

    /**
     * Passes the new coloring on to the player in addition to the base handling, which means the
     * binding must already be set.
     */
    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        binding.playerView.setColoring(coloring)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside apply, videoType is read from the stream. With no stream this block is skipped
        // and the player is left unconfigured, and it is then hidden below.
        sessionArgs.videoStream?.apply {
            binding.playerView.setVideo(
                videoStream = videoType,
                imageUrl = sessionArgs.imageUrl
            )
            binding.playerView.setColoring(coloring)
        }

        // GONE, rather than INVISIBLE, means the hidden player takes up no layout space.
        binding.playerView.visibility = if (sessionArgs.videoStream != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.onPause()
    }
}
