/*
 * Binds one row of the sort sheet, a LinearLayout with a marker for the active sort, an icon and a
 * label; the row's layout id is PeopleLayouts.SORT_ITEM. bind checks activeSort, icon and sort in
 * that order. On the first null it leaves the labelled block, so the exception names that view.
 * There is no inflate here, so the row is inflated elsewhere and passed in.
 */
package com.dravono.apps.feature.people.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravono.apps.feature.people.R;

/** Binding of people_sort_item.xml (a row of the people list's sort sheet), in the form the ViewBinding generator writes. */
public final class SortItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activeSort;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView sort;

  private SortItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView activeSort,
      @NonNull ImageView icon, @NonNull TextView sort) {
    this.rootView = rootView;
    this.activeSort = activeSort;
    this.icon = icon;
    this.sort = sort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activeSort;
      ImageView activeSort = ViewBindings.findChildViewById(rootView, id);
      if (activeSort == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // LinearLayout but has the right children still throws ClassCastException here.
      return new SortItemBinding((LinearLayout) rootView, activeSort, icon, sort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
