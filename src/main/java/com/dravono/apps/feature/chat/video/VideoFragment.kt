/*
 * Fills a recycler with the participant lists emitted by the injected communicator and uses itself
 * as the rows' callbacks.
 */
package com.dravono.apps.feature.chat.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.core.FormLayouts
import app.theme.AppColoring
import chat.video.ui.OptionAdapter
import chat.video.ui.ParticipantViewHolder
import databinding.VideoGridBinding
import javax.inject.Inject

/**
 * The call's participant list, a bottom sheet over the call: everyone in it, in name order, as the
 * call screen publishes them through [ParticipantsCommunicator]. A tap on a row closes it.
 */
class VideoFragment : VideoHiltFragment(), ParticipantViewHolder.ParticipantCallbacks {

    @Inject
    lateinit var participantsCommunicator: ParticipantsCommunicator

    /**
     * The adapter is created with the fragment, not the view, so it keeps its items and coloring
     * across view re-creation.
     */
    private val optionAdapter = OptionAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(FormLayouts.videoGrid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(VideoGridBinding.bind(view).recyclerView) {
            layoutManager = LinearLayoutManager(view.context)
            adapter = optionAdapter
        }
        // Each emission replaces the adapter's items. The subscription ends along with the view's
        // disposables.
        participantsCommunicator.getParticipants()
            .subscribe { optionAdapter.setItems(it) }
            .addToViewDisposables()
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // The adapter stores the coloring for the rows it binds after this point.
        optionAdapter.coloring = coloring
    }

    /**
     * The tapped participant is not used; the tap only dismisses the sheet.
     */
    override fun onParticipantClicked(participant: VideoParticipant) {
        dismiss()
    }

    companion object {
        fun newInstance(): VideoFragment = VideoFragment()
    }
}
