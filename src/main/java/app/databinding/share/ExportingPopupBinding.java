/*
 * Binds the export popup. The constructor maps the root and three id-mapped views and attaches a
 * close listener that looks up the view model at click time. setViewModel picks the title text at
 * once rather than in a binding pass. Because executeBindings is empty and nothing is ever
 * pending, invalidateAll schedules a pass that changes no view.
 */
package app.databinding.share;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.R;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;

import app.ids2.BR;
import app.share.ExportingView;

/**
 * Binding of exporting_popup_fragment: the one-track export popup, its title (what is exported,
 * read from the view model), its progress bar and its close button, which calls closePopup.
 */
public class ExportingPopupBinding extends ViewDataBinding {
    /**
     * Slots 1 to 3 hold the title, progress and close views, in the order the constructor casts
     * them; slot 0 is the root, which becomes container.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.exporting_popup_title, 1);
        VIEWS_WITH_IDS.put(R.id.exporting_popup_progress, 2);
        VIEWS_WITH_IDS.put(R.id.exporting_popup_close, 3);
    }

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShareHorizontalProgressView shareProgress;
    @NonNull
    public final ImageView closeImageView;
    @Nullable
    protected ExportingView viewModel;

    public ExportingPopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ExportingPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (ConstraintLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.shareProgress = (ShareHorizontalProgressView) bindings[2];
        this.closeImageView = (ImageView) bindings[3];
        // Clears the root's binding tag left from the mapping, then registers this binding on the
        // root.
        this.container.setTag(null);
        setRootTag(root);
        // The listener reads the field when tapped, so it follows later view model changes and
        // does nothing while none is set.
        this.closeImageView.setOnClickListener(view -> {
            ExportingView current = viewModel;
            if (current != null) current.closePopup();
        });
    }

    @NonNull
    public static ExportingPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal is generic, so the result takes this class's type without a cast; the
        // layout id must be the one this binding is made for.
        return ViewDataBinding.inflateInternal(inflater, R.layout.exporting_popup_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** Sets the title from what the track is exported as: artwork video, video, lossless or plain audio. */
    public void setViewModel(@Nullable ExportingView viewModel) {
        this.viewModel = viewModel;
        // A null view model leaves the current title in place.
        if (viewModel != null) {
            // The checks run in order and the first true one wins. With isArtwork false and
            // isVideo true, the video title is shown whatever isLossless returns; with all three
            // false, the audio title is shown.
            titleText.setText(viewModel.isArtwork() ? R.string.exporting_popup_artwork
                    : viewModel.isVideo() ? R.string.exporting_popup_video
                    : viewModel.isLossless() ? R.string.exporting_popup_lossless : R.string.exporting_popup_audio);
        }
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((ExportingView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
