/*
 * Binds the meetings list screen: a toolbar include, a Compose host, an error view, a mask
 * overlay, a summary action row, the list and its swipe-to-refresh container. inflate creates the
 * layout and hands the root to bind. bind resolves the seven children in a fixed order, wraps the
 * two includes in their own bindings and throws with the first missing id's resource name. Callers
 * keep the returned object and read its public final fields, and nothing is looked up again later.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bindings.ToolbarBinding;

import com.dravono.apps.core.ui.compose.components.lottie.LottieErrorComposeView;
import com.dravono.apps.feature.meetings.MaskOverlayView;
import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class MeetingsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LottieErrorComposeView errorView;

  @NonNull
  public final MaskOverlayView maskOverlay;

  /**
   * Holds the ActionRowBinding for the summary include, so the row's button, title, subtitle and
   * icon are reached as summary.button and so on.
   */
  @NonNull
  public final ActionRowBinding summary;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private MeetingsListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding header,
      @NonNull ComposeView composeView, @NonNull LottieErrorComposeView errorView,
      @NonNull MaskOverlayView maskOverlay, @NonNull ActionRowBinding summary,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.header = header;
    this.composeView = composeView;
    this.errorView = errorView;
    this.maskOverlay = maskOverlay;
    this.summary = summary;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(MeetingLayouts.meetingsList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run top to bottom, so if both composeView and swipeRefresh are missing, the error
      // names composeView, the earlier one.
      id = MeetingViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ToolbarBinding binding_header = ToolbarBinding.bind(header);

      id = MeetingViewIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = MeetingViewIds.errorView;
      LottieErrorComposeView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = MeetingViewIds.maskOverlay;
      MaskOverlayView maskOverlay = ViewBindings.findChildViewById(rootView, id);
      if (maskOverlay == null) {
        break missingId;
      }

      id = MeetingViewIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // The nested bind searches only inside the summary view and can throw its own missing-view
      // error, naming a row child such as the button id rather than summary.
      ActionRowBinding binding_summary = ActionRowBinding.bind(summary);

      id = MeetingViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = MeetingViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, and both nested bindings are already
      // complete by this point.
      return new MeetingsListBinding((ConstraintLayout) rootView, binding_header, composeView,
          errorView, maskOverlay, binding_summary, recyclerView, swipeRefresh);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
