/*
 * Gathers the rename screen's view ids under shorter names. Each constant is only the R.id value,
 * so a renamed view id has to be changed here too.
 */
package app.rename;

import app.R;

/** The rename screen's view ids. */
public final class ScreenViewIds {
    public static final int rootLayout = R.id.rootLayout;
    public static final int dividerTop = R.id.rename_divider_top;
    public static final int dividerBottom = R.id.rename_divider_bottom;
    public static final int spacerStart = R.id.rename_spacer_start;
    public static final int spacerEnd = R.id.rename_spacer_end;
    public static final int sizeSpaceStart = R.id.rename_size_space_start;
    public static final int sizeSpaceEnd = R.id.rename_size_space_end;
    public static final int sizeSpaceInner = R.id.rename_size_space_inner;
    public static final int sizeSpaceOuter = R.id.rename_size_space_outer;
    public static final int sizeSpaceBottom = R.id.rename_size_space_bottom;
    public static final int tagTitle = R.id.rename_tag_title;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private ScreenViewIds() {
    }
}
