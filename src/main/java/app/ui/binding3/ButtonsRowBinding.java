/*
 * Binds the button-row layout to a LibraryViewModel and shows or hides firstLayout based on the
 * view model's dimmed LiveData. Changes reach the view through mDirtyFlags: setViewModel, the
 * LiveData observer and invalidateAll set bits, and executeBindings reads and clears them in one
 * synchronized step, then re-registers the observer and updates visibility. Bit 1 marks a LiveData
 * change, bit 2 a new view model and bit 4 a full rebind.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.library.container.LibraryViewModel;

import app.ids2.BR;
import app.resource.ViewIds;

import app.ui.view.ViewExtensionsKt;
import androidx.databinding.DataBindingComponent;

public class ButtonsRowBinding extends BaseLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids listed here land in slots 2 to 4 of the array that mapBindings fills. The
     * LinearLayouts in slots 0 and 1 are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(ViewIds.viewId11, 2);
        sViewsWithIds.put(ViewIds.viewId25, 3);
        sViewsWithIds.put(ViewIds.viewId24, 4);
    }

    public ButtonsRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ButtonsRowBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 1, (ImageButton) views[2], (ImageButton) views[4], (LinearLayout) views[1], (EditText) views[3], (LinearLayout) views[0]);
        // -1 marks every bit dirty until invalidateAll, called just below, narrows it to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit. It lies inside mask 7, so the next executeBindings
            // recomputes everything.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local field 0, the dimmed LiveData registered in executeBindings, is observed;
        // other ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelData((LiveData) obj, fieldId);
    }

    private boolean onChangeViewModelData(LiveData<Boolean> liveData, int fieldId) {
        // Only a whole-object change marks the binding dirty. Any other field id returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LibraryViewModel libraryViewModel) {
        this.viewModel = libraryViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean gone;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LibraryViewModel libraryViewModel = this.viewModel;
        boolean dimmed = false;
        Boolean dimmedValue = null;
        // Mask 7 covers all three bits, so any change re-reads the LiveData and registers it as
        // local field 0 in place of the previous registration.
        if ((dirtyFlags & 7) != 0) {
            LiveData<Boolean> dimmedLive = libraryViewModel != null ? libraryViewModel.isDimmedLive() : null;
            updateLiveDataRegistration(0, dimmedLive);
            if (ViewDataBinding.safeUnbox(dimmedLive != null ? dimmedLive.getValue() : dimmedValue)) {
                dimmed = true;
            }
            // With no view model, no LiveData or a null value, dimmed stays false and true is
            // passed on. A LiveData holding true passes false to setVisibleOrGone.
            gone = ViewDataBinding.safeUnbox(!dimmed);
        } else {
            gone = false;
        }
        if ((dirtyFlags & 7) != 0) {
            ViewExtensionsKt.setVisibleOrGone(this.firstLayout, gone);
        }
    }
}
