package app.res;

import app.ids2.BR;

/** The binding variable ids the mailing list bindings notify and observe, from BR. */
public final class BindingFlags {
    public static final int ALL = BR._all;
    public static final int VIEW_MODEL = BR.viewModel;

    private BindingFlags() {
    }
}
