/*
 * Shows a group chat's details: its title, the member list and a leave button. onCreate hands the
 * channelId argument to the view model and starts loading. onViewCreated wires the toolbar, the
 * list, the leave button and the view model's event streams. Each render call pushes the view
 * state into the adapter, the title and the loading dialog. Participant clicks go to the view
 * model, whose chat events come back here and are turned into navigator intents.
 */
package com.dravono.apps.feature.chat.chatroom.detail.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.core.FormStrings
import app.chat.core.IntentFactory
import chatcore.Styles
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.viewBinding
import com.dravono.apps.core.ui.utils.show
import com.dravono.apps.feature.chat.chatroom.ChildDialogController
import com.dravono.apps.feature.chat.databinding.FragmentGroupChatDetailsBinding
import groupchat.BaseMvvmFragment
import app.groupchat.details.GroupChatDetailsViewState
import app.groupchat.details.ParticipantExtended
import javax.inject.Inject
import app.people.PersonMapper
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.theme.AppColoring

class GroupChatDetailsFragment : BaseMvvmFragment<GroupChatDetailsViewState, GroupChatDetailsViewModel>(),
    ToolbarProvider, ParticipantViewHolder.ParticipantCallbacks {

    /**
     * The lambda given to viewBinding clears the list's adapter, while the adapter field below
     * lasts for the fragment's whole lifetime across view recreations.
     */
    private var binding: FragmentGroupChatDetailsBinding by viewBinding { it.participantsList.adapter = null }
    /**
     * Passing this as callbacks routes row clicks to onParticipantClick.
     */
    private val adapter = GroupChatDetailsAdapter(this)

    /**
     * Lazy, so the bundle is first read in onCreate, and fromBundle throws there if channelId is
     * missing or null.
     */
    private val args: GroupChatDetailsFragmentArgs by lazy {
        GroupChatDetailsFragmentArgs.fromBundle(requireArguments())
    }

    @Inject
    lateinit var navigator: IntentFactory

    companion object

    public override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // Participant rows use this coloring when they are bound, so only rows bound after this
        // call show the new coloring.
        adapter.coloring = coloring
    }

    override fun getToolbar() = binding.appBar.toolbarLayout.toolbarView

    override fun createViewModel(): GroupChatDetailsViewModel {
        return ViewModelProvider(this).get(GroupChatDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init must run before load so that load works on this channel.
        viewModel.init(args.channelId)
        viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = FragmentGroupChatDetailsBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar().title = getString(FormStrings.groupDetailsTitle)
        // The subscription is added to the disposables. A value of 0 pops only this screen, 2 pops
        // three entries, and negative values pop nothing.
        addDisposable(viewModel.popBackStackEvents().subscribeBy {
            // Pops the given count of entries plus the current one
            if (it >= 0) {
                repeat(it + 1) {
                    findNavController().popBackStack()
                }
            }
        })

        binding.participantsList.adapter = adapter
        binding.participantsList.layoutManager = LinearLayoutManager(context)

        binding.leaveGroupButton.setOnClickListener {
            showLeaveConfirmation()
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.chatEvents().observe(
            viewLifecycleOwner,
            ::onChatEvents
        )
    }

    private fun onChatEvents(chatEvent: GroupChatEvent) {
        // Each event maps to one navigator intent: a user by id, an exhibitor chat by exhibitor
        // and event ids, or a profile built from the person via PersonMapper.
        when (chatEvent) {
            is GroupChatEvent.OpenParticipantEvent -> startActivity(navigator.createUserIntent(
                requireContext(),
                chatEvent.userId
            ))
            is GroupChatEvent.OpenChatEvent -> startActivity(navigator.createExhibitorIntent(
                requireContext(),
                chatEvent.exhibitorId,
                chatEvent.eventId
            ))
            is GroupChatEvent.OpenLinkEvent -> startActivity(navigator.createProfileIntent(
                requireContext(),
                PersonMapper.map(chatEvent.person)
            ))
        }
    }

    private fun showLeaveConfirmation() {
        // When offline, a message is shown in place of the dialog, and context? skips even that if
        // the fragment is detached.
        if (!connectivity.isConnected()) {
            context?.show(FormStrings.leaveGroupUnavailable)
        } else {
            StyledAlertDialog(requireContext(), Styles.alertDialogTheme)
                .setTitle(FormStrings.leaveGroupTitle)
                .setMessage(FormStrings.leaveGroupMessage)
                .setNegativeButton(FormStrings.cancel) { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton(FormStrings.leave) { di, _ ->
                    di.dismiss()
                    // Leaving happens only after the user confirms.
                    viewModel.leaveGroup()
                }
                .show()
        }
    }

    /**
     * The whole member list is replaced on every render, and isLoading shows or hides the loading
     * dialog.
     */
    override fun render(state: GroupChatDetailsViewState) {
        adapter.setItems(state.members)
        binding.groupNameText.text = state.title
        showLoading(state.isLoading)
    }

    override fun onParticipantClick(participant: ParticipantExtended) {
        viewModel.onParticipantClick(participant)
    }

    private fun showLoading(show: Boolean) {
        // The fixed tag lets repeated calls show or hide the same child dialog.
        ChildDialogController.setChildDialogShown(this, "loadingDialog", show)
    }
}
