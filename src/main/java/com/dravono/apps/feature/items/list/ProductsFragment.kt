/*
 * Screen fragment that reads ProductsArgs from its own arguments and creates a ProductListFragment
 * from them as its data source. When the view is created it applies the header color and requests
 * a subtitle built from the content context, which it forwards to a ToolbarHost activity. On each
 * resume it sets the toolbar title to the label.
 */
package com.dravono.apps.feature.items.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.core.ui.base.ToolbarHost
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import app.people.toScreenContext

class ProductsFragment : ExhibitorSection<ErrorState, SimpleViewModel>() {

    /**
     * Parsed on first access; requireArguments throws if the fragment has no arguments.
     */
    private val argsLazy by lazy { parseArgs(this) }

    override val menuResId: Int = R.string.products_title

    override fun createDataSource(): ProductListFragment {
        // The new list fragment gets viewId, categoryId, content context and color from the same
        // args; label stays here for the toolbar.
        return ProductListFragment.newInstance(argsLazy.viewId, argsLazy.categoryId, argsLazy.contentContext, argsLazy.color)
    }

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this).get(SimpleViewModel::class.java)
    }

    override fun render(state: ErrorState) {

    }

    /**
     * The title is applied again on every resume, and nothing happens if the activity is not a
     * ToolbarHost.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ToolbarHost)?.setToolbarTitle(argsLazy.label)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderColor(argsLazy.color)
        // The subtitle arrives later through the callback rather than as a return value.
        ScreenContextSubtitleGenerator.setFragmentContextSubtitle(this, argsLazy.contentContext.toScreenContext()) { handleContextSubtitle(it) }
    }

    private fun handleContextSubtitle(contextSubtitle: CharSequence) {
        (activity as? ToolbarHost?)?.setSubtitle(contextSubtitle)
    }

    companion object {
        private fun parseArgs(fragment: ProductsFragment): ProductsArgs {
            return ProductsArgs.fromBundle(fragment.requireArguments())
        }
    }
}
