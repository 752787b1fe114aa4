/*
 * Shows a HorizontalRequestGroup as a titled row with a horizontally paged list of request cards.
 * The constructor wires a MeetingRequestParticipants adapter, a centring layout manager, spacing
 * and a pager snap helper once, and bind then feeds in each group's requests and header text. Card
 * clicks, accept, reject and time-conflict actions are passed from the adapter straight to
 * HorizontalRequestGroupCallbacks through method references. The group's "see all" button is
 * handled in bind.
 */
package com.dravono.apps.android.ui.notification

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import app.di.StringIds
import app.di.StyleIds
import app.notification.request.MeetingRequestParticipants
import app.recycler.BaseViewHolder
import app.recycler.ColoringSource
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequest
import com.dravono.apps.android.ui.notification.request.model.MeetingRequest
import com.dravono.apps.android.ui.notification.request.model.RequestItem
import com.dravono.apps.core.ui.base.recycler.CenterItemLayoutManager
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.setPressedTextColor
import databinding.HorizontalRequestGroupBinding

class HorizontalRequestGroupViewHolder private constructor(
    binding: HorizontalRequestGroupBinding,
    appColoringProvider: ColoringSource,
    private val callbacks: HorizontalRequestGroupCallbacks,
) : BaseViewHolder<HorizontalRequestGroup>(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            appColoringProvider: ColoringSource,
            callbacks: HorizontalRequestGroupCallbacks
        ): HorizontalRequestGroupViewHolder = HorizontalRequestGroupViewHolder(
            HorizontalRequestGroupBinding.inflate(parent.layoutInflater, parent, false),
            appColoringProvider,
            callbacks
        )
    }

    private val nameView = binding.name
    private val actionButton = binding.actionButton
    private val recyclerView = binding.recyclerView
    /**
     * Uses the same 0.885f width multiplier that is passed to the layout manager below, so the two
     * values should change together.
     */
    private val adapter = MeetingRequestParticipants(
        appColoringProvider = appColoringProvider,
        widthMultiplier = 0.885f,
        onConnectionRequestClickListener = callbacks::onConnectionRequestClicked,
        onMeetingRequestClickListener = callbacks::onMeetingRequestClicked,
        onRequestAcceptedListener = callbacks::onRequestAccepted,
        onRequestRejectedListener = callbacks::onRequestRejected,
        onViewTimeConflictButtonClickListener = callbacks::onViewTimeConflictButtonClicked
    )

    /**
     * Runs after the property initializers above, so adapter is already built when it is attached
     * here.
     */
    init {
        val startMarginItems = context.dpToPx(1.0f)
        val endMarginItems = context.dpToPx(4.0f)

        recyclerView.run {
            // The qualifier is needed because inside run a bare adapter means the RecyclerView's
            // own property.
            adapter = this@HorizontalRequestGroupViewHolder.adapter
            // The last argument is twice the end spacing: 4 dp becomes 8 dp, in pixels.
            layoutManager = CenterItemLayoutManager.create(
                this@HorizontalRequestGroupViewHolder.context,
                0.885f,
                endMarginItems * 2
            )
            // The 1 dp value goes first and last and the 4 dp value fills the two middle places.
            addItemDecoration(
                SpacingItemDecoration(
                    startMarginItems,
                    endMarginItems,
                    endMarginItems,
                    startMarginItems
                )
            )
            // Done once in init because attaching a second snap helper to a RecyclerView that
            // already has a fling listener throws.
            PagerSnapHelper().attachToRecyclerView(this)
        }

    }

    /**
     * The lint warning is turned off because the text is built by joining strings instead of using
     * a format resource.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(item: HorizontalRequestGroup, coloring: AppColoring) {
        super.bind(item, coloring)

        adapter.submitList(item.requests)

        // For example, an unseenCount of 3 gives the name, a space and the plural string for 3; a
        // count of 0 or less gives just the name.
        val unseenSuffix = if (item.unseenCount > 0) {
            " ${
                context.resources.getQuantityString(
                    StyleIds.unseenRequests,
                    item.unseenCount,
                    item.unseenCount
                )
            }"
        } else {
            ""
        }
        nameView.text = "${item.name}$unseenSuffix"

        actionButton.text = context.getString(StringIds.seeAll)
        // Shown only for more than one request in total, so a group with allCount 1 has no "see
        // all" button.
        actionButton.isVisible = item.allCount > 1
        // Set again on each bind so the click reports the group now bound.
        actionButton.setOnClickListener {
            callbacks.onGroupClicked(item)
        }
        actionButton.setPressedTextColor(coloring.secondaryColor)
    }

    interface HorizontalRequestGroupCallbacks {
        fun onGroupClicked(group: HorizontalRequestGroup)

        fun onMeetingRequestClicked(request: MeetingRequest)

        fun onConnectionRequestClicked(request: ConnectionRequest)

        fun onRequestRejected(request: RequestItem)

        fun onRequestAccepted(request: RequestItem)

        fun onViewTimeConflictButtonClicked(request: MeetingRequest, showActionButtons: Boolean)
    }
}
