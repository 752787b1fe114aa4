/*
 * Binds one connection-info row in a recycler list, showing when the person was connected and at
 * which event or community, with the date shown in the device's time zone and a note naming that
 * zone. It also runs a two-step delete flow. The three delete-related click listeners are set once
 * in init, and they only toggle button visibility or forward to Callbacks. bind rewrites all
 * item-dependent text and visibility on every call and resets delete mode, so a recycled holder
 * never keeps the previous item's state.
 */
package app.people.recycler

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravono.apps.core.ui.utils.appendImage
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.widget.SwapTextView
import com.dravono.apps.feature.people.PeopleColors
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.PeopleStrings
import com.dravono.apps.feature.people.person.PersonConnectionContext
import com.dravono.apps.feature.people.person.ConnectionInfoSection as ConnectionInfo
import app.recycler.BaseViewHolder
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.util.Locale
import ui.date.format.DateFormatStyle
import ui.date.format.DateFormatter
import databinding.ConnectionInfoBinding
import app.theme.AppColoring

class ConnectionInfoViewHolder(
    binding: ConnectionInfoBinding,
    private val callbacks: ConnectionInfoViewHolder.Callbacks,
) : BaseViewHolder<ConnectionInfo>(binding.root) {
    /**
     * Implemented by the host. onShareVCard receives the bound item's vcardUrl, which may be null.
     * onDeleteRequested fires only from the confirm button, which is visible only in delete mode.
     */
    interface Callbacks {
        fun onShareVCard(vCardUrl: String?)
        fun onDeleteRequested()
    }

    private val contextInfoText: SwapTextView = binding.contextInfo
    private val contextHeaderText: TextView = binding.contextHeader
    private val contextContainer: View = binding.contextInfoContainer.root
    private val exportButton: Button = binding.exportButton
    private val deleteButton: Button = binding.deleteButton
    private val deleteContactButton: Button = binding.deleteContactButton
    private val cancelDeleteButton: Button = binding.cancelDeleteButton
    private val dateFormatter: DateFormatter = createDateFormatter()

    /**
     * These listeners do not depend on the bound item, so they are attached once rather than on
     * every bind.
     */
    init {
        deleteButton.setOnClickListener(::onDeleteClick)
        deleteContactButton.setOnClickListener(::enterDeleteModeClick)
        cancelDeleteButton.setOnClickListener(::onCancelDeleteClick)
    }

    private fun exportVCard(
        item: ConnectionInfo,
        view: View,
    ) {
        callbacks.onShareVCard(item.vcardUrl)
    }

    /**
     * Converts to the same instant in the system zone so the shown time matches the zone named by
     * buildTimeZoneSuffix; for example, 14:00 UTC becomes 16:00 in a UTC+2 zone.
     */
    private fun formatContextDate(contextDate: ZonedDateTime): String {
        val systemDateTime = contextDate.withZoneSameInstant(ZoneId.systemDefault())
        return dateFormatter.formatWithStyle(systemDateTime, DateFormatStyle.DATETIME_SHORT_YEAR)
    }

    // Appends a note naming the device's time zone, in which the date is shown.
    private fun buildTimeZoneSuffix(): String {
        val deviceTimeZone =
            ZoneId.systemDefault().getDisplayName(TextStyle.FULL, Locale.getDefault())
        // The two line breaks are prepended before formatting, so the zone note always starts on
        // its own paragraph. The resource string must hold a placeholder for the zone name.
        return String.format("\n\n" + context.getString(PeopleRes.timeZoneSuffix), deviceTimeZone)
    }

    /**
     * The header, text and container are toggled together, and GONE also removes the space they
     * take up.
     */
    private fun setContextVisible(isVisible: Boolean) {
        for (view in arrayOf(contextInfoText, contextHeaderText, contextContainer)) {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun bindEventContext(
        contextDate: ZonedDateTime,
        connectionContext: PersonConnectionContext.EventContext,
    ) {
        setContextVisible(isVisible = true)
        // The time zone suffix is joined to the event name, so it appears wherever the resource
        // places its second argument, not necessarily at the end of the text.
        contextInfoText.text =
            context.getString(
                PeopleRes.eventContext,
                formatContextDate(contextDate),
                connectionContext.eventName + buildTimeZoneSuffix(),
            )
    }

    private fun bindCommunityContext(
        contextDate: ZonedDateTime,
        connectionContext: PersonConnectionContext.CommunityContext,
    ) {
        setContextVisible(isVisible = true)
        contextInfoText.text =
            context.getString(
                PeopleRes.communityContext,
                formatContextDate(contextDate),
                connectionContext.communityName + buildTimeZoneSuffix(),
            )
    }

    /**
     * Delete mode shows confirm and cancel and hides the entry button, and leaving it does the
     * reverse, so only one of the two states is ever visible.
     */
    private fun setDeleteMode(isDeleteMode: Boolean) {
        for (view in arrayOf(cancelDeleteButton, deleteButton)) {
            view.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
        }
        deleteContactButton.visibility = if (isDeleteMode) View.GONE else View.VISIBLE
    }

    private fun onDeleteClick(view: View) {
        callbacks.onDeleteRequested()
    }

    private fun enterDeleteModeClick(view: View) {
        setDeleteMode(isDeleteMode = true)
    }

    private fun onCancelDeleteClick(view: View) {
        setDeleteMode(isDeleteMode = false)
    }

    override fun bind(
        item: ConnectionInfo,
        coloring: AppColoring,
    ) {
        super.bind(item, coloring)

        // The label is rebuilt on each bind with a tinted icon appended after two spaces.
        deleteContactButton.text =
            context.getString(PeopleRes.deleteContact).appendImage(
                context,
                PeopleStrings.deleteContactIcon,
                ContextCompat.getColor(context, PeopleColors.deleteContact),
                "  ",
            )

        val contextDate = item.connectedAt
        val connectionContext = item.connectionContext

        // Context is shown only when both the date and the context are present; otherwise it is
        // hidden so an earlier item's text cannot remain visible.
        if (contextDate != null && connectionContext != null) {
            when (connectionContext) {
                is PersonConnectionContext.EventContext -> bindEventContext(contextDate, connectionContext)
                is PersonConnectionContext.CommunityContext -> bindCommunityContext(contextDate, connectionContext)
            }
        } else {
            setContextVisible(isVisible = false)
        }
        // The listener is replaced on each bind so that it captures the current item's vCard URL.
        exportButton.setOnClickListener { view -> exportVCard(item, view) }

        // Resets delete mode so a holder recycled while confirming a delete starts in its normal
        // state.
        setDeleteMode(false)

        contextInfoText.setLinkTextColor(coloring.secondaryColor)
    }
}
