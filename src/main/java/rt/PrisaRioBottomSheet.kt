/*
 * A bottom sheet whose scan-again button only dismisses it. Every dismissal, by that button or in
 * any other way, runs onDismiss, which calls onRetryScan on the parent fragment when the parent
 * implements Listener.
 */
package rt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dravono.apps.feature.scan.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Tells that a code scanned while offline was saved on the device, to be synchronised later.
 * Closing it lets the scanner read the next code.
 */
class PrisaRioBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_prisa_rio, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.prisaRioScanAgain).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? Listener)?.onRetryScan()
    }

    interface Listener {
        fun onRetryScan()
    }

    companion object {
        private const val ARG_PRISA_RIO_ID = "prisa_rio_id"

        /**
         * Stores prisaRioId as a Long in the arguments under ARG_PRISA_RIO_ID.
         */
        fun newInstance(prisaRioId: Long) = PrisaRioBottomSheet().apply {
            arguments = bundleOf(ARG_PRISA_RIO_ID to prisaRioId)
        }
    }
}
