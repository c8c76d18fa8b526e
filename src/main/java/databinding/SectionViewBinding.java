/*
 * Holds the views of the settings section layout, found once by id, so callers reach the header
 * and message texts without lookups of their own. inflate inflates the layout and passes its root
 * to bind, which casts the root to LinearLayout and finds the two texts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalsalin.sessions.R;

/**
 * The views of section_view, the header and message of a settings section.
 */
public final class SectionViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView sectionHeaderText;
    @NonNull
    public final TextView sectionMessageText;

    private SectionViewBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionHeaderText,
            @NonNull TextView sectionMessageText) {
        this.rootView = rootView;
        this.sectionHeaderText = sectionHeaderText;
        this.sectionMessageText = sectionMessageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and added only when asked, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.section_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionViewBinding bind(@NonNull View rootView) {
        // The cast means a root that is not a LinearLayout throws ClassCastException.
        return new SectionViewBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.section_header_text),
                rootView.findViewById(R.id.section_message_text));
    }
}
