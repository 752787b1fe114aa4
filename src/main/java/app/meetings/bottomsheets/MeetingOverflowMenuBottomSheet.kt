/*
 * Hosts the meeting overflow menu in a bottom sheet fragment. The reschedule state and the cancel
 * flag travel in the fragment arguments, which newInstance or createArguments build. Both values
 * are read lazily when the content is composed. onAttach resolves the listener and onViewCreated
 * sets the Compose content inside the app theme. Each menu click notifies the listener first and
 * then dismisses the sheet if it is still added.
 */
package app.meetings.bottomsheets

import components.contentInAppTheme
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.theme.AppColoringManager
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.feature.meetings.MeetingOverflowMenuState
import javax.inject.Inject
import androidx.core.os.BundleCompat

class MeetingOverflowMenuBottomSheet : BaseBottomSheet() {

    @Inject
    lateinit var appColoringManager: AppColoringManager

    private var composeView: ComposeView? = null
    private var listener: MeetingOverflowListener? = null

    /**
     * Read once, on first access, from the arguments; BundleCompat does the typed parcelable
     * lookup for the given key.
     */
    private val rescheduleButtonState by lazy {
        requireArguments().requireResult(RESCHEDULE_BUTTON_STATE_ARGUMENT_KEY) { key ->
            BundleCompat.getParcelable(this, key, MeetingOverflowMenuState.RescheduleButtonState::class.java)
        }
    }
    private val canShowCancelMeetingButton by lazy {
        // A missing key yields false, so in that case the cancel row stays hidden.
        requireArguments().getBoolean(CAN_SHOW_CANCEL_MEETING_BUTTON_ARGUMENT_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView =
        ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Stored so onViewCreated can set the content on this same view.
            composeView = this
        }

    /**
     * If neither the parent fragment nor the context implements the listener, the cast throws a
     * ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment, or else the host activity, must implement the listener.
        listener = (parentFragment ?: context) as MeetingOverflowListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The click lambdas call the listener with ?., so from now on clicks notify no one.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if onCreateView has not stored the view.
        requireNotNull(composeView).setContent {
            contentInAppTheme(coloring = appColoringManager.getColoring()) {
                MeetingOverflowMenu(
                    rescheduleButtonState = rescheduleButtonState,
                    canShowCancelMeetingButton = canShowCancelMeetingButton,
                    onRescheduleClicked = {
                        listener?.onRescheduleClicked()
                        dismissIfAdded()
                    },
                    onCancelClicked = {
                        listener?.onCancelClicked()
                        dismissIfAdded()
                    },
                )
            }
        }
    }

    /**
     * Skips dismiss once the fragment is no longer added, for example if the listener call already
     * removed it.
     */
    private fun dismissIfAdded() {
        if (isAdded) {
            dismiss()
        }
    }

    companion object {
        /**
         * These keys are private, so a valid bundle can only come from createArguments or
         * newInstance.
         */
        private const val RESCHEDULE_BUTTON_STATE_ARGUMENT_KEY = "reschedule_Button_State"
        private const val CAN_SHOW_CANCEL_MEETING_BUTTON_ARGUMENT_KEY = "can_show_cancel_meeting_button"

        fun newInstance(
            rescheduleButtonState: MeetingOverflowMenuState.RescheduleButtonState,
            canShowCancelMeetingButton: Boolean,
        ): MeetingOverflowMenuBottomSheet =
            MeetingOverflowMenuBottomSheet().apply {
                arguments = createArguments(rescheduleButtonState, canShowCancelMeetingButton)
            }

        /**
         * Public, so a caller can build the same bundle with the same keys without going through
         * newInstance.
         */
        fun createArguments(
            rescheduleButtonState: MeetingOverflowMenuState.RescheduleButtonState,
            canShowCancelMeetingButton: Boolean,
        ): Bundle = Bundle().apply {
            putParcelable(RESCHEDULE_BUTTON_STATE_ARGUMENT_KEY, rescheduleButtonState)
            putBoolean(CAN_SHOW_CANCEL_MEETING_BUTTON_ARGUMENT_KEY, canShowCancelMeetingButton)
        }
    }
}
