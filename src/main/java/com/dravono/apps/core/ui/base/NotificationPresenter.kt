/*
 * Shows an in-app sheet for a notification, but only while the activity is resumed. show builds a
 * DialogConfig from the notification's title and message, its buttons and its dismiss mode.
 * showDialog then either creates the sheet or dismisses the tracked one and creates the new sheet
 * from that sheet's dismiss callback. Tapping the sheet hands the notification to the
 * NotificationDisplayer.
 */
package com.dravono.apps.core.ui.base

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.notification.NotificationDisplayer
import app.notification.PopupLifecycleObserver
import app.presentation.StringIds
import app.theme.AppColoringManager
import dialog.ButtonConfig
import dialog.ButtonDetails
import dialog.DialogConfig
import dialog.DismissMode
import dialog.SheetView
import notification.IncomingVideoNotification
import notification.Notification2

class NotificationPresenter(
    private val appColoringManager: AppColoringManager,
    private val notificationClickHandler: NotificationDisplayer
) {
    /**
     * Holds the sheet currently tracked as on screen, or null when there is none.
     */
    private var dialog: SheetView? = null

    fun show(activity: AppCompatActivity, notification: Notification2) {
        // A notification that arrives while the activity is not resumed is dropped, not queued.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        // Inside with(notification), title and message resolve to the notification's own members.
        val configuration = with(notification) {
            val displayDuration = getDisplayDuration(notification)
            val buttons = buildDialogButtons(activity, notification)
            DialogConfig(title, message, buttons, displayDuration)
        }

        showDialog(activity, configuration) {
            notificationClickHandler.showNotification(activity, notification)
        }
    }

    // A dialog already on screen is dismissed first; the new one is created once it is gone.
    private fun showDialog(
        activity: AppCompatActivity,
        notificationConfig: DialogConfig,
        onClickListener: () -> Unit
    ) {
        if (dialog == null) dialog = createDialog(activity, notificationConfig, onClickListener)
        else dialog!!.apply {
            // This replaces the listener set in createDialog, so the old sheet's dismissal creates
            // the replacement instead of clearing the field.
            onDismissListener = {
                dialog = createDialog(activity, notificationConfig, onClickListener)
            }
            dismiss()
        }
    }

    private fun createDialog(
        activity: AppCompatActivity,
        notificationConfig: DialogConfig,
        onClickListener: () -> Unit
    ): SheetView = SheetView.create(activity, onClickListener, notificationConfig).apply {
        applyColoring(appColoringManager.getColoring())
        show(activity)
        // The identity check stops a stale sheet's dismissal from nulling a newer sheet.
        onDismissListener = {
            if (dialog == this) {
                dialog = null
            }
        }
        activity.lifecycle.addObserver(PopupLifecycleObserver(this))
    }

    /**
     * Only incoming video calls get Open and Cancel buttons. Every other notification gets
     * ButtonConfig(null, null).
     */
    private fun buildDialogButtons(activity: Activity, notification: Notification2) =
        when (notification) {
            is IncomingVideoNotification -> {
                // The Open button does the same thing as tapping the sheet.
                val primaryButton = ButtonDetails(activity.getString(StringIds.openAction)) {
                    notificationClickHandler.showNotification(activity, notification)
                }
                // Cancel runs no action of its own.
                val cancelButton = ButtonDetails(activity.getString(StringIds.cancelAction)) {}

                ButtonConfig(primaryButton, cancelButton)
            }
            else -> ButtonConfig(null, null)
        }

    /**
     * Incoming video calls stay until dismissed by hand. Every other notification is dismissed
     * automatically via DelayedDismiss(3000).
     */
    private fun getDisplayDuration(notification: Notification2): DismissMode =
        when (notification) {
            is IncomingVideoNotification -> DismissMode.ManualDismiss
            else -> DismissMode.DelayedDismiss(3000)
        }

    private companion object
}
