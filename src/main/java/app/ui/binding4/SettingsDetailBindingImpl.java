/*
 * Binds the main settings screen to a MainSettingsViewModel. setViewModel stores the model, sets a
 * dirty bit and requests a rebind. executeBindings then reads the model's StateFlow, registers it
 * for observation and pushes the current state into switches, button texts, visibility and a
 * section message. Each later emission of the flow reaches onFieldChange, sets the state bit and
 * leads to another pass. Seventeen ClickListener objects are built once and attached on a full
 * rebind, and they route taps through onClick to the matching view-model handler. The dirty mask
 * is read and cleared under the object lock.
 */
package app.ui.binding4;

import kotlinx.coroutines.flow.StateFlow;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.fragment.StringResources;
import app.settings.mainsettings.MainSettingsViewModel;
import app.settings.mainsettings.MainSettingsViewState;
import adapters.BindingAdapters;
import adapters.CheckedBindingAdapter;
import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import app.ids2.BR;
import app.ui.res.BindingViewIds;
import app.ui.view.ImageViewKt;
import app.ui.view.ViewExtensionsKt;

import com.zalsalin.module.design.widget.section.SectionView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import section.SectionViewKt;

public class SettingsDetailBindingImpl extends SettingsViewBinding implements ClickListener.ClickHandler {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: state changed, bit 1: view model changed, bit 2: full rebind
    private long mDirtyFlags;
    private final View.OnClickListener mClick15;
    private final View.OnClickListener mClick3;
    private final View.OnClickListener mClick11;
    private final View.OnClickListener mClick7;
    private final View.OnClickListener mClick4;
    private final View.OnClickListener mClick16;
    private final View.OnClickListener mClick12;
    private final View.OnClickListener mClick5;
    private final View.OnClickListener mClick13;
    private final View.OnClickListener mClick1;
    private final View.OnClickListener mClick9;
    private final View.OnClickListener mClick17;
    private final View.OnClickListener mClick8;
    private final View.OnClickListener mClick2;
    private final View.OnClickListener mClick14;
    private final View.OnClickListener mClick10;
    private final View.OnClickListener mClick6;

    static {
        // The 32 slots passed to mapBindings hold the 21 tagged views, whose tags the constructor
        // clears, at indexes 0 to 20, and these id-only views at indexes 21 to 31.
        sViewsWithIds.put(BindingViewIds.thirdLabel, 21);
        sViewsWithIds.put(BindingViewIds.guideline, 22);
        sViewsWithIds.put(BindingViewIds.thirdIcon, 23);
        sViewsWithIds.put(BindingViewIds.fifthSection, 24);
        sViewsWithIds.put(BindingViewIds.seventhLabel, 25);
        sViewsWithIds.put(BindingViewIds.firstLabel, 26);
        sViewsWithIds.put(BindingViewIds.secondSection, 27);
        sViewsWithIds.put(BindingViewIds.dividerView, 28);
        sViewsWithIds.put(BindingViewIds.secondLabel, 29);
        sViewsWithIds.put(BindingViewIds.fifthLabel, 30);
        sViewsWithIds.put(BindingViewIds.secondIcon, 31);
    }

    public SettingsDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 32 slots cover indexes 0 to 31, the highest index the constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 32, sIncludes, sViewsWithIds));
    }

    private SettingsDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The 1 is the number of observed local fields; slot 0 is the state flow that
        // executeBindings registers and onFieldChange checks. Views are picked by array index and
        // cast, so each index and cast must match the layout and the parameter order of the base
        // constructor.
        super(bindingComponent, view, 1, (SwitchMaterial) views[11], (SwitchMaterial) views[14], (TextView) views[26], (TextView) views[29], (SectionView) views[8], (SwitchMaterial) views[9], (Guideline) views[22], (AppCompatImageView) views[1], (ImageView) views[31], (ImageView) views[23], (AppCompatTextView) views[7], (SectionView) views[27], (TextView) views[21], (View) views[28], (TextView) views[18], (TextView) views[30], (TextView) views[19], (AppCompatTextView) views[12], (SectionView) views[10], (SectionView) views[3], (AppCompatTextView) views[5], (SectionView) views[24], (SectionView) views[13], (FadingScrollView) views[0], (AppCompatTextView) views[4], (MaterialButton) views[15], (TextView) views[25], (AppCompatTextView) views[6], (MaterialButton) views[16], (TextView) views[20], (MaterialButton) views[2], (MaterialButton) views[17]);
        // invalidateAll at the end of the constructor replaces this with the full-rebind bit
        // alone.
        this.mDirtyFlags = -1L;
        // Clearing the tags that mapping relied on leaves each view's tag free for other use
        // afterwards.
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.firstSection.setTag(null);
        this.thirdSwitch.setTag(null);
        this.firstIcon.setTag(null);
        this.firstTitle.setTag(null);
        this.fourthLabel.setTag(null);
        this.sixthLabel.setTag(null);
        this.secondTitle.setTag(null);
        this.thirdSection.setTag(null);
        this.fourthSection.setTag(null);
        this.thirdTitle.setTag(null);
        this.sixthSection.setTag(null);
        this.scrollView.setTag(null);
        this.fourthTitle.setTag(null);
        this.firstButton.setTag(null);
        this.fifthTitle.setTag(null);
        this.secondButton.setTag(null);
        this.eighthLabel.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        setRootTag(view);
        // Each listener carries the id that onClick switches on; all of them are built once here
        // and attached only when the full-rebind bit is set.
        this.mClick15 = new ClickListener(this, 15);
        this.mClick3 = new ClickListener(this, 3);
        this.mClick11 = new ClickListener(this, 11);
        this.mClick7 = new ClickListener(this, 7);
        this.mClick4 = new ClickListener(this, 4);
        this.mClick16 = new ClickListener(this, 16);
        this.mClick12 = new ClickListener(this, 12);
        this.mClick5 = new ClickListener(this, 5);
        this.mClick13 = new ClickListener(this, 13);
        this.mClick1 = new ClickListener(this, 1);
        this.mClick9 = new ClickListener(this, 9);
        this.mClick17 = new ClickListener(this, 17);
        this.mClick8 = new ClickListener(this, 8);
        this.mClick2 = new ClickListener(this, 2);
        this.mClick14 = new ClickListener(this, 14);
        this.mClick10 = new ClickListener(this, 10);
        this.mClick6 = new ClickListener(this, 6);
        // Sets the full-rebind bit, so the first executeBindings attaches the listeners even
        // before any view model is set.
        invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all, as the state flow reports each new state) marks bit 0.
     * Any other field id returns false, so no rebind is scheduled.
     */
    private boolean onStateChanged(StateFlow<MainSettingsViewState> state, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Returning true reports that the change needs a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending state and model bits are dropped. Bit 2 alone makes
        // every group run: dirty & 7, dirty & 4 and dirty & 6 all hold.
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered state flow, is observed; any other id is not a change
        // this binding handles.
        if (localFieldId != 0) {
            return false;
        }
        return onStateChanged((StateFlow) object, fieldId);
    }

    @Override
    public void setViewModel(MainSettingsViewModel mainSettingsViewModel) {
        this.viewModel = mainSettingsViewModel;
        synchronized (this) {
            // Bit 1 makes the next pass rebuild the version label and register the new model's
            // flow. A null model passes a null flow to the registration and binds defaults:
            // switches off, logged-out texts and a null version label.
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners of the viewModel property, separately from the rebind requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        MainSettingsViewModel mainSettingsViewModel;
        // The id comes from the ClickListener built with it in the constructor; an unknown id does
        // nothing.
        switch (i) {
            case 1:
                mainSettingsViewModel = this.viewModel;
                // Every case reads the field at click time and returns without action while it is
                // null, so taps before setViewModel are dropped.
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onSoundCloudClicked();
                    return;
                }
                return;
            case 2:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onTermsClicked();
                    return;
                }
                return;
            case 3:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onRatingRequested();
                    return;
                }
                return;
            case 4:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onDeveloperOptionsClicked();
                    return;
                }
                return;
            case 5:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onSuggestFeatureClicked();
                    return;
                }
                return;
            case 6:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onExportToCustomDirectoryClicked();
                    return;
                }
                return;
            case 7:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onNoiseReductionChanged();
                    return;
                }
                return;
            case 8:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onNoiseReductionChanged();
                    return;
                }
                return;
            case 9:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onLosslessAudioStateChanged();
                    return;
                }
                return;
            case 10:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onHelpClicked();
                    return;
                }
                return;
            case 11:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onPrivacyClicked();
                    return;
                }
                return;
            case 12:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onExportToCustomDirectoryStateChanged();
                    return;
                }
                return;
            case 13:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onSignInToSoundCloudClicked();
                    return;
                }
                return;
            case 14:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onSignInToTwitchClicked();
                    return;
                }
                return;
            case 15:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onSignInToYoutubeClicked();
                    return;
                }
                return;
            case 16:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onSupportDiagnosticsClicked();
                    return;
                }
                return;
            case 17:
                mainSettingsViewModel = this.viewModel;
                if (mainSettingsViewModel != null) {
                    mainSettingsViewModel.onLicensesClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and zeroed inside the lock, so a bit set by onFieldChange or
            // setViewModel after this point stays for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so every step of this pass uses the same model.
        MainSettingsViewModel mainSettingsViewModel = this.viewModel;
        // Nonzero when any of bits 0 to 2 is set. When it is zero, every block below also skips,
        // because each tests a subset of these bits.
        long stateFlags = dirtyFlags & 7L;
        MainSettingsViewState mainSettingsViewState = null;
        String exportMessage = null;
        boolean youtubeLogged = false;
        String versionLabel;
        String soundCloudText;
        boolean liveStreamingEnabled;
        boolean noiseReductionEnabled;
        boolean exportToCustomDirectoryEnabled;
        boolean losslessAudioEnabled;
        String youtubeText;
        String twitchText;
        if (stateFlags != 0L) {
            // The label depends only on the model and resources, so bits 1 and 2 rebuild it but a
            // state emission does not. With mask 1 it stays null here, and the dirty & 6 block
            // below skips, which keeps the old text.
            if ((dirtyFlags & 6L) == 0L || mainSettingsViewModel == null) {
                versionLabel = null;
            } else {
                versionLabel = mainSettingsViewModel.formatVersionLabel(this.eighthLabel.getResources().getString(StringResources.versionFormat));
            }
            // Fetched fresh on each pass; registering it at slot 0 makes later emissions reach
            // onFieldChange with local id 0.
            StateFlow<MainSettingsViewState> state = mainSettingsViewModel != null ? mainSettingsViewModel.getState() : null;
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
            if (state != null) {
                // getValue reads the current state without suspending; a null flow leaves the
                // state null.
                mainSettingsViewState = state.getValue();
            }
            boolean soundCloudLogged;
            boolean twitchLogged;
            int exportToCustomLocationMessageId;
            if (mainSettingsViewState != null) {
                youtubeLogged = mainSettingsViewState.getYoutubeLogged();
                soundCloudLogged = mainSettingsViewState.getSoundCloudLogged();
                liveStreamingEnabled = mainSettingsViewState.getLiveStreamingEnabled();
                noiseReductionEnabled = mainSettingsViewState.getNoiseReductionEnabled();
                exportToCustomDirectoryEnabled = mainSettingsViewState.getExportToCustomDirectoryEnabled();
                losslessAudioEnabled = mainSettingsViewState.getLosslessAudioEnabled();
                exportToCustomLocationMessageId = mainSettingsViewState.getExportToCustomLocationMessageId();
                twitchLogged = mainSettingsViewState.getTwitchLogged();
            } else {
                // With no state every flag is false and the message id is 0, so the switches bind
                // unchecked, the buttons get logged-out texts, the live-streaming flag is false
                // and the export message stays null.
                soundCloudLogged = false;
                twitchLogged = false;
                exportToCustomLocationMessageId = 0;
                liveStreamingEnabled = false;
                noiseReductionEnabled = false;
                exportToCustomDirectoryEnabled = false;
                losslessAudioEnabled = false;
            }
            if (stateFlags != 0L) {
                dirtyFlags |= youtubeLogged ? 16L : 8L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= soundCloudLogged ? 256L : 128L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= twitchLogged ? 64L : 32L;
            }
            // Each account button picks one of two strings from its own view's resources by its
            // logged-in flag. youtubeLogged starts false before the branch, so a missing state
            // gives the logged-out text.
            youtubeText = this.fourthButton.getResources().getString(youtubeLogged ? StringResources.youtubeLoggedIn : StringResources.youtubeLoggedOut);
            Resources resources;
            int soundCloudTextId;
            if (soundCloudLogged) {
                resources = this.firstButton.getResources();
                soundCloudTextId = StringResources.soundCloudLoggedIn;
            } else {
                resources = this.firstButton.getResources();
                soundCloudTextId = StringResources.soundCloudLoggedOut;
            }
            soundCloudText = resources.getString(soundCloudTextId);
            // An id of 0 means no state yet and leaves the message null, because getString
            // throws for an id with no string resource.
            exportMessage = exportToCustomLocationMessageId != 0 ? getRoot().getContext().getString(exportToCustomLocationMessageId) : null;
            Resources twitchResources;
            int twitchTextId;
            if (twitchLogged) {
                twitchResources = this.secondButton.getResources();
                twitchTextId = StringResources.twitchLoggedIn;
            } else {
                twitchResources = this.secondButton.getResources();
                twitchTextId = StringResources.twitchLoggedOut;
            }
            twitchText = twitchResources.getString(twitchTextId);
        } else {
            // Reached only when no bit from 0 to 2 is set. These values satisfy Java's
            // definite-assignment rule and are never bound, since every binding block below skips
            // in that case.
            soundCloudText = null;
            twitchText = null;
            versionLabel = null;
            noiseReductionEnabled = false;
            liveStreamingEnabled = false;
            losslessAudioEnabled = false;
            exportToCustomDirectoryEnabled = false;
            youtubeText = null;
        }
        // Runs for any of the three bits, so a state emission, a new model and a full rebind all
        // refresh the switches, message and button texts together.
        if ((dirtyFlags & 7) != 0) {
            // Checked states are set from the state on each pass, so they follow the view model's
            // flags rather than the last tap.
            CheckedBindingAdapter.setChecked(this.firstSwitch, losslessAudioEnabled);
            CheckedBindingAdapter.setChecked(this.secondSwitch, exportToCustomDirectoryEnabled);
            CheckedBindingAdapter.setChecked(this.thirdSwitch, noiseReductionEnabled);
            // Passes the possibly null state message together with the fixed export string;
            // applyMessage decides which one the section shows.
            SectionViewKt.applyMessage(this.sixthSection, exportMessage, this.sixthSection.getResources().getString(StringResources.exportToCustomDirectoryMessage));
            BindingAdapters.setText(this.firstButton, soundCloudText);
            BindingAdapters.setText(this.secondButton, twitchText);
            // The second and fourth buttons both take liveStreamingEnabled, which is false when
            // there is no state.
            ViewExtensionsKt.setVisible(this.secondButton, liveStreamingEnabled);
            BindingAdapters.setText(this.fourthButton, youtubeText);
            ViewExtensionsKt.setVisible(this.fourthButton, liveStreamingEnabled);
        }
        // Bit 2 comes only from invalidateAll, so the listeners and the fixed view settings below
        // are applied at creation and on later full invalidations, not on state or model changes.
        if ((dirtyFlags & 4) != 0) {
            // This switch routes to handler 12 (export state). thirdSwitch and firstSection both
            // route to noise reduction, firstSwitch and thirdSection both to lossless audio.
            ViewUtils.setClickListener(this.secondSwitch, this.mClick12);
            ViewUtils.setClickListener(this.firstSwitch, this.mClick9);
            ViewUtils.setClickListener(this.firstSection, this.mClick7);
            ViewUtils.setClickListener(this.thirdSwitch, this.mClick8);
            // A fixed true, independent of state.
            ImageViewKt.setClipped(this.firstIcon, true);
            ViewUtils.setClickListener(this.firstTitle, this.mClick6);
            ViewUtils.setClickListener(this.fourthLabel, this.mClick16);
            ViewUtils.setClickListener(this.sixthLabel, this.mClick17);
            ViewUtils.setClickListener(this.secondTitle, this.mClick10);
            ViewUtils.setClickListener(this.thirdSection, this.mClick9);
            ViewUtils.setClickListener(this.fourthSection, this.mClick2);
            ViewUtils.setClickListener(this.thirdTitle, this.mClick4);
            ViewUtils.setClickListener(this.sixthSection, this.mClick11);
            ViewExtensionsKt.applyInsetPadding(this.scrollView, false, false, false, false, true);
            ViewUtils.setClickListener(this.fourthTitle, this.mClick3);
            ViewUtils.setClickListener(this.firstButton, this.mClick13);
            ViewUtils.setClickListener(this.fifthTitle, this.mClick5);
            ViewUtils.setClickListener(this.secondButton, this.mClick14);
            ViewUtils.setClickListener(this.thirdButton, this.mClick1);
            ViewUtils.setClickListener(this.fourthButton, this.mClick15);
        }
        // Bits 1 and 2 only: the label is set after a model change or a full rebind, and to null
        // when the model is null.
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.setText(this.eighthLabel, versionLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until a pass clears the mask, and true again after onFieldChange
        // reports a change or after setViewModel or invalidateAll.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
