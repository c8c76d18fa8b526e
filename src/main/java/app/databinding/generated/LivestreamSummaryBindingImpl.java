/*
 * Binds the livestream summary screen. Four included item bindings get fixed icons and subtitles,
 * plus titles read from the summary view model's state flow, and two buttons forward clicks to the
 * view model. A long of dirty bits is the shared state: bits 1, 2, 4 and 8 mark the included
 * bindings, 16 a state emission, 32 a new view model and 64 a full invalidate. setViewModel and
 * onFieldChange set bits and request a rebind. executeBindings reads and clears the bits under the
 * lock, runs only the blocks they select, then runs each included item's pending bindings.
 */
package app.databinding.generated;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.appcompat.content.res.AppCompatResources;
import kotlinx.coroutines.flow.StateFlow;
import app.fragment.StringResources;
import normevik.NormeVikSummaryViewModel;
import normevik.NormeVikSummaryViewState;
import app.ui.binding2.ViewUtils;

public class LivestreamSummaryBindingImpl extends LivestreamSummaryBaseBinding implements callback.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mPrimaryClickListener;
    private final View.OnClickListener mSecondaryClickListener;
    private long mDirtyFlags = -1L;

    static {
        // There are eleven slots in all. The root in slot 0 includes the item layout four times,
        // at slots 3 to 6, and the private constructor casts those slots to TitleIconBinding.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"livestream_summary_item", "livestream_summary_item", "livestream_summary_item", "livestream_summary_item"}, new int[]{3, 4, 5, 6}, new int[]{app.ids2.LayoutIds.livestreamSummaryItem, app.ids2.LayoutIds.livestreamSummaryItem, app.ids2.LayoutIds.livestreamSummaryItem, app.ids2.LayoutIds.livestreamSummaryItem});
        // Views that have ids but no binding expressions get slots 7 to 10 here. The root and the
        // two buttons, slots 0 to 2, are found through their tags, which the constructor then
        // clears.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(app.ids2.ViewIds.divider, 7);
        sViewsWithIds.put(app.ids2.ViewIds.summaryFlow, 8);
        sViewsWithIds.put(app.ids2.ViewIds.subtitleText, 9);
        sViewsWithIds.put(app.ids2.ViewIds.titleText, 10);
    }

    public LivestreamSummaryBindingImpl(DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 11, sIncludes, sViewsWithIds));
    }

    private LivestreamSummaryBindingImpl(DataBindingComponent component, View rootView, Object[] objArr) {
        // The 5 is the number of observed local fields, ids 0 to 4 in onFieldChange. Slots are
        // reordered to fit the parent constructor: slot 6 becomes firstPlatformItem, slot 3
        // thirdPlatformItem and slot 10 titleText.
        super(component, rootView, 5, (ConstraintLayout) objArr[0], (Button) objArr[1], (Button) objArr[2], (View) objArr[7], (TitleIconBinding) objArr[6], (Flow) objArr[8], (TitleIconBinding) objArr[5], (TitleIconBinding) objArr[3], (TitleIconBinding) objArr[4], (TextView) objArr[10], (TextView) objArr[9]);
        rootLayout.setTag((Object) null);
        primaryButton.setTag((Object) null);
        secondaryButton.setTag((Object) null);
        // Each included binding is registered as a child, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.firstPlatformItem);
        setContainedBinding(this.secondPlatformItem);
        setContainedBinding(this.thirdPlatformItem);
        setContainedBinding(this.fourthPlatformItem);
        setRootTag(rootView);
        // The ids 1 and 2 given to the shared click listener are the values onClick switches on.
        mPrimaryClickListener = new callback.ClickListener(this, 1);
        mSecondaryClickListener = new callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed. The value 64 alone selects every block in
            // executeBindings, because 64 is inside the 112 mask and is also the listener test.
            mDirtyFlags = 64L;
        }
        // The children are invalidated too, so their own bindings also run in full on the next
        // pass.
        this.thirdPlatformItem.invalidateAll();
        this.fourthPlatformItem.invalidateAll();
        this.secondPlatformItem.invalidateAll();
        this.firstPlatformItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.thirdPlatformItem.hasPendingBindings() || this.fourthPlatformItem.hasPendingBindings() || this.secondPlatformItem.hasPendingBindings() || this.firstPlatformItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 are the included item bindings and 4 is the state flow registered
        // in executeBindings. Each case sets its own dirty bit, and a case returns true only for a
        // whole-object change.
        switch (localFieldId) {
            case 0:
                return onChangeSecondItem((TitleIconBinding) object, fieldId);
            case 1:
                return onChangeThirdItem((TitleIconBinding) object, fieldId);
            case 2:
                return onChangeFirstItem((TitleIconBinding) object, fieldId);
            case 3:
                return onChangeFourthItem((TitleIconBinding) object, fieldId);
            case 4:
                return onChangeSummaryState((StateFlow<NormeVikSummaryViewState>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSecondItem(TitleIconBinding titleIconBinding, int fieldId) {
        // Only a whole-object change counts. A specific property id is ignored and marks nothing
        // dirty.
        if (fieldId != app.ids2.BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeThirdItem(TitleIconBinding titleIconBinding, int fieldId) {
        if (fieldId != app.ids2.BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeFirstItem(TitleIconBinding titleIconBinding, int fieldId) {
        if (fieldId != app.ids2.BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeFourthItem(TitleIconBinding titleIconBinding, int fieldId) {
        if (fieldId != app.ids2.BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeSummaryState(StateFlow<NormeVikSummaryViewState> liveData, int fieldId) {
        if (fieldId != app.ids2.BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 16 lies inside the 112 mask, so a new state value rebinds the four titles but
            // leaves the icons and listeners alone.
            mDirtyFlags |= 16L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.thirdPlatformItem.setLifecycleOwner(owner);
        this.fourthPlatformItem.setLifecycleOwner(owner);
        this.secondPlatformItem.setLifecycleOwner(owner);
        this.firstPlatformItem.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(NormeVikSummaryViewModel normeVikSummaryViewModel) {
        this.mViewModel = normeVikSummaryViewModel;
        synchronized (this) {
            // Bit 32 makes the next pass fetch the new model's state flow and re-register it as
            // local field 4. Notifying the viewModel property lets observers of this binding
            // react.
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(app.ids2.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        StateFlow liveData2;
        // The bits are read and cleared together, so a change that arrives during this pass sets
        // fresh bits for the next pass and is not lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        NormeVikSummaryViewModel normeVikSummaryViewModel = this.mViewModel;
        // State, view model or first-pass changes
        long j2 = j & 112;
        // The four texts stay null when there is no model, no flow or no current state, and those
        // nulls are then set as titles.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        if (j2 != 0) {
            if (normeVikSummaryViewModel != null) {
                liveData2 = normeVikSummaryViewModel.getState();
            } else {
                liveData2 = null;
            }
            // Swaps the observed flow for local field 4. A flow that differs from the previous one
            // replaces it, and a null flow clears the registration.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 4, liveData2);
            if (liveData2 != null) {
                NormeVikSummaryViewState normeVikSummaryViewState = (NormeVikSummaryViewState) liveData2.getValue();
                if (normeVikSummaryViewState != null) {
                    str = normeVikSummaryViewState.getStreamReactions();
                    str2 = normeVikSummaryViewState.getStreamTime();
                    str3 = normeVikSummaryViewState.getStreamMaxViewers();
                    str4 = normeVikSummaryViewState.getStreamComments();
                }
            }
        }
        // Listeners, icons and subtitles are bound once, on the first pass
        if ((j & 64) != 0) {
            ViewUtils.setClickListener(this.primaryButton, this.mPrimaryClickListener);
            ViewUtils.setClickListener(this.secondaryButton, this.mSecondaryClickListener);
            this.firstPlatformItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), app.fragment.DrawableRes.firstPlatformIcon));
            this.firstPlatformItem.setSubtitle(getRoot().getResources().getString(StringResources.firstPlatformSubtitle));
            this.secondPlatformItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), app.fragment.DrawableRes.secondPlatformIcon));
            this.secondPlatformItem.setSubtitle(getRoot().getResources().getString(StringResources.secondPlatformSubtitle));
            this.thirdPlatformItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), app.fragment.DrawableRes.thirdPlatformIcon));
            this.thirdPlatformItem.setSubtitle(getRoot().getResources().getString(StringResources.thirdPlatformSubtitle));
            this.fourthPlatformItem.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), app.fragment.DrawableRes.fourthPlatformIcon));
            this.fourthPlatformItem.setSubtitle(getRoot().getResources().getString(StringResources.fourthPlatformSubtitle));
        }
        // State maps to items as follows: first shows comments, second reactions, third stream
        // time and fourth the maximum viewer count. Example: a lone state emission gives j = 16,
        // so j2 = 16 and only these titles are set.
        if (j2 != 0) {
            this.firstPlatformItem.setTitle(str4);
            this.secondPlatformItem.setTitle(str);
            this.thirdPlatformItem.setTitle(str2);
            this.fourthPlatformItem.setTitle(str3);
        }
        // The children run their own pending bindings last, after their icons, subtitles and
        // titles were set above.
        ViewDataBinding.executeBindingsOn(this.thirdPlatformItem);
        ViewDataBinding.executeBindingsOn(this.fourthPlatformItem);
        ViewDataBinding.executeBindingsOn(this.secondPlatformItem);
        ViewDataBinding.executeBindingsOn(this.firstPlatformItem);
    }

    @Override
    public final void onClick(int i2, View view) {
        // Id 1 is the primary button and calls goBack; id 2 is the secondary button and calls
        // share. With no model set, a click does nothing.
        if (i2 == 1) {
            if (this.mViewModel != null) {
                this.mViewModel.goBack();
            }
        } else if (i2 == 2 && this.mViewModel != null) {
            this.mViewModel.share();
        }
    }
}
