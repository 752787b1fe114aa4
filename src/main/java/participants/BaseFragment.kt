/*
 * Gives a participants fragment its Hilt component, created lazily from this fragment, and uses it
 * on the first attach to inject fields through ChatRoomFragmentInjector. The cast means only
 * ParticipantsFragment can extend this class.
 */
package participants

import android.content.Context
import androidx.fragment.app.Fragment
import com.dravono.apps.feature.chat.chatroom.ChatRoomFragmentInjector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** The participants list's Hilt base: its fields are injected once, on attach. */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { FragmentComponentManager(this) }
    /**
     * Set per instance, so a fragment that is detached and attached again is not injected twice.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as ChatRoomFragmentInjector).injectParticipantsFragment(this as ParticipantsFragment)
        }
    }
}
