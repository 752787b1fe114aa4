/*
 * Shows a dialog with a fixed permission title and a message chosen by the caller. Its only
 * button, a positive one, opens this app's settings screen through AppNavigator.
 */
package app.permissions

import androidx.fragment.app.Fragment
import app.presentation.StringIds
import com.dravono.apps.core.common.AppNavigator
import com.dravono.apps.core.ui.base.StyledAlertDialog

class MessageDialogHelper {

    fun showMessageDialog(fragment: Fragment, messageResId: Int) {
        // requireContext throws if the fragment is not attached, so call this only while it is
        // attached.
        val context = fragment.requireContext()
        val dialog = StyledAlertDialog(context)
            .setTitle(StringIds.permission_dialog_title)
            .setMessage(messageResId)
            .setPositiveButton(StringIds.go_to_settings) { _, _ ->
                AppNavigator.openAppSettings(fragment)
            }.create()
        dialog.show()
    }
}
