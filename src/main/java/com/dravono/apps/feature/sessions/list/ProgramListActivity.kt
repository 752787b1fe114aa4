/*
 * Hosts the program list navigation graph and passes it one screen's arguments. createIntent packs
 * view id, content context, label and color into a ProgramFilterFragmentArgs bundle, and onCreate
 * parses that bundle back. It then applies the color and calls initNav.
 */
package com.dravono.apps.feature.sessions.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.feature.sessions.R

class ProgramListActivity : HiltProgramListActivityBase<ErrorState, SimpleViewModel>() {

    companion object {

        fun createIntent(
            context: Context,
            viewId: String,
            contentContext: ContentContext,
            label: String,
            color: Int
        ): Intent {
            // Uses the same args class that ProgramFilterFragment parses, so both sides agree on
            // the bundle keys.
            return Intent(context, ProgramListActivity::class.java).apply {
                putExtras(
                    ProgramFilterFragmentArgs(
                        viewId = viewId,
                        contentContext = contentContext,
                        label = label,
                        color = color
                    ).toBundle()
                )
            }
        }
    }

    private lateinit var args: ProgramFilterFragmentArgs
    override fun shouldSetNavigationBarColor(): Boolean = false
    override val navGraphId = R.xml.program_list
    /**
     * Rebuilt from args on each read, so reading it before onCreate assigns args throws
     * UninitializedPropertyAccessException.
     */
    override val extras: Bundle
        get() = ProgramFilterFragmentArgs(
            viewId = args.viewId,
            contentContext = args.contentContext,
            label = args.label,
            color = args.color
        ).toBundle()

    override fun createViewModel(): SimpleViewModel {
        return ViewModelProvider(this).get(SimpleViewModel::class.java)
    }

    override fun onStateRendered(state: ErrorState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Requires an intent carrying extras, as createIntent provides; with none, the !! throws.
        args = ProgramFilterFragmentArgs.fromBundle(intent.extras!!)
        applyColor(args.color)
        // Runs after args and color are set.
        initNav()
    }
}
