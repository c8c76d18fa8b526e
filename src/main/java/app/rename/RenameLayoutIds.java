package app.rename;

import app.R;

/** The rename screen's layouts. */
public final class RenameLayoutIds {
    public static final int fragmentRename = R.layout.fragment_rename;
    /** The layout ScreenBinding inflates: the rename screen itself. */
    public static final int screenLayout = R.layout.fragment_rename;
    public static final int tagItem = R.layout.item_rename_tag;

    private RenameLayoutIds() {
    }
}
