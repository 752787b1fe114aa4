/*
 * Registers three fragment result listeners on a fragment's child fragment manager. Their keys
 * join one shared prefix with .show, .dismiss or .done. Each result's participant, plus the chosen
 * item for done, goes to the caller's callbacks. The dialog must post under keys built from the
 * same prefix.
 */
package statuschange

import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.dravono.apps.feature.meetings.MeetingParticipant2

/** What a StatusChangeDialog shown by the fragment reports, under the prefix both were given. */
object StatusChangeResults {
    /**
     * With prefix "status" this gives "status.show". The dismiss and done keys differ only in
     * their suffix.
     */
    internal fun showKey(prefix: String) = "$prefix.show"
    internal fun dismissKey(prefix: String) = "$prefix.dismiss"
    internal fun doneKey(prefix: String) = "$prefix.done"

    fun listen(
        fragment: Fragment,
        statusPrefix: String,
        onShow: (MeetingParticipant2) -> Unit,
        onDismiss: (MeetingParticipant2) -> Unit,
        onDone: (MeetingParticipant2, Int) -> Unit,
    ) {
        // Listening on the child manager means that only results posted there reach these
        // callbacks, such as those from a dialog shown as this fragment's child.
        val results = fragment.childFragmentManager
        // The listeners are tied to the view lifecycle, so listen can only be called once the
        // fragment's view exists.
        val owner = fragment.viewLifecycleOwner
        // Every result must carry the participant under ARG_RESULT. A bundle without it makes
        // checkNotNull throw IllegalStateException.
        fun participant(bundle: android.os.Bundle) =
            checkNotNull(BundleCompat.getParcelable(bundle, StatusChangeDialog.ARG_RESULT, MeetingParticipant2::class.java))
        results.setFragmentResultListener(showKey(statusPrefix), owner) { _, bundle -> onShow(participant(bundle)) }
        results.setFragmentResultListener(dismissKey(statusPrefix), owner) { _, bundle -> onDismiss(participant(bundle)) }
        // Bundle.getInt gives 0 when ARG_ITEM is absent.
        results.setFragmentResultListener(doneKey(statusPrefix), owner) { _, bundle ->
            onDone(participant(bundle), bundle.getInt(StatusChangeDialog.ARG_ITEM))
        }
    }
}
