package app.notification

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.SheetView

/**
 * Observer to dismiss [notificationPopup] in case of pause and unregister.
 */
internal class PopupLifecycleObserver(private val notificationPopup: SheetView) :
    DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        notificationPopup.dismiss()
        // Removes itself on the first pause, so later pauses don't dismiss again.
        owner.lifecycle.removeObserver(this)
    }
}
