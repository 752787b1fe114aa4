package com.dravono.apps.feature.people.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.dravono.apps.android.R
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.utils.showToast
import com.dravono.apps.feature.people.edit.fragment.EditFieldsHost
import com.dravono.apps.feature.people.edit.fragment.PageNavigationListener
import javax.inject.Inject

/**
 * The profile editor: one page for the general info, the bio, each section of the event's custom
 * fields, the social links and the contact details (EditPagerAdapter), over the profile that the
 * pages share through the communicator. Save sends the profile as it stands then (the view model),
 * and the editor closes once it is saved.
 */
internal class EditProfileActivity : EditProfileActivityBase<EditProfileViewState, EditProfileViewModel>(),
    PageNavigationListener {

    companion object {
        const val EXTRA_PROFILE = "extra_profile"
        const val EXTRA_PAGE = "extra_page"

        /** The pages that [newIntent] opens on; the custom-field sections come between bio and social. */
        const val PAGE_GENERAL_INFO = 0
        const val PAGE_BIO = 1
        const val PAGE_SOCIAL_MEDIA = 2
        const val PAGE_CONTACT_DETAILS = 3

        fun newIntent(context: Context, profile: EditableProfile, page: Int): Intent =
            Intent(context, EditProfileActivity::class.java)
                .putExtra(EXTRA_PROFILE, profile)
                .putExtra(EXTRA_PAGE, page)
    }

    @Inject
    lateinit var communicator: EditProfileCommunicator

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    private lateinit var pager: ViewPager2
    private lateinit var progress: ProgressBar

    // Pages are made (and remade after a restart) by the pager: each one gets this activity as its
    // navigation listener once its view exists.
    private val pageCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            (f as? EditFieldsHost)?.setNavigationListener(this@EditProfileActivity)
        }
    }

    override fun createViewModel(): EditProfileViewModel =
        ViewModelProvider(this).get(EditProfileViewModel::class.java)

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(pageCallbacks, false)
        super.onCreate(savedInstanceState)
        // The pages read the profile as soon as their views exist (from onStart on for restored ones).
        communicator.profile = (savedInstanceState?.getSerializable(EXTRA_PROFILE)
            ?: intent.getSerializableExtra(EXTRA_PROFILE)) as EditableProfile
        setContentView(R.layout.activity_edit_profile)
        setSupportActionBar(getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.edit_profile_title)
        progress = ActivityCompat.requireViewById(this, R.id.progress)

        val sections = communicator.profile.customFields?.sections.orEmpty()
        val adapter = EditPagerAdapter(stringResourceProvider, sections, supportFragmentManager, lifecycle)
        pager = ActivityCompat.requireViewById(this, R.id.pager)
        pager.adapter = adapter
        // Pages change through their own buttons, so that each one saves its fields first.
        pager.isUserInputEnabled = false
        if (savedInstanceState == null) {
            pager.setCurrentItem(toPosition(intent.getIntExtra(EXTRA_PAGE, PAGE_GENERAL_INFO), sections.size), false)
        }
    }

    // The social and contact pages sit after the custom-field sections.
    private fun toPosition(page: Int, sectionCount: Int): Int = when (page) {
        PAGE_SOCIAL_MEDIA, PAGE_CONTACT_DETAILS -> page + sectionCount
        else -> page
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_PROFILE, communicator.profile)
    }

    override fun onDestroy() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(pageCallbacks)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_profile, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save_profile) {
            viewModel.bindCommunicator(communicator)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPreviousPage() {
        pager.currentItem = pager.currentItem - 1
    }

    override fun onNextPage() {
        pager.currentItem = pager.currentItem + 1
    }

    override fun onStateRendered(state: EditProfileViewState) {
        progress.visibility = if (state.state == EditProfileViewState.State.UPDATING) View.VISIBLE else View.GONE
        if (state.state == EditProfileViewState.State.UPDATED) {
            showToast(this, R.string.edit_profile_saved)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
