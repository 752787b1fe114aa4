package actionsheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.fragment.app.DialogFragment

/**
 * A small sheet of a menu's actions, shown under the view it points at (e.g. a one-time hint).
 * Every action calls the one listener.
 */
class ActionsSheet : DialogFragment() {

    private var anchor: View? = null
    private var onAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A PopupMenu's menu is a plain Menu that MenuInflater can fill outside an activity.
        val menu = PopupMenu(context, View(context)).menu
        MenuInflater(context).inflate(requireArguments().getInt(ARG_MENU), menu)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            menu.forEach { item ->
                addView(Button(context).apply {
                    text = item.title
                    setOnClickListener { onAction?.invoke() }
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val view = anchor ?: return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        dialog?.window?.let { window ->
            window.setGravity(Gravity.TOP or Gravity.START)
            window.attributes = window.attributes.apply {
                x = location[0]
                y = location[1] + view.height
            }
        }
    }

    /** Places the sheet under [view] once it shows. */
    fun anchorTo(view: View) {
        anchor = view
    }

    fun setOnActionListener(listener: () -> Unit) {
        onAction = listener
    }

    companion object {
        private const val ARG_MENU = "menu"

        fun create(@MenuRes menuRes: Int): ActionsSheet =
            ActionsSheet().apply { arguments = bundleOf(ARG_MENU to menuRes) }
    }
}
