/*
 * Gives view ids from the R class names in this package: each field copies one id, and the class
 * holds nothing else.
 */
package app.ui.res;

import com.zalsalin.sessions.R;

/**
 * The ids of the settings_view views that SettingsDetailBindingImpl finds by id.
 */
public final class BindingViewIds {
    /**
     * This is the only field whose name differs from its id: the code asks for dividerView, but
     * the id is divider.
     */
    public static final int dividerView = R.id.divider;
    public static final int fifthLabel = R.id.fifthLabel;
    public static final int fifthSection = R.id.fifthSection;
    public static final int firstLabel = R.id.firstLabel;
    public static final int guideline = R.id.guideline;
    public static final int secondIcon = R.id.secondIcon;
    public static final int secondLabel = R.id.secondLabel;
    public static final int secondSection = R.id.secondSection;
    public static final int seventhLabel = R.id.seventhLabel;
    public static final int thirdIcon = R.id.thirdIcon;
    public static final int thirdLabel = R.id.thirdLabel;
}
