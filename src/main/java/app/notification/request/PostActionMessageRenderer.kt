package app.notification.request

import androidx.core.view.isVisible
import app.databinding.PostActionMessageBinding
import app.di.StringIds
import com.dravono.apps.android.ui.notification.request.model.RequestState

/**
 * Shows the result panel only for ACCEPTED or REJECTED, and hides it for IDLE and LOADING.
 */
class PostActionMessageRenderer {

    fun bindPostAction(
        state: RequestState,
        postActionMessageIncluded: PostActionMessageBinding
    ) {
        when (state) {
            RequestState.IDLE,
            RequestState.LOADING -> {
                postActionMessageIncluded.root.isVisible = false
            }

            RequestState.ACCEPTED,
            RequestState.REJECTED -> {
                postActionMessageIncluded.root.isVisible = true
                val isAccepted = state == RequestState.ACCEPTED
                // The animation must be set before it plays, so each bind plays the animation for
                // the current outcome.
                postActionMessageIncluded.ivStatus.setAnimation(
                    postActionMessageIncluded.root.context.getString(getTitleRes(isAccepted))
                )
                postActionMessageIncluded.tvDescription.setText(getTextRes(isAccepted))
                postActionMessageIncluded.ivStatus.playAnimation()
            }
        }
    }

    /**
     * The "title" string is used as the animation name, not as visible text.
     */
    private fun getTitleRes(isAccepted: Boolean): Int {
        return if (isAccepted) {
            StringIds.request_accepted_animation
        } else {
            StringIds.request_declined_animation
        }
    }

    private fun getTextRes(isAccepted: Boolean): Int {
        return if (isAccepted) {
            StringIds.request_accepted_message
        } else {
            StringIds.request_declined_message
        }
    }
}
