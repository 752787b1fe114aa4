/*
 * Gives a bottom sheet Hilt field injection without the generated base. On attach, the sheet wraps
 * its context in a component-aware wrapper and has the fragment component inject it. getContext
 * and the layout inflater then hand out wrappers, so lookups from the sheet's views reach the same
 * component. onAttach casts the sheet to MeetingOverflowMenuBottomSheet, so that is the subclass
 * it serves.
 */
package app.meetings.bottomsheets

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The overflow sheet's Hilt base: it joins the host fragment's component on attach and has its
 * fields injected once, as Hilt's generated bases do.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {

    /** The fragment component's injector for the sheet. */
    interface Injector {
        fun injectMeetingOverflowMenuBottomSheet(sheet: MeetingOverflowMenuBottomSheet)
    }

    private var contextWrapper: ContextWrapper? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The wrapper is built on the first attach and then kept for later attaches.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
        }
        // The flag is set before injecting, so a second attach does not inject the sheet again.
        if (!injected) {
            injected = true
            (generatedComponent() as Injector).injectMeetingOverflowMenuBottomSheet(this as MeetingOverflowMenuBottomSheet)
        }
    }

    /**
     * While the fragment has no host context this returns null, as the base does; otherwise it
     * returns the wrapper built in onAttach.
     */
    override fun getContext(): Context? = if (super.getContext() == null) null else contextWrapper

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned into a wrapper around itself, so views inflated for the sheet
        // resolve against the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}
