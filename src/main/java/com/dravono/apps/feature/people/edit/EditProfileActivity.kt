package com.dravono.apps.feature.people.edit

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The profile editor, opened by the person page on one of EditPagerAdapter's pages with the
 * profile to edit. Its pages and view model (EditPagerAdapter, EditProfileViewModel on
 * EditProfileActivityBase) are not in the build yet, so this holds only its entry: the intent and
 * its extras.
 */
class EditProfileActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PROFILE = "extra_profile"
        const val EXTRA_PAGE = "extra_page"

        fun newIntent(context: Context, profile: EditableProfile, page: Int): Intent =
            Intent(context, EditProfileActivity::class.java)
                .putExtra(EXTRA_PROFILE, profile)
                .putExtra(EXTRA_PAGE, page)
    }
}
