/*
 * Wires the close button of the place sheet's header. A click climbs up the header's view parents
 * to the first one whose CoordinatorLayout params hold a BottomSheetBehavior, then hides that
 * sheet.
 */
package details

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dravono.apps.maps.databinding.MapsPartialDetailsBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Binds the place sheet's header: its close button hides the sheet that holds it. */
class PartialDetailsBinder(private val context: Context) {
    fun bind(binding: MapsPartialDetailsBinding) {
        binding.closeButton.contentDescription = context.getString(android.R.string.cancel)
        binding.closeButton.setOnClickListener {
            var sheet: View = binding.root
            // If no ancestor has the behavior, the climb reaches a parent that is not a View and
            // the click does nothing, so BottomSheetBehavior.from is never called on a view
            // without one.
            while ((sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior !is BottomSheetBehavior<*>) {
                sheet = sheet.parent as? View ?: return@setOnClickListener
            }
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
