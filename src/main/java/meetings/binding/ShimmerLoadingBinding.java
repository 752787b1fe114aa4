/*
 * Binds a loading placeholder layout whose root is a ShimmerFrameLayout holding two guidelines and
 * four placeholder views. inflate creates the layout and passes the root to bind. bind resolves
 * the six children in a fixed order and returns the binding only when all are found; otherwise it
 * throws with the first missing id's resource name.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class ShimmerLoadingBinding implements ViewBinding {
  /**
   * The root is typed as ShimmerFrameLayout, so getRoot hands callers the shimmer container
   * directly rather than a plain View.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Guidelines are kept as fields alongside the placeholders, and bind requires them just like the
   * visible views.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final View firstPlaceholder;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View secondPlaceholder;

  @NonNull
  public final View thirdPlaceholder;

  @NonNull
  public final View fourthPlaceholder;

  private ShimmerLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull Guideline startGuideline, @NonNull View firstPlaceholder,
      @NonNull Guideline endGuideline, @NonNull View secondPlaceholder,
      @NonNull View thirdPlaceholder, @NonNull View fourthPlaceholder) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.firstPlaceholder = firstPlaceholder;
    this.endGuideline = endGuideline;
    this.secondPlaceholder = secondPlaceholder;
    this.thirdPlaceholder = thirdPlaceholder;
    this.fourthPlaceholder = fourthPlaceholder;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the shimmer root rather than parent, and bind then
    // casts it; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(MeetingLayouts.shimmerLoading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order interleaves guidelines and placeholders: start guideline, first
      // placeholder, end guideline, then the other three. If the end guideline and the fourth
      // placeholder are both missing, the end guideline is reported.
      id = MeetingViewIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = MeetingViewIds.firstPlaceholder;
      View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = MeetingViewIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = MeetingViewIds.secondPlaceholder;
      View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      id = MeetingViewIds.thirdPlaceholder;
      View thirdPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (thirdPlaceholder == null) {
        break missingId;
      }

      id = MeetingViewIds.fourthPlaceholder;
      View fourthPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fourthPlaceholder == null) {
        break missingId;
      }

      // The cast requires the root to be a ShimmerFrameLayout, so a layout with another root type
      // fails here even after all six lookups succeed.
      return new ShimmerLoadingBinding((ShimmerFrameLayout) rootView, startGuideline,
          firstPlaceholder, endGuideline, secondPlaceholder, thirdPlaceholder, fourthPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
