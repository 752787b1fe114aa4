package com.dravono.apps.core.ui.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The context a row's view was inflated in. */
fun requireContext(viewHolder: RecyclerView.ViewHolder): Context = viewHolder.itemView.context
