/*
 * Shows the current user's schedule for a single community. createIntent stores the community id
 * in the launch intent, and communityId reads it back under the same key. onCreate inflates the
 * binding and sets the toolbar title and community subtitle. On a fresh start it also places a
 * MyScheduleFragment scoped to that community in the container.
 */
package com.dravono.apps.feature.briledor.schedule.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.dravono.apps.core.common.safeGetStringExtra
import com.dravono.apps.core.data.model.ContentContext
import com.dravono.apps.core.ui.base.ViewBindingDelegate
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.base.screencontext.ScreenContextSubtitleGenerator
import com.dravono.apps.core.ui.utils.setToolbarSubtitle
import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.databinding.ActivityMyCommunityScheduleBinding
import com.dravono.apps.feature.briledor.schedule.MyScheduleFragment

class MyCommunityScheduleActivity : CommunityScheduleActivityBase() {

  companion object {
    fun createIntent(context: Context, communityId: String): Intent {
      return Intent(context, MyCommunityScheduleActivity::class.java).apply {
        putExtras(buildArguments(communityId))
      }
    }

    /**
     * The "community_id" key must match the one read by communityId, or the id never reaches this
     * screen.
     */
    private fun buildArguments(communityId: String): Bundle {
      return Bundle().apply {
        putString("community_id", communityId)
      }
    }
  }

  override fun getToolbar(): Toolbar = binding.toolbar

  val binding by ViewBindingDelegate(this, ActivityMyCommunityScheduleBinding::inflate)

  /**
   * Resolved on first access, which happens in setupToolbar during onCreate.
   */
  val communityId: String by lazy { intent.safeGetStringExtra("community_id") }

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    setupToolbar()

    // After recreation the fragment manager restores the existing fragment, and replacing it again
    // would discard its state.
    if (savedInstanceState == null) {
      showScheduleFragment()
    }
  }

  private fun showScheduleFragment() {
    supportFragmentManager.commit {
      replace(binding.fragmentContainer.id, MyScheduleFragment.newInstance(ContentContext.Community(communityId)))
    }
  }

  private fun setupToolbar() {
    getToolbar().title = getString(R.string.my_schedule)
    // The subtitle text arrives through the callback rather than as a return value.
    ScreenContextSubtitleGenerator
      .setContextSubtitle(this, ScreenContext.Community(communityId)) {
        showScreenMessage(it)
      }
    setSupportActionBar(getToolbar())
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
  }

  private fun showScreenMessage(text: CharSequence) {
    // The colour is read from appColoringManager each time a subtitle arrives.
    getToolbar().setToolbarSubtitle(text, appColoringManager.getColoring().primaryColor)
  }

}
