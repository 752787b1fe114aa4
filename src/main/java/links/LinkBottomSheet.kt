/*
 * Shows a link's text above an open button in a bottom sheet; the button hands the link to
 * whatever app handles ACTION_VIEW for it, then closes the sheet. The link travels in the
 * fragment's arguments, so the sheet has to be made with newInstance for the lazy uri to find it.
 */
package links

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.dravono.apps.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A sheet that shows a link (a custom field's image, for one) and opens it outside the app on request. */
class LinkBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read on first use, which comes after the arguments are set; requireNotNull throws if the
     * bundle lacks the link.
     */
    private val uri: Uri by lazy {
        requireNotNull(BundleCompat.getParcelable(requireArguments(), KEY_URI, Uri::class.java))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp turned into pixels: at a density of 2.0 this is 32.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = uri.toString() })
            addView(Button(context).apply {
                setText(R.string.link_open)
                setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                    dismiss()
                }
            })
        }
    }

    companion object {
        private const val KEY_URI = "uri"

        fun newInstance(uri: Uri): LinkBottomSheet = LinkBottomSheet().apply {
            arguments = Bundle().apply { putParcelable(KEY_URI, uri) }
        }
    }
}
