/*
 * Binds the main settings layout to a MainSettingsViewModel, using bottom, center and side
 * spacers. Three image buttons call the about, account settings and feedback actions on the view
 * model. The Lottie animation view runs and is visible only while the state's
 * libraryBeaconAnimationVisible is true. setViewModel, invalidateAll and StateFlow emissions set
 * bits in dirtyFlags and request a rebind, and executeBindings clears the bits and updates the
 * dependent views. It then runs the included settings binding, which shares the view model and
 * lifecycle owner.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

import kotlinx.coroutines.flow.StateFlow;

import app.ids2.BR;
import app.ids2.LayoutIds;
import app.ids2.ViewIds;
import app.settings.mainsettings.MainSettingsViewModel;
import app.settings.mainsettings.MainSettingsViewState;
import app.ui.view.LottieViewKt;
import app.ui.view.ViewExtensionsKt;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;

public class ProcessingSettingsBinding extends BaseSettingsBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdToIndex;

    static {
        // Nine slots: 0 is the root, 1 the animation view, 2 to 4 the buttons, 5 the included
        // settings_view binding, and 6 to 8 the spacers looked up by id.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(0, new String[]{"settings_view"}, new int[]{5}
                , new int[]{LayoutIds.settingsView});
        // The spacers land in slot 6 (bottom), 7 (center) and 8 (side), which is where the
        // constructor reads them.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.bottom_spacer, 6);
        viewIdToIndex.put(ViewIds.center_spacer, 7);
        viewIdToIndex.put(ViewIds.side_spacer, 8);
    }

    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    /**
     * Bit 1 is a state emission, 2 a settings binding change, 4 a new view model and 8 a full
     * invalidation. The constructor's invalidateAll resets the initial -1 to 8.
     */
    private long dirtyFlags = -1L;

    public ProcessingSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-element array from the root view's hierarchy, which the private
        // constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdToIndex));
    }

    private ProcessingSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] loggers) {
        // topSpacer and trailingSpacer are null for this layout. Local field count 2 matches field
        // ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (PercentSizeSpace) loggers[6], (PercentSizeSpace) loggers[7], (PercentSizeSpace) loggers[8], null, (ImageButton) loggers[2], (LottieAnimationView) loggers[1], (ImageButton) loggers[3], (ImageButton) loggers[4], (ConstraintLayout) loggers[0], (SettingsViewBinding) loggers[5], null);

        this.firstButton.setTag(null);
        this.animationView.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.rootLayout.setTag(null);
        // Containing the settings binding routes its rebind requests through this one, so both
        // refresh in a single pass.
        setContainedBinding(this.settingsView);
        setRootTag(root);

        // Ids here are 2 for account settings, 3 for feedback and 1 for about; executeBindings
        // decides which button gets which listener.
        firstClickListener = (new ClickListener(this, 2));
        secondClickListener = (new ClickListener(this, 3));
        thirdClickListener = (new ClickListener(this, 1));

        // Leaves only bit 8 set, so the first pass installs listeners and performs every
        // state-dependent binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits rather than adding to them, since bit 8 already triggers
            // every update.
            dirtyFlags = 8L;
        }
        this.settingsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, and the settings binding is asked only when they are all
        // clear.
        return this.settingsView.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int n) {
        switch (fieldId) {
            case 0:
                // Field 0 is the view model's state flow and field 1 is the settings binding; any
                // other id reports no change.
                return onChangeState((StateFlow<MainSettingsViewState>) object, n);
            case 1:
                return onChangeSettingsView((SettingsViewBinding) object, n);
        }
        return false;
    }

    private boolean onChangeState(StateFlow<MainSettingsViewState> state, int n) {
        // Only n equal to BR._all marks bit 1 and returns true, which makes the flow's emission
        // schedule a rebind.
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsView(SettingsViewBinding settingsView, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.settingsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable MainSettingsViewModel vm) {
        this.viewModel = vm;
        synchronized (this) {
            // The view model is stored before the bit is set, so the rebind this triggers reads
            // the new value.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int n, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        MainSettingsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With a null view model or an id other than 1, 2 or 3, the click is ignored.
        switch (n) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAboutClicked();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAccountSettingsClicked();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openFeedbackScreen();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is taken and cleared atomically, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        boolean viewStateLibraryBeaconAnimationVisible = false;
        StateFlow<MainSettingsViewState> viewState = null;
        MainSettingsViewState viewStateGetValue = null;
        MainSettingsViewModel viewModel = this.viewModel;

        // Entered on bit 1, 4 or 8. For example, a state emission alone leaves flags 1, and 1 & 13
        // is nonzero, so only the animation is refreshed.
        if ((dirtyFlags & 13L) != 0) {


            if (viewModel != null) {
                // read viewModel.state
                viewState = viewModel.getState();
            }

            // Registers the current flow as field 0 so later emissions reach onChangeState; a null
            // flow unregisters it.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewState);


            if (viewState != null) {
                // read viewModel.state.getValue()
                viewStateGetValue = viewState.getValue();
            }


            // Missing view model, flow or state leaves the value false.
            if (viewStateGetValue != null) {
                // read viewModel.state.getValue().getLibraryBeaconAnimationVisible()
                viewStateLibraryBeaconAnimationVisible = viewStateGetValue.getLibraryBeaconAnimationVisible();
            }
        }

        if ((dirtyFlags & 8L) != 0) {

            // The first button gets listener id 1 (about), the second id 2 (account settings) and
            // the third id 3 (feedback).
            ViewUtils.setClickListener(this.firstButton, this.thirdClickListener);
            ViewUtils.setClickListener(this.secondButton, this.firstClickListener);
            ViewUtils.setClickListener(this.thirdButton, this.secondClickListener);
        }
        if ((dirtyFlags & 13L) != 0) {

            LottieViewKt.setAnimating(this.animationView, viewStateLibraryBeaconAnimationVisible);
            ViewExtensionsKt.setVisible(this.animationView, viewStateLibraryBeaconAnimationVisible);
        }
        // Reached on bit 4 or 8 only, so a state emission does not reset the settings binding's
        // view model.
        if ((dirtyFlags & 12L) != 0) {

            this.settingsView.setViewModel(viewModel);
        }
        // The settings binding's bindings run last, once it already holds the view model set
        // above.
        executeBindingsOn(this.settingsView);
    }
}
