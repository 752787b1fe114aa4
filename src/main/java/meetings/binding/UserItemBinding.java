/*
 * Binds the user list item layout: a barrier, an action image button, a loader, an avatar image
 * and a user info view inside a ConstraintLayout root. inflate creates the layout and passes its
 * root to bind. bind resolves the five children in a fixed order and returns the binding only when
 * all are found; otherwise it throws with the first missing id's resource name.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravono.apps.core.ui.widget.DravonoLoader;
import com.dravono.apps.core.ui.widget.user.SmallUserInfoView;
import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is a constraint helper rather than a drawn widget, yet bind still requires it, so
   * removing it from the layout breaks binding.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final DravonoLoader loader;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SmallUserInfoView userInfo;

  private UserItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageButton actionButton, @NonNull DravonoLoader loader,
      @NonNull ImageView avatar, @NonNull SmallUserInfoView userInfo) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.loader = loader;
    this.avatar = avatar;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item root rather than parent, and bind casts
    // it; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(MeetingLayouts.userItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = MeetingViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = MeetingViewIds.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = MeetingViewIds.loader;
      DravonoLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = MeetingViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Uses the same infoView id as ExhibitorItemBinding but expects a SmallUserInfoView, so the
      // inferred cast fails with ClassCastException if the layout's view has another type.
      id = MeetingViewIds.infoView;
      SmallUserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      return new UserItemBinding((ConstraintLayout) rootView, barrier, actionButton, loader, avatar,
          userInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
