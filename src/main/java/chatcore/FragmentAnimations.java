package chatcore;

/** The animations of a chat screen's child panels (the mention picker) coming and going. */
public final class FragmentAnimations {
    public static final int ENTER = android.R.anim.fade_in;
    public static final int EXIT = android.R.anim.fade_out;
}
