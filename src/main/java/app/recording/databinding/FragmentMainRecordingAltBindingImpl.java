/*
 * Binds a recording screen layout to five presenter and model objects plus a view model. It shows
 * and hides views with animated visibility and sends clicks on four views to the view model. Each
 * setter stores its object, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and reruns only the blocks whose mask they hit. Every mask
 * includes 0x80, the bit invalidateAll sets, so a full invalidation reruns every block and also
 * reattaches the click listeners. The included last-track layout is bound as a child binding, and
 * invalidation, lifecycle owner and pending-work checks are passed on to it.
 */
package app.recording.databinding;

import android.view.View;

import app.ids2.BR;
import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public class FragmentMainRecordingAltBindingImpl extends RecordingFragmentBinding implements callback.ClickListener.ClickHandler {

    /**
     * Describes the one included layout: binding slot 3, the container view, holds the included
     * main_audio_last_track layout, whose binding lands in slot 11. The 31 is the size of the slot
     * array and matches the count passed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(3, 
            new String[] {"main_audio_last_track"},
            new int[] {11},
            new int[] {LayoutIds.mainAudioLastTrack});
        // Maps view ids that take no part in binding expressions to fixed slots 12 to 30. Slots 0
        // to 10 are the views the constructor later untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.audio_visualization, 12);
        // In this layout slot 13 is a FrameLayout, and the constructor casts it as one. The layout
        // and that cast must agree, or construction fails with a ClassCastException.
        sViewsWithIds.put(ViewIds.visualization_container, 13);
        sViewsWithIds.put(ViewIds.middle_margin, 14);
        sViewsWithIds.put(ViewIds.middle_space, 15);
        sViewsWithIds.put(ViewIds.top_space, 16);
        sViewsWithIds.put(ViewIds.upper_space, 17);
        sViewsWithIds.put(ViewIds.end_space, 18);
        sViewsWithIds.put(ViewIds.status_bar_space, 19);
        sViewsWithIds.put(ViewIds.start_margin, 20);
        sViewsWithIds.put(ViewIds.start_space, 21);
        sViewsWithIds.put(ViewIds.edge_space, 22);
        sViewsWithIds.put(ViewIds.side_space, 23);
        sViewsWithIds.put(ViewIds.bottom_space, 24);
        sViewsWithIds.put(ViewIds.bottom_margin, 25);
        sViewsWithIds.put(ViewIds.lower_space, 26);
        sViewsWithIds.put(ViewIds.footer_space, 27);
        sViewsWithIds.put(ViewIds.footer_margin, 28);
        sViewsWithIds.put(ViewIds.end_margin, 29);
        // The tooltip takes the highest slot, 30, so the array needs 31 entries.
        sViewsWithIds.put(ViewIds.tooltip, 30);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * The number given to each ClickHandler is the sourceId switched on in
     * onClick. Field order does not matter; the numbers must stay paired with the
     * same views.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Builds the binding for an already inflated root. mapBindings walks the view tree and fills a
     * 31-slot array guided by sIncludes and sViewsWithIds, and the private constructor then
     * unpacks that array.
     */
    public FragmentMainRecordingAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the slot array into the typed fields held by the parent class. The 1 after root is
     * the number of observed local fields; field 0 is the included last-track binding, which
     * onFieldChange handles. A null argument stands for a view this layout does not contain.
     */
    private FragmentMainRecordingAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[16]
            , (android.widget.Space) bindings[19]
            , null
            , (com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton) bindings[2]
            , null
            , (android.widget.FrameLayout) bindings[3]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[17]
            , null
            , (com.zalsalin.sessions.recording.widget.LastTrackStepAnimationView) bindings[10]
            , (app.recording.databinding.MainAudioLastTrackBinding) bindings[11]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[15]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[14]
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[26]
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[24]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[25]
            , (android.widget.ImageButton) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[27]
            , (android.widget.Space) bindings[28]
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.TooltipView) bindings[30]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , null
            , (com.zalsalin.sessions.common.com.dolby.sessions.common.widget.audiovisualization.AudioVisualizationView) bindings[12]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[21]
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[20]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Space) bindings[29]
            , (com.zalsalin.sessions.recording.widget.ThresholdAnimationView) bindings[9]
            , (android.widget.Space) bindings[18]
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[23]
            , null
            , (com.zalsalin.sessions.common.widget.PercentSizeSpace) bindings[22]
            );
        // Clears the tag each bound view carried, now that mapBindings has placed the view in its
        // slot.
        this.recordButton.setTag(null);
        this.lastTrackContainer.setTag(null);
        this.lastTrackAnimation.setTag(null);
        // Registers the included binding as a child of this one, so it is bound and invalidated
        // along with the parent.
        setContainedBinding(this.stepIndicator);
        this.settingsButton.setTag(null);
        this.animationView.setTag(null);
        this.iconView.setTag(null);
        this.introBackground.setTag(null);
        this.statusText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.libraryButton.setTag(null);
        this.thresholdAnimationView.setTag(null);
        // Ties this binding to its root view so it can be looked up from the view later.
        setRootTag(root);
        // Each listener calls onClick with its own number. In executeBindings, 1 goes on
        // recordButton, 2 on settingsButton, 3 on libraryButton and 4 on lastTrackAnimation.
        mCallback3 = new callback.ClickListener(this, 3);
        mCallback4 = new callback.ClickListener(this, 4);
        mCallback1 = new callback.ClickListener(this, 1);
        mCallback2 = new callback.ClickListener(this, 2);
        // Must come last. It sets bit 0x80 and schedules the first pass, and that pass attaches
        // the listener fields assigned just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x80 alone already matches every mask in
        // executeBindings. The included binding keeps its own flags, so it is invalidated
        // separately next.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        stepIndicator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any own bit is set or the child binding has work. The child is asked
        // after this lock is released, so the two bindings' locks are never held at once.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stepIndicator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included binding so both layouts follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        stepIndicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included last-track binding, is observed. Any other id returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeMainAudioLastTrack((app.recording.databinding.MainAudioLastTrackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainAudioLastTrack(app.recording.databinding.MainAudioLastTrackBinding MainAudioLastTrack, int fieldId) {
        // Reacts only to a change notice that covers the whole object and ignores single-property
        // notices. Returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTrackPresenter(app.recording.screen.CounterState TrackPresenter) {
        // Every setter keeps the same order: write the field, set its bit under the lock, notify
        // this binding's observers, then request a rebind. Because the field is written before the
        // lock is taken, a pass that picks up the bit also sees the new object. Bit 0x4 feeds the
        // status-text block (mask 0x84).
        this.trackPresenter = TrackPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.trackPresenter);
        super.requestRebind();
    }
    @Override
    public void setSettingsViewModel(app.audio.model.Track SettingsViewModel) {
        // Stores the Track in settings and sets 0x20. Mask 0xa0 then reloads both animation views
        // from the Track's thumbnail path and hands the Track to the included binding.
        this.settings = SettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.settings);
        super.requestRebind();
    }
    @Override
    public void setLeftPresenter(app.recording.screen.Visibility LeftPresenter) {
        // Bit 0x10 with mask 0x90 drives only lastTrackContainer's visibility.
        this.leftPresenter = LeftPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.leftPresenter);
        super.requestRebind();
    }
    @Override
    public void setRightPresenter(app.recording.screen.Visibility RightPresenter) {
        // Bit 0x2 with mask 0x82 drives only iconView's visibility.
        this.rightPresenter = RightPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rightPresenter);
        super.requestRebind();
    }
    @Override
    public void setMeterPresenter(app.recording.screen.ScreenState MeterPresenter) {
        // Bit 0x8 with mask 0x88 lets one ScreenState drive five views: recordButton,
        // settingsButton, animationView, libraryButton and introBackground.
        this.meterPresenter = MeterPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.meterPresenter);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the listener number. Each case copies viewModel into a local before the
        // null check, so a concurrent setMainViewModel(null) cannot clear it between the check and
        // the call. With no view model set, the click is ignored.
        switch(sourceId) {
            case 1: {
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.updateRecordingActive();
                }
                break;
            }
            case 2: {
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openSettingsScreen();
                }
                break;
            }
            case 3: {
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.openLibrary();
                }
                break;
            }
            case 4: {
                com.zalsalin.sessions.recording.MainRecordingViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.refreshUiState();
                }
                break;
            }
        }
    }

    @Override
    public void setMainViewModel(com.zalsalin.sessions.recording.MainRecordingViewModel MainViewModel) {
        // Sets bit 0x40, but onClick reads the view model when a click happens. A new view model
        // therefore takes effect on the next click without reattaching any listener.
        this.viewModel = MainViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing in one locked step means a bit set after this point is never lost. A
        // setter that runs during this pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.recording.screen.Visibility rightPresenter = this.rightPresenter;
        app.recording.screen.CounterState trackPresenter = this.trackPresenter;
        app.recording.screen.ScreenState meterPresenter = this.meterPresenter;
        app.recording.screen.Visibility leftPresenter = this.leftPresenter;
        app.audio.model.Track settings = this.settings;
        // These defaults stand whenever a presenter or its Visibility is null: duration and delay
        // 0, text null, and a hidden view.
        int rightPresenterAnimationDuration = 0;
        int rightPresenterIsVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.String trackPresenterText = null;
        int trackPresenterVisibilityIsVisibleViewVISIBLEViewINVISIBLE = 0;
        int trackPresenterVisibilityAnimationDuration = 0;
        int trackPresenterVisibilityAnimationDelay = 0;
        int meterPresenterIntroBackgroundVisibilityAnimationDuration = 0;
        int meterPresenterClippingButtonVisibilityAnimationDuration = 0;
        int meterPresenterLibraryAndSettingsVisibilityIsVisibleViewVISIBLEViewINVISIBLE = 0;
        int meterPresenterClippingButtonVisibilityIsVisibleViewVISIBLEViewINVISIBLE = 0;
        int meterPresenterIntroBackgroundVisibilityIsVisibleViewVISIBLEViewGONE = 0;
        int meterPresenterLibraryAndSettingsVisibilityAnimationDuration = 0;
        int leftPresenterAnimationDuration = 0;
        int leftPresenterIsVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.String settingsSoundMark = null;

        // Runs when rightPresenter changed (0x2) or on full invalidation (0x80). A null presenter
        // gives INVISIBLE with duration 0.
        if ((dirtyFlags & 0x82L) != 0) {
            boolean rightPresenterIsVisible = false;
            if (rightPresenter != null) {
                rightPresenterAnimationDuration = rightPresenter.getAnimationDuration();
                rightPresenterIsVisible = rightPresenter.isVisible();
            }
            if ((dirtyFlags & 0x82L) != 0) {
                if (rightPresenterIsVisible) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            rightPresenterIsVisibleViewVISIBLEViewINVISIBLE = ((rightPresenterIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The text and the visibility come from one CounterState. Its nested Visibility can be
            // null even when the state itself is not, and that leaves statusText INVISIBLE with no
            // delay.
            app.recording.screen.Visibility trackPresenterVisibility = null;
            if (trackPresenter != null) {
                trackPresenterVisibility = trackPresenter.getVisibility();
                trackPresenterText = trackPresenter.getText();
            }
            boolean trackPresenterVisibilityIsVisible = false;
            if (trackPresenterVisibility != null) {
                trackPresenterVisibilityAnimationDelay = trackPresenterVisibility.getAnimationDelay();
                trackPresenterVisibilityIsVisible = trackPresenterVisibility.isVisible();
                trackPresenterVisibilityAnimationDuration = trackPresenterVisibility.getAnimationDuration();
            }
            if ((dirtyFlags & 0x84L) != 0) {
                if (trackPresenterVisibilityIsVisible) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            trackPresenterVisibilityIsVisibleViewVISIBLEViewINVISIBLE = ((trackPresenterVisibilityIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // Takes three Visibility objects from one ScreenState and null-checks each one
            // separately. A missing one hides only the views it drives.
            app.recording.screen.Visibility meterPresenterLibraryAndSettingsVisibility = null;
            app.recording.screen.Visibility meterPresenterClippingButtonVisibility = null;
            app.recording.screen.Visibility meterPresenterIntroBackgroundVisibility = null;
            if (meterPresenter != null) {
                meterPresenterLibraryAndSettingsVisibility = meterPresenter.getLibraryAndSettingsVisibility();
                meterPresenterClippingButtonVisibility = meterPresenter.getClippingButtonVisibility();
                meterPresenterIntroBackgroundVisibility = meterPresenter.getIntroBackgroundVisibility();
            }
            boolean meterPresenterLibraryAndSettingsVisibilityIsVisible = false;
            if (meterPresenterLibraryAndSettingsVisibility != null) {
                meterPresenterLibraryAndSettingsVisibilityAnimationDuration = meterPresenterLibraryAndSettingsVisibility.getAnimationDuration();
                meterPresenterLibraryAndSettingsVisibilityIsVisible = meterPresenterLibraryAndSettingsVisibility.isVisible();
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (meterPresenterLibraryAndSettingsVisibilityIsVisible) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            boolean meterPresenterClippingButtonVisibilityIsVisible = false;
            if (meterPresenterClippingButtonVisibility != null) {
                meterPresenterClippingButtonVisibilityAnimationDuration = meterPresenterClippingButtonVisibility.getAnimationDuration();
                meterPresenterClippingButtonVisibilityIsVisible = meterPresenterClippingButtonVisibility.isVisible();
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (meterPresenterClippingButtonVisibilityIsVisible) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            boolean meterPresenterIntroBackgroundVisibilityIsVisible = false;
            if (meterPresenterIntroBackgroundVisibility != null) {
                meterPresenterIntroBackgroundVisibilityIsVisible = meterPresenterIntroBackgroundVisibility.isVisible();
                meterPresenterIntroBackgroundVisibilityAnimationDuration = meterPresenterIntroBackgroundVisibility.getAnimationDuration();
            }
            if ((dirtyFlags & 0x88L) != 0) {
                if (meterPresenterIntroBackgroundVisibilityIsVisible) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            meterPresenterLibraryAndSettingsVisibilityIsVisibleViewVISIBLEViewINVISIBLE = ((meterPresenterLibraryAndSettingsVisibilityIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            meterPresenterClippingButtonVisibilityIsVisibleViewVISIBLEViewINVISIBLE = ((meterPresenterClippingButtonVisibilityIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // Only the intro background uses GONE when hidden, which gives up its layout space.
            // The other views use INVISIBLE and keep their space.
            meterPresenterIntroBackgroundVisibilityIsVisibleViewVISIBLEViewGONE = ((meterPresenterIntroBackgroundVisibilityIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setLeftPresenter with isVisible true and duration 250 sets 0x10. Since 0x10 &
        // 0x90 is non-zero, this block yields VISIBLE and 250 for lastTrackContainer.
        if ((dirtyFlags & 0x90L) != 0) {
            boolean leftPresenterIsVisible = false;
            if (leftPresenter != null) {
                leftPresenterIsVisible = leftPresenter.isVisible();
                leftPresenterAnimationDuration = leftPresenter.getAnimationDuration();
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (leftPresenterIsVisible) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            leftPresenterIsVisibleViewVISIBLEViewINVISIBLE = ((leftPresenterIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // A null Track leaves the path null, and both loaders then receive null.
        if ((dirtyFlags & 0xa0L) != 0) {
            if (settings != null) {
                settingsSoundMark = settings.getThumbnailPath();
            }
        }

        // Listeners are reattached only on a full invalidation. After a plain setMeterPresenter,
        // 0x8 & 0x80 is 0, so this block is skipped.
        if ((dirtyFlags & 0x80L) != 0) {
            app.ui.binding2.ViewUtils.setClickListener(this.recordButton, mCallback1);
            app.ui.binding2.ViewUtils.setClickListener(this.lastTrackAnimation, mCallback4);
            app.ui.binding2.ViewUtils.setClickListener(this.settingsButton, mCallback2);
            app.ui.binding2.ViewUtils.setClickListener(this.libraryButton, mCallback3);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            app.ui.binding2.ViewUtils.animateVisibility(this.recordButton, meterPresenterClippingButtonVisibilityIsVisibleViewVISIBLEViewINVISIBLE, meterPresenterClippingButtonVisibilityAnimationDuration, 0, null);
            // settingsButton, animationView and libraryButton share one Visibility, so they show
            // and hide together with the same duration.
            app.ui.binding2.ViewUtils.animateVisibility(this.settingsButton, meterPresenterLibraryAndSettingsVisibilityIsVisibleViewVISIBLEViewINVISIBLE, meterPresenterLibraryAndSettingsVisibilityAnimationDuration, 0, null);
            app.ui.binding2.ViewUtils.animateVisibility(this.animationView, meterPresenterLibraryAndSettingsVisibilityIsVisibleViewVISIBLEViewINVISIBLE, meterPresenterLibraryAndSettingsVisibilityAnimationDuration, 0, null);
            app.ui.binding2.ViewUtils.animateVisibility(this.introBackground, meterPresenterIntroBackgroundVisibilityIsVisibleViewVISIBLEViewGONE, meterPresenterIntroBackgroundVisibilityAnimationDuration, 0, null);
            app.ui.binding2.ViewUtils.animateVisibility(this.libraryButton, meterPresenterLibraryAndSettingsVisibilityIsVisibleViewVISIBLEViewINVISIBLE, meterPresenterLibraryAndSettingsVisibilityAnimationDuration, 0, null);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            app.ui.binding2.ViewUtils.animateVisibility(this.lastTrackContainer, leftPresenterIsVisibleViewVISIBLEViewINVISIBLE, leftPresenterAnimationDuration, 0, null);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // The same thumbnail path feeds both animation views. setItem passes the Track,
            // possibly null, to the included binding, whose own pass runs at the end of this
            // method.
            app.ui.soundmark.LastTrackSoundMarkLoader.loadSoundMark(this.lastTrackAnimation, settingsSoundMark);
            this.stepIndicator.setItem(settings);
            app.ui.soundmark.ThresholdSoundMarkLoader.loadSoundMark(this.thresholdAnimationView, settingsSoundMark);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            app.ui.binding2.ViewUtils.animateVisibility(this.iconView, rightPresenterIsVisibleViewVISIBLEViewINVISIBLE, rightPresenterAnimationDuration, 0, null);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The text is set before the visibility animation starts, so the new text is already
            // in place when the view appears. statusText is the only view given a non-zero delay.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, trackPresenterText);
            app.ui.binding2.ViewUtils.animateVisibility(this.statusText, trackPresenterVisibilityIsVisibleViewVISIBLEViewINVISIBLE, trackPresenterVisibilityAnimationDuration, trackPresenterVisibilityAnimationDelay, null);
        }
        // Runs the included binding's pending work now, so the item set above shows in this same
        // pass instead of waiting for a later one.
        executeBindingsOn(stepIndicator);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
