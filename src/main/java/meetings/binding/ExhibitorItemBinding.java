/*
 * Binds the exhibitor list item layout, a ConstraintLayout root holding an avatar image and an
 * exhibitor info view. inflate creates the layout and passes its root to bind. bind passes each id
 * to b7.b_2.a and keeps the result only when it is non-null; otherwise it throws, naming the id
 * that came back null.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravono.apps.core.ui.widget.exhibitor.SmallExhibitorInfoView;
import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class ExhibitorItemBinding implements b7.a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final SmallExhibitorInfoView exhibitorInfo;

  private ExhibitorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull SmallExhibitorInfoView exhibitorInfo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.exhibitorInfo = exhibitorInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MeetingLayouts.exhibitorItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = MeetingViewIds.avatar;
      ImageView avatar = b7.b_2.a(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The infoView id is also used by UserItemBinding for its user info view, so both item
      // layouts rely on that same id.
      id = MeetingViewIds.infoView;
      SmallExhibitorInfoView exhibitorInfo = b7.b_2.a(rootView, id);
      if (exhibitorInfo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout still fails even when both children are found, with
      // ClassCastException rather than the missing-view message.
      return new ExhibitorItemBinding((ConstraintLayout) rootView, avatar, exhibitorInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
