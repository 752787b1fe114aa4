/*
 * Opens a screen that hosts navigation for sending a connection request to one user. createIntent
 * packs userId, userName, personContext and an optional person into intent extras. The activity
 * reads them back lazily and repacks them as ConnectionRequestFragmentArgs, which it hands to the
 * base class through startDestinationArgs. It uses a plain SimpleViewModel and renders nothing
 * itself.
 */
package com.dravono.apps.feature.people.connection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.common.requireStringExtra
import com.dravono.apps.core.data.model.person.Person
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.people.R

class ConnectionRequestActivity : ConnectionRequestActivityBase<ErrorState, SimpleViewModel>() {

    companion object {

        fun createIntent(
            context: Context,
            userId: String,
            userName: String,
            personContext: PersonContext,
            person: Person?
        ): Intent {
            val intent = Intent(context, ConnectionRequestActivity::class.java)
            intent.putExtras(createArgs(userId, userName, personContext, person))
            return intent
        }

        /**
         * These keys must match the ones read by the lazy properties below, or the required extras
         * are missing when the activity starts.
         */
        private fun createArgs(
            userId: String,
            userName: String,
            personContext: PersonContext,
            person: Person?
        ) = Bundle().apply {
            putString("userName", userName)
            putString("userId", userId)
            putSerializable("personContext", personContext)
            putParcelable("person", person)
        }
    }

    override val navGraphId: Int = R.xml.navigation_connection_request

    private val userId by lazy { intent.requireStringExtra("userId") }
    private val userName by lazy { intent.requireStringExtra("userName") }
    /**
     * If the personContext extra is missing, this cast throws, while person below is allowed to be
     * null.
     */
    private val personContext by lazy { intent.getSerializableExtra("personContext") as PersonContext }
    private val person by lazy { intent.getParcelableExtra<Person?>("person") }

    /**
     * Builds a new Bundle on every read instead of caching one.
     */
    override val startDestinationArgs: Bundle?
        get() = createNavigationArgs()

    private fun createNavigationArgs(): Bundle {
        return ConnectionRequestFragmentArgs(
            userId = userId,
            userName = userName,
            personContext = personContext,
            person = person,
        ).toBundle()
    }

    override fun createViewModel(): SimpleViewModel =
        ViewModelProvider(this).get(SimpleViewModel::class.java)

    /**
     * ErrorState values get no handling on this screen.
     */
    override fun onStateRendered(state: ErrorState) {
    }

    /**
     * initNav runs only after super.onCreate has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNav()
    }
}
