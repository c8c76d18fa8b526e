package common;

import com.zalsalin.sessions.R;

/** Texts of the export-finished popup: its title and message once the export succeeded or failed. */
public final class Strings {
    public static final int titleSuccess = R.string.share_export_finished_title;
    public static final int titleFail = R.string.share_export_failed_title;
    public static final int messageSuccess = R.string.share_export_finished_message;
    public static final int messageFail = R.string.share_export_failed_message;

    private Strings() {
    }
}
