package icons;

import com.zalsalin.sessions.R;

/**
 * The close icon that dialogs show unless their config names another.
 */
public final class CloseIconRes {
    public static final int DEFAULT = R.drawable.close_icon;
}
