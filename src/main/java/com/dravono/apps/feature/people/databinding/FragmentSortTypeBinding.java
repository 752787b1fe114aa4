/*
 * Inflates or binds the sort sheet. Its root view is itself the RecyclerView, so rootView and
 * recyclerView always refer to the same object.
 */
package com.dravono.apps.feature.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravono.apps.feature.people.R;

/** Binding of fragment_sort_type.xml (the people list's sort sheet), in the form the ViewBinding generator writes. */
public final class FragmentSortTypeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSortTypeBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards lets the parent supply
    // layout params while bind still receives the layout's root. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_sort_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortTypeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup is needed, and a root of any other type fails with ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new FragmentSortTypeBinding(recyclerView, recyclerView);
  }
}
