package presentation;

import com.dravono.apps.android.R;

/** The styleable attributes the app's own compound views read from their layout tags. */
public final class StyleableIds {
  public static int[] EmptyViewComposeView = R.styleable.EmptyViewComposeView;

  public static int EmptyViewComposeView_title = R.styleable.EmptyViewComposeView_empty_view_title;

  public static int EmptyViewComposeView_message = R.styleable.EmptyViewComposeView_empty_view_message;

  public static int EmptyViewComposeView_actionText = R.styleable.EmptyViewComposeView_empty_view_action_text;

  public static int EmptyViewComposeView_imageDrawableRes = R.styleable.EmptyViewComposeView_empty_view_image;
}
