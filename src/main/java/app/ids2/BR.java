/*
 * Maps each binding variable name to an int id held as a compile-time constant, so a binding can
 * match on it. Each name has its own id, and the ids run from 0 through 28.
 */
package app.ids2;

/**
 * The data binding variable ids that the bindings' setVariable and notifyPropertyChanged use.
 * 0 (_all) stands for every variable at once.
 */
public final class BR {
    public static final int _all = 0;
    /**
     * After _all, the ids run from 1 to 28 in alphabetical order of the names, with no gaps. vm
     * (28) and viewModel (27) are separate variables with separate ids.
     */
    public static final int clickListener = 1;
    public static final int data = 2;
    public static final int dimmed = 3;
    public static final int entry = 4;
    public static final int handler = 5;
    public static final int icon = 6;
    public static final int item = 7;
    public static final int itemModel = 8;
    public static final int lastTrackBinding = 9;
    public static final int lastTrackModel = 10;
    public static final int leftPresenter = 11;
    public static final int meterPresenter = 12;
    public static final int playlist = 13;
    public static final int presenter = 14;
    public static final int rightPresenter = 15;
    public static final int selected = 16;
    public static final int settings = 17;
    public static final int sideModel = 18;
    public static final int state = 19;
    public static final int stepModel = 20;
    public static final int subtitle = 21;
    public static final int text = 22;
    public static final int title = 23;
    public static final int track = 24;
    public static final int trackPresenter = 25;
    public static final int uiState = 26;
    public static final int viewModel = 27;
    public static final int vm = 28;
}
