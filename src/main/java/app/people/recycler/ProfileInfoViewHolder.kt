/*
 * Binds one profile details section to a recycler row holding social media links, contact details
 * and a business card image. Adapters, layout managers and edit-button listeners are wired once at
 * construction. Each bind then pushes item lists and coloring into the two nested adapters and
 * sets visibility flags and button labels from the same three inputs: isEditable, whether each
 * list is empty, and whether businessCardUrl is blank. Clicks go out through Callbacks.
 */
package app.people.recycler

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.imageloading.GlideImageLoader
import app.recycler.BaseViewHolder
import app.recycler.SpacingItemDecoration
import app.theme.AppColoring
import com.google.android.flexbox.FlexboxLayoutManager
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.feature.people.PeopleRes
import com.dravono.apps.feature.people.person.DetailsCardSection
import databinding.ProfileInfoBinding
import info.InfoRowAdapter
import socialmedia.SocialMediaAdapter

class ProfileInfoViewHolder(
    binding: ProfileInfoBinding,
    private val callbacks: Callbacks
) : BaseViewHolder<DetailsCardSection>(binding.root) {
    private val socialMediaAdapter = SocialMediaAdapter()
    private val detailsAdapter = InfoRowAdapter()
    private val socialMediaHeader = binding.socialMediaHeader
    private val socialMediaContainer = binding.socialMediaContainer.root
    private val socialMediaRecyclerView = binding.socialMediaRecyclerView
    private val detailsHeader = binding.detailsHeader
    private val detailsRecyclerView = binding.detailsRecyclerView
    private val detailsContainer = binding.detailsContainer.root
    private val businessCardHeader = binding.businessCardHeader
    private val businessCardHolder = binding.businessCardHolder
    private val businessCard = binding.businessCard
    private val editSocialMediaButton = binding.editSocialMediaButton
    private val editContactButton = binding.editContactButton
    private val socialMediaExplanation = binding.socialMediaExplanation
    private val contactExplanation = binding.contactExplanation
    /**
     * Both labels are resolved once per holder, and each bind picks one of them for the edit
     * buttons.
     */
    private val editLabel = context.getString(PeopleRes.edit)
    private val addLabel = context.getString(PeopleRes.add)

    /**
     * Runs once per holder, not per bind, so recycled rows keep the same adapters and decorations
     * without piling up extra ones.
     */
    init {
        socialMediaRecyclerView.adapter = socialMediaAdapter
        socialMediaRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                context,
                rightInDp = 16f
            )
        )
        socialMediaRecyclerView.layoutManager = FlexboxLayoutManager(context)

        // Change animations are switched off on the next line, so updated rows are redrawn without
        // the change animation.
        detailsRecyclerView.adapter = detailsAdapter
        (detailsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        detailsRecyclerView.layoutManager = LinearLayoutManager(context)
        detailsRecyclerView.addItemDecoration(
            SpacingItemDecoration(
                context,
                topInDp = 8f,
                bottomInDp = 8f
            )
        )

        // These listeners pass no item data, so they stay valid across rebinds.
        editSocialMediaButton.setOnClickListener {
            callbacks.onEditSocialMedia()
        }
        editContactButton.setOnClickListener {
            callbacks.onEditContact()
        }
    }

    override fun bind(item: DetailsCardSection, coloring: AppColoring) {
        super.bind(item, coloring)

        socialMediaAdapter.setItems(item.socialMediaItems.orEmpty())
        socialMediaHeader.isVisible =
            item.isEditable || item.socialMediaItems.orEmpty().isNotEmpty()
        socialMediaRecyclerView.isVisible =
            item.isEditable || item.socialMediaItems.orEmpty().isNotEmpty()
        // Not editable, with social items but no details and no card URL, gives false, so the
        // container hides even though the header and list above are visible.
        socialMediaContainer.isVisible = item.isEditable || (
                item.socialMediaItems.orEmpty()
                    .isNotEmpty() && (item.details.orEmpty()
                    .isNotEmpty() || item.businessCardUrl.isNullOrBlank().not())
                )

        detailsAdapter.setItems(item.details.orEmpty())
        detailsAdapter.coloring = coloring
        // isEditable plays no part here. For example, with details present and a blank card URL,
        // the container stays hidden while the details list shows.
        detailsContainer.isVisible =
            item.details.orEmpty().isNotEmpty() && item.businessCardUrl.isNullOrBlank().not()
        detailsRecyclerView.isVisible = item.isEditable || item.details.orEmpty().isNotEmpty()
        detailsHeader.isVisible = item.isEditable || item.details.orEmpty().isNotEmpty()
        GlideImageLoader.load(businessCard, item.businessCardUrl)
        businessCardHeader.isVisible = item.businessCardUrl.isNullOrBlank().not()
        businessCardHolder.isVisible = item.businessCardUrl.isNullOrBlank().not()
        // The listener is set again on every bind so it captures the current item. A null URL
        // makes the click do nothing, but a blank, non-null URL is still passed on.
        businessCard.setOnClickListener {
            item.businessCardUrl?.let(callbacks::onLinkClicked)
        }

        editSocialMediaButton.isVisible = item.isEditable
        editContactButton.isVisible = item.isEditable

        // Label reads edit when the list has entries and add when it is empty or null.
        editSocialMediaButton.text =
            if (item.socialMediaItems.orEmpty().isNotEmpty()) editLabel else addLabel
        editContactButton.text = if (item.details.orEmpty().isNotEmpty()) editLabel else addLabel

        // These hints show only in the editable, empty state, where the header and list are
        // visible but have no entries.
        socialMediaExplanation.isVisible =
            item.isEditable && item.socialMediaItems.orEmpty().isEmpty()
        contactExplanation.isVisible = item.isEditable && item.details.orEmpty().isEmpty()

        socialMediaAdapter.coloring = coloring
    }

    interface Callbacks {
        fun onLinkClicked(url: String)
        fun onEditSocialMedia()
        fun onEditContact()
    }
}
