package eventinfo

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment

/**
 * The sign-in and registration prompts of an event: a title, a text and one button whose choice
 * goes to the host activity's ModeSelectionListener.
 */
class EventInfoSelector : DialogFragment() {

    interface ModeSelectionListener {
        fun onEventInfoSelected(mode: EventInfo)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val action = BundleCompat.getSerializable(args, ARG_ACTION, EventInfo::class.java)!!
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_DESCRIPTION))
            .setPositiveButton(args.getString(ARG_POSITIVE)) { _, _ ->
                (activity as? ModeSelectionListener)?.onEventInfoSelected(action)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_ACTION = "action"

        fun create(
            title: String,
            description: String,
            positiveButtonText: String,
            action: EventInfo,
        ): EventInfoSelector = EventInfoSelector().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_POSITIVE, positiveButtonText)
                // The action rides in the arguments, so the dialog survives being recreated.
                putSerializable(ARG_ACTION, action)
            }
        }
    }
}
