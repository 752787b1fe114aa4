package app.ui.loader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dravono.apps.core.ui.base.BaseDialogFragment
import com.dravono.apps.core.ui.utils.setOptionalText
import databinding.LoaderOnlyBinding
import databinding.LoaderWithTextBinding

/**
 * Dialog showing a [com.dravono.apps.core.ui.widget.DravonoLoader] with a message and an
 * optional title.
 *
 * In **minimal mode** (see [newMinimalInstance]) only the loader is shown and the dialog
 * window wraps its content.
 */
class LoaderDialogFragment : BaseDialogFragment() {

    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when there are no arguments;
     * newInstance stores View.NO_ID when no title was given.
     */
    private val titleResId: Int? by lazy { arguments?.getInt("title") }
    private val messageResId: Int? by lazy { arguments?.getInt("message") }
    /**
     * Falls back to the full layout when arguments are missing or lack "minimal".
     */
    private val minimal: Boolean by lazy { arguments?.getBoolean("minimal") ?: false }

    private var loaderViews: LoaderViews? = null

    /**
     * Throws outside the view lifecycle, i.e. before onCreateView or after onDestroyView.
     */
    private val requireLoaderViews: LoaderViews
        get() = requireNotNull(loaderViews)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val views = if (minimal) {
            // The loader-only layout has no title or message views.
            val binding = LoaderOnlyBinding.inflate(inflater, container, false)
            LoaderViews(
                root = binding.root,
                loaderView = binding.loader,
                detailedViews = null,
            )
        } else {
            val binding = LoaderWithTextBinding.inflate(inflater, container, false)
            LoaderViews(
                root = binding.root,
                loaderView = binding.loader,
                detailedViews = DetailedViews(
                    titleText = binding.titleText,
                    messageText = binding.messageText,
                ),
            )
        }
        loaderViews = views
        return views.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views between onDestroyView and a later onCreateView.
        loaderViews = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the animation starts again when the dialog comes back to the
        // foreground.
        requireLoaderViews.loaderView.startAnimation()
    }

    override fun onStart() {
        super.onStart()
        if (minimal) {
            // Set after super.onStart, once the dialog exists, so it applies the size set here;
            // only the minimal layout shrinks to the loader.
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The minimal layout has no title or message views, so there is nothing to bind.
        val detailedViews = requireLoaderViews.detailedViews ?: return

        messageResId.also { detailedViews.messageText.setOptionalText(it) }

        titleResId.also {
            // NO_ID is the "no title" marker written by newInstance; null covers missing
            // arguments.
            if (it == null || it == View.NO_ID) {
                detailedViews.titleText.visibility = View.GONE
            } else {
                detailedViews.titleText.setText(it)
            }
        }
    }

    /**
     * Dismisses the dialog only when it has been attached to a fragment manager.
     */
    override fun dismiss() {
        // Without a fragment manager (not added yet, or already removed), dismissing does nothing.
        fragmentManager?.let {
            super.dismiss()
        }
    }

    companion object Factory {

        /**
         * Creates a [LoaderDialogFragment] displaying a loader with a message.
         *
         * @param message `@StringRes` description text.
         * @param title optional `@StringRes` title; hidden when absent.
         * @param cancelable whether the dialog can be cancelled. Defaults to `false`.
         */
        fun newInstance(
            @StringRes message: Int,
            @StringRes title: Int? = null,
            cancelable: Boolean = false,
        ): LoaderDialogFragment = LoaderDialogFragment().apply {
            this.isCancelable = cancelable
            // A Bundle int cannot hold null, so an absent title is stored as View.NO_ID.
            arguments = bundleOf(
                "title" to (title ?: View.NO_ID),
                "message" to message,
            )
        }

        /**
         * Creates a **minimal** [LoaderDialogFragment] displaying only the loader.
         *
         * @param cancelable whether the dialog can be cancelled. Defaults to `false`.
         */
        fun newMinimalInstance(cancelable: Boolean = false): LoaderDialogFragment =
            LoaderDialogFragment().apply {
                this.isCancelable = cancelable
                // Only "minimal" is stored; no title or message is read in this mode.
                arguments = bundleOf("minimal" to true)
            }
    }
}
