package com.dravono.apps.feature.briledor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListFragmentViews

/** A my-visits page's views: its list under pull-to-refresh and the loading, empty or error text. */
internal fun visitsListViews(inflater: LayoutInflater, container: ViewGroup?): ListFragmentViews {
    val root = inflater.inflate(R.layout.fragment_my_visits_list, container, false)
    return ListFragmentViews(
        root = root,
        recyclerView = root.requireViewById<RecyclerView>(R.id.recyclerView),
        refreshLayout = root.findViewById(R.id.swipeRefresh),
        errorLayout = root.findViewById(R.id.errorView),
    )
}
