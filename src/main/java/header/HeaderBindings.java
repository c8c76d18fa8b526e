package header;

import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;

/** Binding adapters of the stream target header. */
public final class HeaderBindings {

    private HeaderBindings() {
    }

    /** Shows [title], or [defaultTitle] while the title is blank. */
    public static void setHeaderTitle(StreamTargetHeaderView view, String title, String defaultTitle) {
        view.setTitle(title, defaultTitle);
    }
}
