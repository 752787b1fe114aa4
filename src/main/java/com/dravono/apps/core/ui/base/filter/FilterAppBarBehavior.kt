package com.dravono.apps.core.ui.base.filter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import app.presentation.ViewIds

class FilterAppBarBehavior(
    context: Context? = null,
    attrs: AttributeSet? = null
) :
    AppBarLayout.Behavior(context, attrs) {
    /**
     * Set on every nested scroll start and cleared on ACTION_DOWN or ACTION_CANCEL, so it does not
     * carry over from one gesture to the next.
     */
    private var scrollEnabled = false

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // Reset gesture state on a new gesture or cancel
        if (ev.actionMasked == MotionEvent.ACTION_DOWN || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            scrollEnabled = false
        }

        // Don't intercept touches while a nested scroll is handled by the app bar.
        if (scrollEnabled) return false

        // Otherwise defer to the default behavior.
        if (super.onInterceptTouchEvent(parent, child, ev)) return true

        return false
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Ignore nested scrolls started by the excluded target view
        scrollEnabled = target.id != ViewIds.ignoredScrollTarget

        // A scroll from the ignored target never reaches AppBarLayout, so the app bar stays where
        // it is.
        if (!scrollEnabled) return false

        // Attempt to let AppBarLayout handle scroll.
        return super.onStartNestedScroll(
            parent,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )
    }
}
