/*
 * Binds a layout made of three includes, one rate header and two user avatar rows, and keeps a
 * nested binding for each. inflate creates the layout and hands its root to bind. bind passes each
 * id to b7.b_2.a in order, binds each found include at once and throws naming the first id that
 * came back null.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.MeetingRateIncludedBinding;
import bindings.UserAvatarBinding;

import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class TwoSectionBinding implements b7.a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MeetingRateIncludedBinding headerSection;

  /**
   * firstSection and secondSection share the UserAvatarBinding type but come from different ids,
   * firstUser and secondUser, so each wraps a different include view.
   */
  @NonNull
  public final UserAvatarBinding firstSection;

  @NonNull
  public final UserAvatarBinding secondSection;

  private TwoSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MeetingRateIncludedBinding headerSection, @NonNull UserAvatarBinding firstSection,
      @NonNull UserAvatarBinding secondSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MeetingLayouts.twoSection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = MeetingViewIds.rateHeader;
      View headerSection = b7.b_2.a(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // The header include is bound before either user row is looked up, and this order decides
      // which id is reported when several are missing.
      MeetingRateIncludedBinding binding_headerSection = MeetingRateIncludedBinding.bind(headerSection);

      id = MeetingViewIds.firstUser;
      View firstSection = b7.b_2.a(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      UserAvatarBinding binding_firstSection = UserAvatarBinding.bind(firstSection);

      id = MeetingViewIds.secondUser;
      View secondSection = b7.b_2.a(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      // For example, if firstUser is present and secondUser is absent, firstUser is bound first
      // and then the break reports secondUser's resource name.
      UserAvatarBinding binding_secondSection = UserAvatarBinding.bind(secondSection);

      return new TwoSectionBinding((ConstraintLayout) rootView, binding_headerSection,
          binding_firstSection, binding_secondSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
