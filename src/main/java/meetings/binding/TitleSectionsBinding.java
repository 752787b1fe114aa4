/*
 * Binds a layout with a title text and two includes, wrapping the rate options include and the
 * user section include in their own bindings. inflate creates the layout and hands its root to
 * bind. bind passes each id to b7.b_2.a, keeps only non-null results and throws naming the first
 * id that came back null.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.MeetingRateOptionsBinding;
import bindings.UserAvatarBinding;

import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class TitleSectionsBinding implements b7.a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the MeetingRateOptionsBinding built from the include under rateOptions, not the raw
   * view.
   */
  @NonNull
  public final MeetingRateOptionsBinding firstSection;

  @NonNull
  public final UserAvatarBinding secondSection;

  private TitleSectionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull MeetingRateOptionsBinding firstSection, @NonNull UserAvatarBinding secondSection) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MeetingLayouts.titleSections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSectionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The title field is filled from the textView id, the same id ActionRowBinding uses for its
      // subtitle.
      id = MeetingViewIds.textView;
      TextView titleView = b7.b_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = MeetingViewIds.rateOptions;
      View firstSection = b7.b_2.a(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      // The include view is passed straight to MeetingRateOptionsBinding.bind once it is known to
      // be non-null; the user section is looked up only after this call returns.
      MeetingRateOptionsBinding binding_firstSection = MeetingRateOptionsBinding.bind(firstSection);

      id = MeetingViewIds.userSection;
      View secondSection = b7.b_2.a(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      UserAvatarBinding binding_secondSection = UserAvatarBinding.bind(secondSection);

      // Requires a ConstraintLayout root; otherwise the cast throws ClassCastException after both
      // nested binds have already run.
      return new TitleSectionsBinding((ConstraintLayout) rootView, titleView,
          binding_firstSection, binding_secondSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
