/*
 * Hosts the contacts navigation graph in an edge-to-edge activity that shows an up button. It uses
 * a plain view model and ignores the error states it renders.
 */
package com.dravono.apps.feature.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel

class ContactsActivity : HiltContactsActivity<ErrorState, SimpleViewModel>() {
    companion object LAUNCHER {
        fun createIntent(context: Context): Intent = Intent(context, ContactsActivity::class.java)
    }

    override fun getNavHostId(): Int = ContactsResourceIdsG.navHostId

    override fun onToolbarChanged(toolbar: Toolbar?) {
        super.onToolbarChanged(toolbar)
        // This runs after the superclass has handled the toolbar change, so the up arrow is
        // enabled on the action bar in place at that point.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private var isInitialized = false

    override fun createViewModel() = ViewModelProvider(this).get(SimpleViewModel::class.java)

    override fun onStateRendered(state: ErrorState) {
        // No operation performed.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, so the base class setup already runs in
        // that mode.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    /**
     * Returns the isInitialized flag, which starts as false.
     */
    override fun shouldSetNavigationBarColor(): Boolean = isInitialized
}
