package app.fragment;

/**
 * The enter and exit animations of the app's dialogs.
 */
public final class AnimationRes {
    public static final int ENTER = R.anim.dialog_enter;
    public static final int EXIT = R.anim.dialog_exit;
}
