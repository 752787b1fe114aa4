/*
 * Shows a top-anchored sheet in an activity's content view: it starts shifted down by its own
 * height, fades in and springs up into place. create fills it from a DialogConfig and stores the
 * dismiss mode that show later reads. Touches pass through onTouchEvent, which settles the sheet
 * when the finger lifts, to a GestureDetector that drags the sheet and dismisses it on upward
 * flings. Every exit goes through animateOutAndRemove, which slides the sheet up, removes it and
 * then calls onDismissListener.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout

import androidx.core.view.isVisible

import app.presentation.DrawableIds

import app.theme.AppColoring

import com.dravono.apps.core.ui.utils.applyAppColoringToButton
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.loadVectorDrawable
import com.dravono.apps.core.ui.utils.setTextOrHide

import databinding.SheetViewBinding

import dialog.DismissMode.DelayedDismiss
import dialog.DismissMode.ManualDismiss

import kotlin.math.abs

class SheetView(
    context: Context
) : FrameLayout(context, null, 0) {

    /**
     * Called only after the exit animation ends and the sheet has left its parent.
     */
    var onDismissListener: (() -> Unit)? = null

    /**
     * Inflated and attached to this sheet before the init block runs.
     */
    private val binding = SheetViewBinding.inflate(layoutInflater, this, true)
    /**
     * create sets this before show reads it; ManualDismiss keeps the sheet until a button, drag,
     * fling or dismiss call removes it.
     */
    private var dismissMode: DismissMode = ManualDismiss

    init {
        background = context.loadVectorDrawable(DrawableIds.sheetBackground)
        // Full width and content height, pinned to the top of the content frame that show adds it
        // to.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        )
    }

    fun setActionButton(actionButtonDetails: ButtonDetails?) = with(binding.actionButton) {
        bindButton(this, actionButtonDetails)
    }

    fun setCancelButton(cancelButtonDetails: ButtonDetails?) = with(binding.cancelButton) {
        bindButton(this, cancelButtonDetails)
    }

    /**
     * Only the action button is recoloured; the cancel button keeps its own styling.
     */
    fun applyColoring(coloring: AppColoring) {
        with(binding) {
            title.setTextColor(coloring.textColor)
            message.setTextColor(coloring.textColor)

            actionButton.applyAppColoringToButton(coloring)
        }
    }

    fun show(activity: Activity) {
        (activity.findViewById(android.R.id.content) as ViewGroup?)?.apply {
            addView(this@SheetView)
            this@SheetView.alpha = 0f
            // Right after addView the sheet is usually not measured yet and its height would be 0,
            // so the entrance then waits for the first layout.
            if (this@SheetView.isLaidOut && !this@SheetView.isLayoutRequested) {
                this@SheetView.translationY = this@SheetView.height.toFloat()
                this@SheetView.animate().translationY(0f)
                    .alpha(1f)
                    .setInterpolator(OvershootInterpolator())
            } else {
                this@SheetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removes itself so the entrance runs on the first layout only, starting
                        // from the height that is now known.
                        v!!.removeOnLayoutChangeListener(this)
                        this@SheetView.translationY = v.height.toFloat()
                        this@SheetView.animate().translationY(0f)
                            .alpha(1f)
                            .setInterpolator(OvershootInterpolator())
                    }
                })
            }

            (dismissMode as? DelayedDismiss)?.dismissDelayTimeInMillis?.let {
                // Posted on the content view; for example, DelayedDismiss(3000) starts the exit 3
                // s after show.
                postDelayed({ animateOutAndRemove() }, it)
            }
        }
    }

    fun dismiss() {
        animateOutAndRemove()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // A finger lift decides between snapping back and dismissing, and it clears the
                // pressed look set by onShowPress.
                settleOrDismiss()
                binding.container.isPressed = false
            }
            else -> {
                // do nothing
            }
        }
        // Because onDown returns true, the detector claims the gesture, so later move events keep
        // reaching this view.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    private fun bindButton(button: Button, buttonDetails: ButtonDetails?) {
        // A null entry hides the button but leaves any earlier listener and text in place.
        button.isVisible = buttonDetails != null
        buttonDetails?.let { bd ->
            button.setOnClickListener {
                // Dismissal starts before the caller's callback, so every button closes the sheet.
                dismiss()
                bd.onClickListener.invoke()
            }
            button.text = bd.text
        }
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // A negative velocity is an upward fling, the same direction the exit animation takes.
            if (velocityY < 0) {
                this@SheetView.animateOutAndRemove()
            }
            return true
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (e1 == null) return false
            // The offset is the total distance from the down event, clamped so upward drags don't
            // move the sheet: down at rawY 100 and now at 260 gives 160, now at 40 gives 0.
            translationY = (e2.rawY - e1.rawY).coerceAtLeast(0f)
            return true
        }

        override fun onShowPress(e: MotionEvent) {
            binding.container.isPressed = true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Taps reach the click listener that create installs; without one, the tap is not
            // consumed.
            return if (hasOnClickListeners()) {
                performClick()
                true
            } else {
                false
            }
        }
    }

    // Dismisses when dragged past half its height, otherwise snaps back
    private fun settleOrDismiss() {
        // The half is an integer: for a 301 px sheet the threshold is 150, so a 151 px drag
        // dismisses.
        if (abs(translationY) > measuredHeight / 2) {
            animateOutAndRemove()
        } else {
            animate().translationY(0f)
        }
    }

    private fun animateOutAndRemove() {
        // Without a parent nothing runs, so a delayed exit after the sheet has been removed has no
        // effect.
        parent?.let { parent ->
            (parent as? ViewGroup)?.also { parentView ->
                animate().translationY(-measuredHeight.toFloat())
                    .alpha(0f).withEndAction {
                        // Removal and the listener wait until the slide-up and fade have finished.
                        parentView.removeView(this)
                        onDismissListener?.invoke()
                    }
            }
        }
    }

    /**
     * Declared after gestureListener because property initializers run top to bottom and the
     * detector needs the listener.
     */
    private var gestureDetector = GestureDetector(context, gestureListener)

    companion object {
        fun create(context: Context, onClickListener: () -> Unit, dialogConfig: DialogConfig): SheetView {
            val sheetView = SheetView(context)
            sheetView.apply {
                // Must be set before show, which reads it to schedule an automatic exit.
                dismissMode = dialogConfig.dismissMode

                with(binding) {
                    title.text = dialogConfig.title
                    message.setTextOrHide(dialogConfig.message)
                }

                setActionButton(dialogConfig.buttonConfig.actionButtonDetails)
                setCancelButton(dialogConfig.buttonConfig.cancelButtonDetails)

                setOnClickListener { onClickListener.invoke() }
            }
            return sheetView

        }
    }
}
