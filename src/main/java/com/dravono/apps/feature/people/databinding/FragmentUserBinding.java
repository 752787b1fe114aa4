/*
 * Inflates or binds the person page, a FrameLayout that holds the blocked-profile block, a list
 * and a pull-to-refresh layout. bind looks each one up by id in a fixed order. At the first one
 * missing, it breaks out of the labelled block and throws with that id's resource name. The
 * blocked block is bound in turn through BlockedProfileBinding, which throws its own error if its
 * unblock button is absent.
 */
package com.dravono.apps.feature.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravono.apps.feature.people.R;

import android.widget.FrameLayout;

/** Binding of fragment_user.xml (the person page), in the form the ViewBinding generator writes. */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlockedProfileBinding blockedProfileLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentUserBinding(@NonNull FrameLayout rootView,
      @NonNull BlockedProfileBinding blockedProfileLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.blockedProfileLayout = blockedProfileLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so callers that need them
    // use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blockedProfileLayout;
      View blockedProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockedProfileLayout == null) {
        break missingId;
      }
      // The included layout is bound here, so a missing unblock button fails before the list and
      // the refresh layout are checked.
      BlockedProfileBinding binding_blockedProfileLayout = BlockedProfileBinding.bind(blockedProfileLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentUserBinding((FrameLayout) rootView, binding_blockedProfileLayout,
          recyclerView, refreshLayout);
    }
    // id still holds the last id tried, which is the missing one. getResourceName throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
