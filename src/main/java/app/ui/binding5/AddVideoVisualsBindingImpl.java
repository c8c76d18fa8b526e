/*
 * Binds the add-video visuals layout to an AddVideoViewModel, for a layout of 18 mapped views that
 * has spacerBase but no bottom, end, trailing or leading spacer; those four stay null. Rebinding
 * follows dirty bits: setViewModel raises 0x1, invalidateAll sets 0x2, and executeBindings
 * consumes them to attach click listeners and to show either the loading views or the loaded
 * subtitle according to isLoaded(). Image and title clicks come back through onClick and go to the
 * view model's handlers.
 */
package app.ui.binding5;

import addvideo.AddVideoViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.media3.ui.PlayerView;

import app.ids2.BR;
import app.resources2.ViewIds;
import app.ui.binding2.ViewUtils;

import callback.ClickListener;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.addvideo.ui.visuals.VisualsRecyclerView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

public class AddVideoVisualsBindingImpl extends AddVideoVisualsBinding implements ClickListener.ClickHandler {

    private static final IncludedLayouts includes = null;

    /**
     * Slot 0 of the mapped array is the root and slots 1 to 5 hold the tagged views, so these ids
     * take slots 6 to 17.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.spacerTop, 6);
        viewsWithIds.put(ViewIds.spacerStart, 7);
        viewsWithIds.put(ViewIds.spacerMiddle, 8);
        viewsWithIds.put(ViewIds.dividerView, 9);
        viewsWithIds.put(ViewIds.actionText, 10);
        viewsWithIds.put(ViewIds.spacerBottomEnd, 11);
        viewsWithIds.put(ViewIds.playerView, 12);
        viewsWithIds.put(ViewIds.spacerBase, 13);
        viewsWithIds.put(ViewIds.visualsList, 14);
        viewsWithIds.put(ViewIds.spacerLower, 15);
        viewsWithIds.put(ViewIds.spacerFooter, 16);
        viewsWithIds.put(ViewIds.spacerUpper, 17);
    }

    /**
     * 0x1 flags a new view model and 0x2 a full rebind. The constructor's invalidateAll overwrites
     * this initial value with 0x2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    private final View.OnClickListener titleClickListener;
    private final View.OnClickListener imageClickListener;

    public AddVideoVisualsBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 18 is one more than the highest slot index, which is 17.
        this(component, view, mapBindings(component, view, 18, includes, viewsWithIds));
    }

    private AddVideoVisualsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nulls go to spacerBottom, spacerEnd, spacerTrailing and spacerLeading, the views
        // this layout omits. All other arguments must keep the base constructor's positional
        // order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , null
                , null
                , null
                , (PercentSizeSpace) bindings[6]
                , (PercentSizeSpace) bindings[7]
                , (PercentSizeSpace) bindings[8]
                , (TextView) bindings[2]
                , (LottieAnimationView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (PercentSizeSpace) bindings[17]
                , (PercentSizeSpace) bindings[15]
                , (PercentSizeSpace) bindings[16]
                , (TextView) bindings[10]
                , (View) bindings[9]
                , (PlayerView) bindings[12]
                , (VisualsRecyclerView) bindings[14]
                , null
                , (PercentSizeSpace) bindings[11]
                , (Space) bindings[13]
        );
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.loadingAnimation.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        // Slot 0 holds the layout's root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 must match the cases in onClick.
        this.titleClickListener = new ClickListener(this, 2);
        this.imageClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable AddVideoViewModel Cause) {
        // The view model is stored before the flag is raised, so the rebind that requestRebind
        // schedules reads the new value. notifyPropertyChanged informs observers of this binding.
        this.viewModel = Cause;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }


    @Override
    public final void onClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                // Copied once into a local so that the check and the call use one reference; a
                // click with no view model does nothing.
                AddVideoViewModel Cause = this.viewModel;
                if (Cause != null) {
                    Cause.onImageClick();
                }
                break;
            }
            case 2: {
                AddVideoViewModel Cause = this.viewModel;
                if (Cause != null) {
                    Cause.onTitleClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed in one locked step, so bits set while this pass runs survive
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        AddVideoViewModel Cause = this.viewModel;
        boolean loaded = false;
        int loadedVisibility = 0;
        int loadingVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0L) {
            // A null view model leaves loaded false, which shows the loading animation and status
            // text.
            if (Cause != null) {
                loaded = Cause.isLoaded();
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (loaded) {
                    dirtyFlags |= 0x28L;
                }
                else {
                    dirtyFlags |= 0x14L;
                }
            }
            // With isLoaded() true, subtitleText becomes VISIBLE and the loading animation and
            // status text become GONE; false gives the reverse.
            if (loaded) {
                loadedVisibility = View.VISIBLE;
                loadingVisibility = View.GONE;
            }
            else {
                loadedVisibility = View.GONE;
                loadingVisibility = View.VISIBLE;
            }
        }

        // Only 0x2 rewires listeners. A new view model alone (0x1) leaves them attached, since
        // they reach this.viewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtils.setClickListener(this.imageView, this.imageClickListener);
            ViewUtils.setClickListener(this.titleText, this.titleClickListener);
        }
        // Because 0x2 lies inside 0x3, an invalidateAll also refreshes visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            this.loadingAnimation.setVisibility(loadingVisibility);
            this.subtitleText.setVisibility(loadedVisibility);
            this.statusText.setVisibility(loadingVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, from either setViewModel or invalidateAll, counts as a pending
            // binding.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
