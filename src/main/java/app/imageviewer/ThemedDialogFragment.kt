package app.imageviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.appColoring

/** The image carousel's name for the image viewer's dialog base. */
typealias ThemedFragment = ThemedDialogFragment

/**
 * The image viewer's dialog base: a dialog without a title bar whose subclass inflates its content
 * and colours it in the app's colours.
 */
abstract class ThemedDialogFragment : DialogFragment() {

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    open fun applyColoring(coloring: AppColoring) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateContentView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyColoring(requireContext().appColoring())
    }
}
