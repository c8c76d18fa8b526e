/*
 * Binds the export settings layout to ExportSettingsViewModel. It watches the model's StateFlow of
 * SectionItemState and shows its title, subtitle, active and progress values on two SectionViews,
 * a switch, two icons and a status text. setViewModel and flow emissions set dirty bits and
 * request a rebind. executeBindings then rereads the state, re-registers the flow as local field
 * 0, and applies alpha, checked state, messages, accessibility and click handlers whose
 * clickability is conditional. Five ClickListeners share onClick, which uses the source id to pick
 * one of five view model actions. The fixed listeners and inset padding are applied only after
 * invalidateAll.
 */
package app.ui.binding4;

import kotlinx.coroutines.flow.StateFlow;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.fragment.StringResources;
import app.settings.export.ExportSettingsViewModel;
import app.settings.export.SectionItemState;
import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;
import callback.ClickListener;
import com.zalsalin.module.design.widget.section.SectionView;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import app.mvi.MviViewModel;
import app.ids2.BR;
import app.ids2.ViewIds;
import section.SectionViewKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

public class SwitchSectionBinding extends DeviceSectionBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Only four views are found by id, in slots 8 to 11. Slots 1 to 7 are not listed here, and
        // slot 0 is read as the root.
        viewsWithIds.put(ViewIds.scroll_container, 8);
        viewsWithIds.put(ViewIds.root_layout, 9);
        viewsWithIds.put(ViewIds.title_text, 10);
        viewsWithIds.put(ViewIds.subtitle_text, 11);
    }
    /**
     * Bits: 0x1 state value changed, 0x2 view model set, 0x4 set by invalidateAll(). executeBindings() also adds 0x8/0x10
     * for inactive/active and 0x20/0x40 for progress off/on, but only to its local copy.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout2;
    // listeners
    private final View.OnClickListener chevronListener;
    /**
     * Each listener wraps this binding with a source id, and onClick switches on that id.
     */
    private final View.OnClickListener secondarySectionListener;
    private final View.OnClickListener switchListener;
    private final View.OnClickListener navigateBackListener;
    private final View.OnClickListener headerListener;

    public SwitchSectionBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // 12 slots, indexes 0 to 11.
        this(component, view, mapBindings(component, view, 12,
                includes, viewsWithIds));
    }
    private SwitchSectionBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        // One local field: slot 0 holds the state flow registered in executeBindings. Slot 9
        // becomes rootLayout here, while slot 0 is kept separately as rootLayout2.
        super(component, view, 1
                , (ImageView) viewsWithIds[4]
                , (SectionView) viewsWithIds[5]
                , (ImageView) viewsWithIds[1]
                , (SwitchMaterial) viewsWithIds[3]
                , (TextView) viewsWithIds[10]
                , (TextView) viewsWithIds[11]
                , (TextView) viewsWithIds[2]
                , (ImageView) viewsWithIds[6]
                , (SectionView) viewsWithIds[7]
                , (ConstraintLayout) viewsWithIds[9]
                , (FadingScrollView) viewsWithIds[8]
        );
        // Tags on the views from slots 1 to 7 are cleared after mapping.
        this.iconView.setTag(null);
        this.primarySection.setTag(null);
        this.chevronView.setTag(null);
        this.toggleSwitch.setTag(null);
        this.statusText.setTag(null);
        this.arrowView.setTag(null);
        this.secondarySection.setTag(null);
        this.rootLayout2 = (ConstraintLayout) viewsWithIds[0];
        this.rootLayout2.setTag(null);
        // Registers this binding on the root view for DataBindingUtil.getBinding.
        setRootTag(view);
        // Source ids route clicks in onClick: 1 navigate back, 2 reset dialog, 3 custom
        // directory toggle, 4 audio directory, 5 video directory. Which view gets each listener is
        // decided in executeBindings(), not by the field names.
        chevronListener = new ClickListener(this, 2);
        secondarySectionListener = new ClickListener(this, 5);
        switchListener = new ClickListener(this, 3);
        navigateBackListener = new ClickListener(this, 1);
        headerListener = new ClickListener(this, 4);
        // Bit 0x4 makes the first bind reread state and attach the fixed listeners.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting is enough: 0x4 lies inside the 0x7 mask, so the state is reread
                // anyway.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered; any other id returns false.
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because slot 0 is only ever registered with the view
                // model's state flow.
                return onChangeStateData((StateFlow<SectionItemState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateData(StateFlow<SectionItemState> stateData, int fieldId) {
        // Only BR._all counts. Notifications for any other field id return false and
        // mark nothing.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Returning true after setting 0x1 makes ViewDataBinding schedule a rebind that
            // rereads the state.
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    @Override
    public void setViewModel(@Nullable ExportSettingsViewModel ViewModel) {
        // Writes the protected field declared in DeviceSectionBinding.
        super.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 alone triggers a full reread, which is also where the flow registration
            // moves to the new model's state.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // An id outside 1 to 5 matches no case and is ignored.
        switch(sourceId) {
            case 1:
            {
                // localize variables for thread safety
                // viewModel
                ExportSettingsViewModel ViewModel = super.viewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                // Each case reads the view model when the click happens and skips the action if it
                // is null.
                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    // Id 1 comes from navigateBackListener, which executeBindings puts on
                    // chevronView.
                    ViewModel.navigateBack();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                ExportSettingsViewModel ViewModel = super.viewModel;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    // Id 2 comes from chevronListener, which is attached to statusText and is
                    // clickable only while progress is true.
                    ViewModel.showResetExportSettingsDialog();
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                // viewModel
                ExportSettingsViewModel ViewModel = super.viewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    // Id 3 comes from the switch. The view model is only told that the state
                    // changed; the switch's checked state is set again from active on the next
                    // bind.
                    ViewModel.onExportToCustomDirectoryStateChanged();
                }
                break;
            }
            case 4:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                ExportSettingsViewModel ViewModel = super.viewModel;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    // Id 4 comes from primarySection, which is clickable only while active is
                    // true.
                    ViewModel.selectAudioDirectory();
                }
                break;
            }
            case 5:
            {
                // localize variables for thread safety
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;
                // viewModel
                ExportSettingsViewModel ViewModel = super.viewModel;


                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {




                    // Id 5 comes from secondarySection, which is also clickable only while active
                    // is true.
                    ViewModel.selectVideoDirectory();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a state emission during this pass sets 0x1 again and
            // triggers another bind.
            this.dirtyFlags = 0;
        }
        // The model is read once, so every view in this pass reflects the same instance.
        MviViewModel viewModel = super.viewModel;


        // These defaults stand when there is no model or state: null texts and false flags, so the
        // views get alpha 0.5f, an unchecked switch and no clickable sections.
        java.lang.String sectionItemStateTitle = null;
        boolean sectionItemStateActive = false;
        float javaLangObjectNullSectionItemStateActive0f0f = 0;
        java.lang.String sectionItemStateSubtitle = null;
        boolean sectionItemStateProgress = false;
        float javaLangObjectNullSectionItemStateProgress0f0f = 0;
        StateFlow stateData = null;
        SectionItemState sectionItemState = null;

        // A state change, a new view model or invalidateAll() each cause the whole state to be reread.
        if ((dirtyFlags & 0x7L) != 0) {


                // With a null model, stateData stays null and the registration below clears slot
                // 0.
                if (viewModel != null) {
                    // read viewModel.state
                    stateData = viewModel.getState();
                }
                // Binds local field 0 to this flow, or to nothing when it is null, replacing any
                // earlier flow so emissions from a previous model stop reaching onChangeStateData.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateData);


                if (stateData != null) {
                    // read viewModel.state.getValue()
                    sectionItemState = (SectionItemState) stateData.getValue();
                }


                if (sectionItemState != null) {
                    // read viewModel.state.getValue().title
                    sectionItemStateTitle = sectionItemState.getTitle();
                    // read viewModel.state.getValue().subtitle
                    sectionItemStateSubtitle = sectionItemState.getSubtitle();
                    // read viewModel.state.getValue().active
                    sectionItemStateActive = sectionItemState.getActive();
                    // read viewModel.state.getValue().progress
                    sectionItemStateProgress = sectionItemState.getProgress();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(sectionItemStateActive) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(sectionItemStateProgress) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read active ? 1f : 0.5f
                javaLangObjectNullSectionItemStateActive0f0f = (sectionItemStateActive) ? (1f) : (0.5f);
                // read progress ? 1f : 0.5f
                javaLangObjectNullSectionItemStateProgress0f0f = (sectionItemStateProgress) ? (1f) : (0.5f);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

                // setAlpha needs API 11; on older builds the alpha is left unchanged. For example,
                // active true and progress false give iconView and arrowView 1f and statusText
                // 0.5f.
                if (ViewDataBinding.getBuildSdkInt() >= 11) {

                    this.iconView.setAlpha(javaLangObjectNullSectionItemStateActive0f0f);
                    this.statusText.setAlpha(javaLangObjectNullSectionItemStateProgress0f0f);
                    this.arrowView.setAlpha(javaLangObjectNullSectionItemStateActive0f0f);
                }
                // Both section views follow active for their enabled look and their accessibility
                // importance.
                SectionViewKt.applyActiveState(this.primarySection, sectionItemStateActive);
                ViewExtensionsKt.setAccessibilityImportant(this.primarySection, sectionItemStateActive);
                // The title is passed together with the default message string from resources; the
                // title is null when there is no state.
                SectionViewKt.applyMessage(this.primarySection, sectionItemStateTitle,
                        this.primarySection.getResources().getString(StringResources.section_default_message));
                // setOnClick sets the listener and makes the view clickable only when active is
                // true.
                ViewBindingAdapter.setOnClick(this.primarySection, headerListener, sectionItemStateActive);
                // The adapter skips setChecked when the switch already has that value, so an
                // unchanged state fires no check change.
                CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, sectionItemStateActive);
                ViewExtensionsKt.setAccessibilityImportant(this.statusText, sectionItemStateProgress);
                // The reset listener works only while progress is true.
                ViewBindingAdapter.setOnClick(this.statusText, chevronListener, sectionItemStateProgress);
                SectionViewKt.applyActiveState(this.secondarySection, sectionItemStateActive);
                ViewExtensionsKt.setAccessibilityImportant(this.secondarySection, sectionItemStateActive);
                SectionViewKt.applyMessage(this.secondarySection, sectionItemStateSubtitle,
                        this.secondarySection.getResources().getString(StringResources.section_default_message));
                // The video directory action follows active, as the primary section does.
                ViewBindingAdapter.setOnClick(this.secondarySection, secondarySectionListener, sectionItemStateActive);
        }
        // Runs only after invalidateAll; setViewModel and state changes do not reattach these
        // listeners or redo the padding.
        if ((dirtyFlags & 0x4L) != 0) {
                ViewUtils.setClickListener(this.chevronView, navigateBackListener);

                ViewUtils.setClickListener(this.toggleSwitch, switchListener);

                ViewExtensionsKt.applyInsetPadding(this.rootLayout2, false, false, false, false, true);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including 0x1 from a flow emission, reports true until
            // executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
