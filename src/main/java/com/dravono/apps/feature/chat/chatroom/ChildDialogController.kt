package com.dravono.apps.feature.chat.chatroom

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dravono.apps.core.ui.base.BaseDialogFragment
import app.ui.loader.LoaderDialogFragment

/**
 * Helper class to show or dismiss child dialogs in a fragment.
 */
object ChildDialogController {

    /**
     * Dismisses or show a [DialogFragment] with tag [tag] in [fragmentManager] based on [show].
     */
    private fun showOrDismissDialog(
        fragmentManager: FragmentManager,
        tag: String,
        show: Boolean,
    ) {
        val fragment = fragmentManager.findFragmentByTag(tag)
        // A fragment under this tag that is not a BaseDialogFragment counts as absent here.
        val dialog: DialogFragment? = fragment as? BaseDialogFragment

        // Showing an already shown dialog, or dismissing an absent one, does nothing.
        when {
            dialog == null && show -> {
                // showNow commits at once, so the next lookup by the same tag finds this dialog
                // and does not add a second one.
                LoaderDialogFragment.Factory
                    .newMinimalInstance()
                    .showNow(fragmentManager, tag)
            }

            dialog != null && show.not() -> {
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows or dismisses a dialog inside the child fragment manager of its [parentFragment].
     */
    fun setChildDialogShown(
        parentFragment: Fragment,
        tag: String,
        show: Boolean,
    ) {
        // Using the child manager ties the dialog to the parent fragment's lifecycle.
        val fragmentManager = parentFragment.childFragmentManager
        showOrDismissDialog(
            fragmentManager = fragmentManager,
            tag = tag,
            show = show,
        )
    }
}
