package app.rename;

import app.ids2.BR;

/** The rename bindings' variable ids, from the app's one set. */
public final class ScreenBindingVariables {
    public static final int all = BR._all;
    public static final int viewModel = BR.viewModel;

    private ScreenBindingVariables() {
    }
}
