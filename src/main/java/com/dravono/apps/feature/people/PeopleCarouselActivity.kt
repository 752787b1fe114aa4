/*
 * Launches and hosts a carousel of people. Every companion helper ends in createIntentForUsers.
 * That method runs the users and position through ProgramPagerFactory, wraps the resulting
 * contents in a PeopleFragmentFactory and stores both as PeopleCarouselFragmentArgs in the intent
 * extras. getExtrasBundle later returns those same extras, which are read once and then cached.
 */
package com.dravono.apps.feature.people

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.common.ProgramPagerFactory
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import app.people.PersonMapper
import app.people.User

class PeopleCarouselActivity : BaseCarouselActivity<ErrorState, SimpleViewModel>() {

  companion object {
    fun createIntent(context: Context, userId: String): Intent {
      return createIntentForUser(context, PersonMapper.fromUserId(userId))
    }

    fun createIntentForUsers(context: Context, users: List<User>, position: Int): Intent {
      // The stored position is the one returned by the pager factory rather than the caller's, so
      // it stays matched to the returned contents.
      val splitResult = ProgramPagerFactory().create(users, position)
      val factory = PeopleFragmentFactory(splitResult.contents)

      val intent = Intent(context, PeopleCarouselActivity::class.java)
      intent.putExtras(
        PeopleCarouselFragmentArgs(splitResult.position, factory).toBundle()
      )
      return intent
    }

    fun createIntentForUser(context: Context, user: User): Intent {
      return createIntentForUsers(context, users = listOf(user), position = 0)
    }
  }

  override val layoutId: Int
    get() = MeetingParticipant2.activityPeopleCarousel

  private val extrasLazy: Bundle by lazy { readExtras() }

  override fun getExtrasBundle(): Bundle {
    return extrasLazy
  }

  override fun createViewModel(): SimpleViewModel {
    return ViewModelProvider(this).get(SimpleViewModel::class.java)
  }

  override fun render(state: ErrorState) {
    // This screen has no state of its own to render.
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setToolbarTitle(getString(PeopleStrings.peopleTitle))
    setupToolbar()
  }

  private fun readExtras(): Bundle {
    // Throws if the activity was started without extras, so it must be launched through the
    // companion helpers.
    return intent.extras!!
  }
}
