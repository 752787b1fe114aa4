package app.people.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ViewCardInfoBinding

/**
 * An exhibitor card's head (logo, name, type, booth and bookmark), with the CardBinder that fills
 * it.
 */
class CardInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding = ViewCardInfoBinding.inflate(LayoutInflater.from(context), this)

    val renderer = CardBinder(CardViews(binding.typeText, binding.boothText, binding.logoImage, binding.nameText))
}
