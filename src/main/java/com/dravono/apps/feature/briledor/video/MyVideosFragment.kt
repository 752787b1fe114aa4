/*
 * Shows the user's videos screen as a list fragment that gives its base class the video adapter,
 * view layout and text resources, and acts as the adapter's callbacks. A program tap opens the
 * navigator's program intent with the whole program list and the tapped index, while a bookmark
 * tap goes to the view model. The view model is built through an assisted factory from the content
 * context, which newInstance stores in the arguments bundle and the lazy property reads back. The
 * injected lateinit fields must be set before createViewModel or any tap handler runs, or access
 * throws.
 */
package com.dravono.apps.feature.briledor.video

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.dravono.apps.core.common.requireResult
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.feature.briledor.BrileDorNavigator
import com.dravono.apps.feature.briledor.BrileDorStyleIds
import com.dravono.apps.feature.briledor.visitsListViews
import javax.inject.Inject
import app.list.ListViewModel
import app.program.list.Program
import app.program.list.ProgramListItem

class MyVideosFragment : VideoBaseFragment<ProgramListItem, ListViewModel<ProgramListItem>, MyVideosViewModel>(),
    MyVideosAdapter.Callbacks {

    @Inject
    lateinit var navigator: BrileDorNavigator

    @Inject
    lateinit var viewModelFactory: MyVideosViewModel.Factory

    /**
     * The adapter is created with this fragment as its callbacks, so it lives as long as the
     * fragment instance.
     */
    private val adapter = MyVideosAdapter(this)

    override fun getAdapter(): MyVideosAdapter {
        return adapter
    }

    override fun createViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        visitsListViews(inflater, container)

    override fun onProgramClicked(program: Program, allProgram: List<Program>, index: Int) {
        // context is null when the fragment is detached, and the tap is then dropped.
        val context = context ?: return
        val intent = navigator.createProgramIntent(context, allProgram, index)
        startActivity(intent)
    }

    override fun onBookmarkClick(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override val loadingTextRes: Int
        get() = BrileDorStyleIds.myVideosLoading
    override val titleTextRes: Int
        get() = BrileDorStyleIds.myVideosTitle
    // The list base offers no retry text; kept for the page's texts.
    val retryMessageRes: Int
        get() = BrileDorStyleIds.myVideosRetry
    override val errorTextRes: Int
        get() = BrileDorStyleIds.myVideosError
    override val emptyTextRes: Int
        get() = BrileDorStyleIds.myVideosEmpty

    override fun createViewModel(): MyVideosViewModel {
        // ViewModelProvider caches by class in this fragment's store, so create runs only when no
        // MyVideosViewModel exists yet, and not again after a rotation.
        return ViewModelProvider(this, object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                // The cast is unchecked because this factory returns a MyVideosViewModel whatever
                // modelClass is requested.
                return viewModelFactory.create(contentContext) as T
            }
        }).get(MyVideosViewModel::class.java)
    }

    companion object {

        /**
         * Use this instead of the bare constructor so the content context is in the arguments
         * before the view model reads it.
         */
        fun newInstance(contentContext: ContentContext): MyVideosFragment {
            val fragment = MyVideosFragment()
            fragment.arguments = buildBundle(contentContext)
            return fragment
        }

        private fun buildBundle(
            contentContext: ContentContext
        ): Bundle = Bundle().apply {
            // This key must match the one read by contentContext below.
            putParcelable("content_context", contentContext)
        }
    }


    /**
     * Because the property is lazy, arguments are read on first use, which must come after they
     * are set. requireArguments throws if the fragment has no arguments.
     */
    private val contentContext: ContentContext by lazy {
        requireArguments().requireResult("content_context") { key ->
            BundleCompat.getParcelable(this, key, ContentContext::class.java)
        } as ContentContext
    }

}
