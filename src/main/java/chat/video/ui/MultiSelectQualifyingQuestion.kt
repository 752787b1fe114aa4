package chat.video.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.AppColoringEntryPoint
import dagger.hilt.android.EntryPointAccessors

/**
 * Base of the call screen's renderers: a plain fragment that gets the app's coloring while its
 * view lives, first the current one, then each change.
 */
abstract class MultiSelectQualifyingQuestion : Fragment() {

    open fun applyColoring(coloring: AppColoring) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EntryPointAccessors.fromApplication(view.context.applicationContext, AppColoringEntryPoint::class.java)
            .appColoringManager()
            .getColoringState()
            .observe(viewLifecycleOwner, ::applyColoring)
    }
}
