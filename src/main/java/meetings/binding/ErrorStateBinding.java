/*
 * Binds the error screen layout: a toolbar include, an error view and a Compose host. inflate
 * creates the layout and hands its root to bind. bind finds each child in order, wraps the header
 * include in its own binding and fails fast with the missing id's resource name.
 */
package meetings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.ToolbarBinding;

import com.dravono.apps.core.ui.compose.components.lottie.LottieErrorComposeView;
import com.dravono.apps.feature.meetings.MeetingLayouts;
import com.dravono.apps.feature.meetings.MeetingViewIds;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final LottieErrorComposeView errorView;

  @NonNull
  public final ComposeView composeView;

  private ErrorStateBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding header,
      @NonNull LottieErrorComposeView errorView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.header = header;
    this.errorView = errorView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MeetingLayouts.errorState, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it; only the
    // one-argument overload guarantees false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = MeetingViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header field keeps the ToolbarBinding built from the included view, not the view
      // itself, so callers use header rather than the raw include.
      ToolbarBinding binding_header = ToolbarBinding.bind(header);

      id = MeetingViewIds.errorView;
      LottieErrorComposeView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = MeetingViewIds.composeContent;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ErrorStateBinding((ConstraintLayout) rootView, binding_header, errorView,
          composeView);
    }
    // Turns the int id into its package:type/entry resource name, so the failure names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
