/*
 * Turns the icon of the style intensity layout into a back action: its click reaches onClick,
 * which calls onBackPressed on the view model's audio tools manager. The constructor maps seven
 * view slots, builds the listener and calls invalidateAll, and executeBindings attaches the
 * listener on the full-rebind pass. Dirty flags are read and written only under this object's
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;
import app.trackdetails.ResIds;
import app.trackdetails.TrackDetailsViewModel;
import app.ui.binding2.ViewUtils;
import cysafen.CysaFenViewModel;
import callback.ClickListener;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.slider.StyleIntensityView;

public class StyleIntensityBindingImpl extends StyleIntensityBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 2 to 6 come from ids; slot 0 (the root) and slot 1 (the icon) are not in this table.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResIds.intensitySpacerStart, 2);
        sViewsWithIds.put(ResIds.intensitySpacerEnd, 3);
        sViewsWithIds.put(ResIds.intensityLabel, 4);
        sViewsWithIds.put(ResIds.divider, 5);
        sViewsWithIds.put(ResIds.intensitySlider, 6);
    }
    private final View.OnClickListener clickListener;
    // 0x1: view model changed, 0x2: full rebind.
    private long mDirtyFlags = -1L;
    private final ConstraintLayout root;

    public StyleIntensityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots, numbered 0 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private StyleIntensityBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // No LiveData is observed, hence zero local fields; slot 1 becomes the icon.
        super(bindingComponent, view, 0, (ImageView) objects[1], (StyleIntensityView) objects[6], (Space) objects[2], (Space) objects[3], (TextView) objects[4], (View) objects[5]);
        this.root = (ConstraintLayout) objects[0];
        this.root.setTag(null);
        this.icon.setTag(null);
        setRootTag(view);
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 requests the full pass that attaches the click listener.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object value, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable TrackDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // executeBindings ignores 0x1; onClick looks up this.viewModel when tapped, so the new
            // model takes effect without rebinding.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A null view model or manager turns the tap into a no-op, and the source id is not
        // checked.
        TrackDetailsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            CysaFenViewModel audioToolsManager = viewModel.getAudioToolsManager();
            if (audioToolsManager != null) {
                audioToolsManager.onBackPressed();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so flags raised during binding trigger another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2L) != 0) {
            ViewUtils.setClickListener(this.icon, this.clickListener);
        }
    }

}
