/*
 * Exposes the cyne_rel_activity layout resource ID through the static field loginLayout.
 */
package app.profile;

import com.zalsalin.sessions.R;

public final class CyneRelIds {
    public static int loginLayout = R.layout.cyne_rel_activity;
}
