/*
 * Maps the panel's root and its three id-mapped views into fields and binds nothing itself:
 * setVariable rejects every variable, nothing is ever pending and executeBindings is empty. The
 * sharing binding in this package holds two of these panels and sets each title and close listener
 * from its own constructor.
 */
package app.databinding.share;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.R;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;

/**
 * Binding of share_upload_panel: one step of a share to a service (exporting or uploading), its
 * progress bar and its close button. It has no variables; its screen sets the title and wires the
 * close button.
 */
public class ShareUploadPanelBinding extends ViewDataBinding {
    /**
     * The numbers here fix the slot each view lands in, and the constructor's casts rely on them:
     * title 1, progress 2, close 3, root 0.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.share_upload_panel_title, 1);
        VIEWS_WITH_IDS.put(R.id.share_upload_panel_progress, 2);
        VIEWS_WITH_IDS.put(R.id.share_upload_panel_close, 3);
    }

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShareHorizontalProgressView progress;
    @NonNull
    public final ImageView closeImageView;

    public ShareUploadPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, for the root and the three mapped ids; there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS));
    }

    private ShareUploadPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (ConstraintLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.progress = (ShareHorizontalProgressView) bindings[2];
        this.closeImageView = (ImageView) bindings[3];
        // Clears the root's binding tag from the mapping before the root is tagged with this
        // binding.
        this.container.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that changes nothing on screen, since executeBindings is empty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
