/*
 * Each constant copies an R.color id. The value is a resource id to resolve through the app's
 * resources, not a colour value itself.
 */
package app.resources;

import com.zalsalin.sessions.R;

/**
 * The app's colours under the names the screens and views use.
 */
public final class ColorResources {
    public static final int activeBackground = R.color.active_background;
    /**
     * Most names are camelCase forms of the resource names, while ds_blue, ds_grey_900 and
     * text_disabled keep the resource's own spelling.
     */
    public static final int ds_blue = R.color.ds_blue;
    public static final int ds_grey_900 = R.color.ds_grey_900;
    public static final int grayed = R.color.grayed;
    public static final int idleBackground = R.color.idle_background;
    public static final int inactiveBackground = R.color.inactive_background;
    public static final int inputError = R.color.input_error;
    public static final int inputHint = R.color.input_hint;
    public static final int inputUnderline = R.color.input_underline;
    public static final int snackbarActionText = R.color.snackbar_action_text;
    public static final int text_disabled = R.color.text_disabled;
    public static final int textShadow = R.color.text_shadow;
}
