/*
 * Hosts the products list navigation graph, configured from ProductsArgs carried in the launching
 * intent's extras. createIntent packs viewId, categoryId, content context, label and color into
 * those extras. onCreate reads them back, applies the color and then sets up navigation, and
 * createArgsBundle hands the same args on as a bundle.
 */
package com.dravono.apps.feature.items.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel

class ProductsActivity : BaseListActivity<ErrorState, SimpleViewModel>() {

    private var initialLoadDone = false

    override val navGraphId = R.xml.products_list

    private lateinit var args: ProductsArgs

    override fun createArgsBundle(): Bundle {
        return args.toBundle()
    }

    /**
     * enableEdgeToEdge is called before super.onCreate. If the intent has no extras, error throws
     * IllegalStateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        args = intent?.extras?.let { ProductsArgs.fromBundle(it) }
            ?: error("Args not passed to AttendeesActivity!")
        // args is lateinit, so createArgsBundle throws if it is called before args is assigned
        // above.
        color = args.color
        setupNavigation()
    }

    override fun initialLoadDone(): Boolean {
        return initialLoadDone
    }

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this)[SimpleViewModel::class.java]
    }

    override fun render(state: ErrorState) {
    }

    companion object {
        /**
         * label and color travel only inside ProductsArgs; the same bundle is later read by
         * ProductsFragment.
         */
        fun createIntent(
            context: Context,
            viewId: String,
            categoryId: String?,
            contentContext: ContentContext,
            label: String,
            @ColorInt color: Int
        ): Intent {
            val args = ProductsArgs(viewId, categoryId, contentContext, label, color)
            return Intent(context, ProductsActivity::class.java).apply {
                putExtras(args.toBundle())
            }
        }
    }
}
