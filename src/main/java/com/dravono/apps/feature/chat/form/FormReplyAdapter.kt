/*
 * Shows FormHeaderItem rows with a single view type, one ProgressFormViewHolder per item, each
 * bound with the item and the adapter's coloring.
 */
package com.dravono.apps.feature.chat.form

import android.view.ViewGroup
import app.forms.radio.ProgressFormViewHolder
import forms.FormHeaderItem
import app.recycler.BaseListAdapter

class FormReplyAdapter : BaseListAdapter<FormHeaderItem, ProgressFormViewHolder>() {

  override fun onBindViewHolder(holder: ProgressFormViewHolder, position: Int) {
    holder.bind(items[position], coloring)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProgressFormViewHolder.create(parent)
}
