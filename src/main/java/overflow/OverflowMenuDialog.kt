/*
 * Shows a menu resource's items as a plain vertical list in a bottom sheet and returns the tapped
 * item through the fragment result API. newInstance packs the menu id, the caller's parcelable
 * data, the result key prefix and the config into the arguments; onCreateView reads them back,
 * inflates the menu and builds one TextView per item. A tap posts the data and the item id under
 * the prefix, where OverflowMenuResults.listen unpacks them for the caller.
 */
package overflow

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize

/** The sheet's settings: whether a tap on an item also closes it. */
@Parcelize
data class OverflowMenuConfig(val dismissOnSelect: Boolean) : Parcelable

/**
 * A bottom sheet listing a menu resource's items. The chosen item's id goes back with the caller's
 * data as a fragment result under the caller's prefix (see [OverflowMenuResults]).
 */
class OverflowMenuDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // The prefix is the result key, so arguments built without newInstance fail here at once.
        val prefix = requireNotNull(args.getString(KEY_PREFIX))
        val data = BundleCompat.getParcelable(args, KEY_DATA, Parcelable::class.java)
        val config = BundleCompat.getParcelable(args, KEY_CONFIG, OverflowMenuConfig::class.java)
        val menu = MenuBuilder(requireContext())
        // The menu is inflated into a MenuBuilder only to read each item's title and id; it is
        // never shown as a real menu.
        SupportMenuInflater(requireContext()).inflate(args.getInt(KEY_MENU), menu)
        // 16dp in pixels, e.g. 32px at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            list.addView(TextView(requireContext()).apply {
                text = item.title
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The result goes to the fragment manager that holds this sheet, so listen,
                    // which registers on the caller's child fragment manager, hears it only if the
                    // caller showed the sheet there.
                    parentFragmentManager.setFragmentResult(prefix, bundleOf(KEY_DATA to data, KEY_WHICH to item.itemId))
                    // A missing config dismisses as well; only an explicit dismissOnSelect of
                    // false keeps the sheet open after a tap.
                    if (config?.dismissOnSelect != false) dismiss()
                }
            })
        }
        return list
    }

    companion object {
        internal const val KEY_MENU = "overflow_menu"
        internal const val KEY_DATA = "overflow_data"
        internal const val KEY_PREFIX = "overflow_prefix"
        internal const val KEY_CONFIG = "overflow_config"
        internal const val KEY_WHICH = "overflow_which"

        fun newInstance(
            @MenuRes menuRes: Int,
            data: Parcelable,
            prefix: String,
            config: OverflowMenuConfig,
        ) = OverflowMenuDialog().apply {
            arguments = bundleOf(KEY_MENU to menuRes, KEY_DATA to data, KEY_PREFIX to prefix, KEY_CONFIG to config)
        }
    }
}

/** Hands a fragment the item chosen in an [OverflowMenuDialog] it showed on its child fragment manager. */
object OverflowMenuResults {
    /**
     * The listener is tied to the fragment's lifecycle, so results are delivered only while the
     * fragment is at least started.
     */
    fun <T : Parcelable> listen(fragment: Fragment, prefix: String, onSelected: (T, Int) -> Unit) {
        fragment.childFragmentManager.setFragmentResultListener(prefix, fragment) { _, result ->
            @Suppress("UNCHECKED_CAST")
            val data = BundleCompat.getParcelable(result, OverflowMenuDialog.KEY_DATA, Parcelable::class.java) as T
            onSelected(data, result.getInt(OverflowMenuDialog.KEY_WHICH))
        }
    }
}
