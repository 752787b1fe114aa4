/*
 * Binds an already inflated blocked-profile view: bind looks up the unblock button under the root
 * and returns both views, or throws with the missing id's name. There is no inflate here, so the
 * view comes from a parent layout, as with FragmentUserBinding's blockedProfileLayout, which it
 * binds through this class.
 */
package com.dravono.apps.feature.people.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravono.apps.feature.people.R;

/** Binding of blocked_profile.xml (a blocked person's page), in the form the ViewBinding generator writes. */
public final class BlockedProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blockedProfileContainer;

  @NonNull
  public final Button unblockButton;

  private BlockedProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blockedProfileContainer, @NonNull Button unblockButton) {
    this.rootView = rootView;
    this.blockedProfileContainer = blockedProfileContainer;
    this.unblockButton = unblockButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockedProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and no null check. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout blockedProfileContainer = (LinearLayout) rootView;

      id = R.id.unblockButton;
      Button unblockButton = ViewBindings.findChildViewById(rootView, id);
      if (unblockButton == null) {
        break missingId;
      }

      return new BlockedProfileBinding((LinearLayout) rootView, blockedProfileContainer, unblockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
