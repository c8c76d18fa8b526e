/*
 * Binds the rename screen's plain layout variant to a RenameViewModel, following five LiveData
 * values. Construction maps the view tree into fifteen slots, passes them to ScreenBinding, and
 * invalidates everything so the first pass does a full bind. LiveData changes arrive through
 * onFieldChange and set one bit each in mDirtyFlags (1 showCover, 2 soundMarkPath, 4 tagsValid, 8
 * hasTitle, 16 detailsScreen); setViewModel adds 32 and invalidateAll sets 64. executeBindings
 * swaps the bits out under the lock and updates only the views whose masks match them.
 */
package app.databinding.screen;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import io.alterac.blurkit.BlurLayout;

import app.ui.view.ViewExtensionsKt;

import app.rename.RenameViewModel;
import app.rename.ScreenBindingVariables;
import app.rename.ScreenViewIds;
import adapters.ViewBindingAdapters;
import app.ui.binding2.ViewUtils;

public class ScreenPlainBinding extends ScreenBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 8 to 14 to views that are found by id and get no bindings; the bound views fill
     * slots 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at first; invalidateAll in the constructor replaces this with 64.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ScreenViewIds.sizeSpaceBottom, 8);
        sViewsWithIds.put(ScreenViewIds.dividerBottom, 9);
        sViewsWithIds.put(ScreenViewIds.spacerEnd, 10);
        sViewsWithIds.put(ScreenViewIds.sizeSpaceStart, 11);
        sViewsWithIds.put(ScreenViewIds.spacerStart, 12);
        sViewsWithIds.put(ScreenViewIds.dividerTop, 13);
        sViewsWithIds.put(ScreenViewIds.rootLayout, 14);
    }

    public ScreenPlainBinding(DataBindingComponent bindingComponent, View view) {
        // 15 slots in total, one past the highest index 14 in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ScreenPlainBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // This layout has spacerStart, spacerEnd and sizeSpaceBottom but no sizeSpaceEnd,
        // sizeSpaceInner or sizeSpaceOuter, so those three arrive as null; 5 is the count of
        // LiveData fields, ids 0 to 4.
        super(bindingComponent, view, 5, (BlurLayout) objArr[0], (EditText) objArr[5], (Space) objArr[12],
                (Space) objArr[10], (PercentSizeSpace) objArr[11],
                null, (View) objArr[13], null, null, (ImageView) objArr[1],
                (EditText) objArr[3], (PercentSizeSpace) objArr[8], (View) objArr[9], (TextView) objArr[6],
                (ConstraintLayout) objArr[14],
                (TextView) objArr[4], (RecyclerView) objArr[7], (TextView) objArr[2]);
        // Removes the tags from the bound views in slots 0 to 7 after mapBindings has collected
        // them.
        blurLayout.setTag(null);
        titleField.setTag(null);
        imageView.setTag(null);
        inputField.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        recyclerView.setTag(null);
        footerText.setTag(null);
        setRootTag(view);
        // The 64 bit matches every mask, so the first pass binds all views even before a view
        // model exists.
        invalidateAll();
    }

    /**
     * Sets bit 16 for detailsScreen; returns false and changes nothing for any property id other
     * than the whole-object one.
     */
    private boolean onChangeField4(LiveData<Boolean> liveData, int i) {
        if (i != ScreenBindingVariables.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * The other handlers follow this shape: showCover bit 1 here, then soundMarkPath 2, tagsValid
     * 4 and hasTitle 8.
     */
    private boolean onChangeField0(LiveData<Boolean> liveData, int i) {
        if (i != ScreenBindingVariables.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeField1(LiveData<String> liveData, int i) {
        if (i != ScreenBindingVariables.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeField2(LiveData<Boolean> liveData, int i) {
        if (i != ScreenBindingVariables.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeField3(LiveData<Boolean> liveData, int i) {
        if (i != ScreenBindingVariables.all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because 64 alone triggers every update.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Ids match the registrations in executeBindings: 0 showCover, 1 soundMarkPath, 2
        // tagsValid, 3 hasTitle, 4 detailsScreen; unknown ids return false.
        if (i == 0) {
            return onChangeField0((LiveData) obj, i2);
        }
        if (i == 1) {
            return onChangeField1((LiveData) obj, i2);
        }
        if (i == 2) {
            return onChangeField2((LiveData) obj, i2);
        }
        if (i == 3) {
            return onChangeField3((LiveData) obj, i2);
        }
        if (i != 4) {
            return false;
        }
        return onChangeField4((LiveData) obj, i2);
    }

    @Override // app.databinding.screen.ScreenBinding
    public void setViewModel(RenameViewModel renameViewModel) {
        this.viewModel = renameViewModel;
        synchronized (this) {
            // Every mask below includes 32, so swapping the view model, even to null, re-reads all
            // five values and re-registers their observers.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(ScreenBindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean z;
        String str;
        boolean z2;
        boolean z3;
        synchronized (this) {
            // Taking and zeroing the flags together means a change during this pass sets new bits
            // and schedules another pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RenameViewModel renameViewModel = this.viewModel;
        boolean z4 = false;
        if ((j & 127) != 0) {
            // In this class z3 carries showCover and z carries hasTitle; a missing view model or
            // value gives false.
            if ((j & 97) != 0) {
                LiveData<Boolean> showCover = renameViewModel != null ? renameViewModel.getShowCover() : null;
                updateLiveDataRegistration(0, showCover);
                z3 = ViewDataBinding.safeUnbox(showCover != null ? showCover.getValue() : null);
            } else {
                z3 = false;
            }
            // Only bit 2, 32 or 64 reloads the image path; null is passed straight to loadImage.
            if ((j & 98) != 0) {
                LiveData<String> soundMarkPath = renameViewModel != null ? renameViewModel.getSoundMarkPath() : null;
                updateLiveDataRegistration(1, soundMarkPath);
                if (soundMarkPath != null) {
                    str = soundMarkPath.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
            // 116 adds detailsScreen's bit 16, so a detailsScreen change also refreshes tagsValid
            // for the color calls that take both.
            if ((j & 116) != 0) {
                LiveData<Boolean> tagsValid = renameViewModel != null ? renameViewModel.getTagsValid() : null;
                updateLiveDataRegistration(2, tagsValid);
                z2 = ViewDataBinding.safeUnbox(tagsValid != null ? tagsValid.getValue() : null);
            } else {
                z2 = false;
            }
            // 120 likewise refreshes hasTitle when detailsScreen changes. Example: j = 8 reads
            // hasTitle and detailsScreen but not tagsValid, whose z2 stays false and is unused
            // because masks 100 and 116 miss.
            if ((j & 120) != 0) {
                LiveData<Boolean> hasTitle = renameViewModel != null ? renameViewModel.getHasTitle() : null;
                updateLiveDataRegistration(3, hasTitle);
                z = ViewDataBinding.safeUnbox(hasTitle != null ? hasTitle.getValue() : null);
            } else {
                z = false;
            }
            // 124 includes bits 4 and 8 because each color group needs detailsScreen alongside its
            // own flag.
            if ((j & 124) != 0) {
                LiveData<Boolean> detailsScreen = renameViewModel != null ? renameViewModel.getDetailsScreen() : null;
                updateLiveDataRegistration(4, detailsScreen);
                z4 = ViewDataBinding.safeUnbox(detailsScreen != null ? detailsScreen.getValue() : null);
            }
        } else {
            str = null;
            z = false;
            z2 = false;
            z3 = false;
        }
        // Runs for 16, 32 or 64 only; a tagsValid or hasTitle change alone leaves the enabled
        // state as it was.
        if ((j & 112) != 0) {
            ViewBindingAdapters.setInputEnabled(this.titleField, z4);
        }
        if ((j & 100) != 0) {
            ViewBindingAdapters.setInputActive(this.titleField, z2);
        }
        if ((j & 116) != 0) {
            ViewBindingAdapters.setTextColorState(this.titleField, z4, z2);
            ViewBindingAdapters.setTextColorState(this.titleText, z4, z2);
            ViewBindingAdapters.setTextColorState(this.subtitleText, z4, z2);
        }
        if ((j & 98) != 0) {
            ViewUtils.loadImage(this.imageView, str);
        }
        if ((j & 104) != 0) {
            ViewBindingAdapters.setInputActive(this.inputField, z);
        }
        if ((j & 120) != 0) {
            ViewBindingAdapters.setTextColorState(this.inputField, z4, z);
            ViewBindingAdapters.setTextColorState(this.footerText, z4, z);
        }
        if ((j & 97) != 0) {
            // Shows or hides the RecyclerView from showCover, bit 1.
            ViewExtensionsKt.setVisible(this.recyclerView, z3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any leftover bit means a scheduled pass has not yet applied some change.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
