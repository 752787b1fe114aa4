/*
 * Binds an already inflated row layout to typed fields for its button, two text views and icon. It
 * has no inflate method, so callers pass a root they got elsewhere, such as the summary include in
 * MeetingsListBinding. bind looks the four children up in a fixed order and either returns a
 * binding holding all of them or throws naming the first id it could not find.
 */
package meetings.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView icon;

  private ActionRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = MeetingViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = MeetingViewIds.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The subtitle field is filled from the textView id, so the field name and the id name
      // differ and layout edits must keep this id.
      id = MeetingViewIds.textView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = MeetingViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails here with
      // ClassCastException even after all four lookups succeed.
      return new ActionRowBinding((ConstraintLayout) rootView, button, titleView, subtitleView,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
