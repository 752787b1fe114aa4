/*
 * Builds a Compose-based error view in code, without inflating XML, and fills it for the
 * join-event state. create only constructs the view with the parent's context, and RecyclerView
 * attaches it later.
 */
package app.events.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigation2.StringResources
import com.dravono.apps.core.ui.compose.components.lottie.LottieErrorComposeView

class LottieErrorViewHolder private constructor(
    private val lottieView: LottieErrorComposeView
) : RecyclerView.ViewHolder(lottieView.rootView) {

    fun bindJoinEventState() {
        lottieView.title = lottieView.context.getString(StringResources.joinEventTitle)
        lottieView.message = lottieView.context.getString(StringResources.joinEventMessage)
        lottieView.animFile = "json/join_event.json"
    }

    companion object Factory {
        fun create(parent: ViewGroup): LottieErrorViewHolder {
            val lottieView = LottieErrorComposeView(parent.context)
            return LottieErrorViewHolder(lottieView)
        }
    }
}
