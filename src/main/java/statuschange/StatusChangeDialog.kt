/*
 * The sheet takes a menu resource, a participant and a prefix as arguments and rebuilds its rows
 * from the menu each time its view is created. Results go through the fragment result API, under
 * keys that StatusChangeResults builds from the prefix, and each result carries the participant
 * under ARG_RESULT. Create the sheet only through newInstance, because the getters require those
 * arguments.
 */
package statuschange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dravono.apps.feature.meetings.MeetingParticipant2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet that offers a menu's items for one participant: the page hears (by StatusChangeResults,
 * under the given prefix) when it shows, which item was picked, and when it goes away.
 */
class StatusChangeDialog : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on each access; checkNotNull throws IllegalStateException when the
     * participant is missing.
     */
    private val participant: MeetingParticipant2
        get() = checkNotNull(BundleCompat.getParcelable(requireArguments(), ARG_RESULT, MeetingParticipant2::class.java))

    private val statusPrefix: String
        get() = requireArguments().getString(ARG_PREFIX).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // The menu resource is read through a PopupMenu, which inflates it without showing it.
        val menu = PopupMenu(inflater.context, list).apply { inflate(requireArguments().getInt(ARG_MENU)) }.menu
        // One row per top-level menu item, in menu order; submenus are not expanded.
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            list.addView(
                TextView(inflater.context).apply {
                    text = item.title
                    val padding = (16 * resources.displayMetrics.density).toInt()
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        // The done result also carries the clicked item's id under ARG_ITEM.
                        // Dismissing right after then triggers the dismiss result in
                        // onDestroyView, so a pick is followed by a dismiss.
                        setFragmentResult(StatusChangeResults.doneKey(statusPrefix), bundleOf(ARG_RESULT to participant, ARG_ITEM to item.itemId))
                        dismiss()
                    }
                },
            )
        }
        return list
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the sheet returns to the foreground, so a listener can hear
        // the show result more than once.
        setFragmentResult(StatusChangeResults.showKey(statusPrefix), bundleOf(ARG_RESULT to participant))
    }

    override fun onDestroyView() {
        // Fires on every teardown of the view, including after a pick and when the sheet is
        // recreated.
        setFragmentResult(StatusChangeResults.dismissKey(statusPrefix), bundleOf(ARG_RESULT to participant))
        super.onDestroyView()
    }

    companion object {
        internal const val ARG_RESULT = "status_change_result"
        internal const val ARG_ITEM = "status_change_item"
        private const val ARG_MENU = "status_change_menu"
        private const val ARG_PREFIX = "status_change_prefix"

        /**
         * The participant goes into the bundle under ARG_RESULT and is read back with
         * getParcelable, so it must be Parcelable.
         */
        fun newInstance(@MenuRes menuRes: Int, result: MeetingParticipant2, statusPrefix: String) =
            StatusChangeDialog().apply {
                arguments = bundleOf(ARG_MENU to menuRes, ARG_RESULT to result, ARG_PREFIX to statusPrefix)
            }
    }
}
