package app;

import com.dravono.apps.android.R;

/**
 * The transitions between the main shell's tabs.
 */
public final class Anims {
    public static int enter = R.anim.enter;
    public static int exit = R.anim.exit;
    public static int popEnter = R.anim.pop_enter;
    public static int popExit = R.anim.pop_exit;
}
