package com.dravono.apps.core.ui.base.carousel

import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel

/**
 * A page of a carousel (session, person, exhibitor, scan). The carousel around it
 * ([CarouselListFragment]) shows the current page's [carouselHeader] in its toolbar, tells the
 * page when it gains or loses focus and when the pager is dragged, and scrolls it to the top when
 * the toolbar is tapped. A page reports its own scrolling through [scrollListener].
 */
abstract class CarouselBaseFragment<S : Any, VM : BaseViewModel<S>> : BaseFragment<S, VM>() {

    /** The title and subtitle the carousel's toolbar shows while this page is the current one. */
    val carouselHeader = ToolbarStateHolder()

    /** The activity around the carousel when it follows which event the current page belongs to. */
    val screenContextHost: ScreenContextHost?
        get() = activity as? ScreenContextHost

    /** Set by the carousel while this page is current; a page passes it each vertical scroll delta. */
    var scrollListener: ((Int) -> Unit)? = null

    /** Whether the carousel shows its close icon while this page is current. */
    open val showsNavigationIcon: Boolean = true

    /** Called with true when the page becomes the carousel's current page, false when it stops being it. */
    open fun onFocusChanged(isFocused: Boolean) {}

    /** Called with true while the pager is being dragged or settles, false once it is idle. */
    open fun onScrollStateChanged(isScrolling: Boolean) {}

    open fun scrollToTop() {}

    /** The height of the page's scrolling content; 0 until it is laid out. */
    open fun contentHeight(): Int = view?.height ?: 0

    /**
     * Whether the page's own title is still on screen. While it is, the carousel's toolbar leaves
     * the title out, so it is not shown twice.
     */
    open fun isHeaderVisible(): Boolean = false
}
