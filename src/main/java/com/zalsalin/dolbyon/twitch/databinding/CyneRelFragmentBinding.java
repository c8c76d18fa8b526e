/*
 * Binds the Twitch sign-in page. The constructor finds the WebView and the progress bar by id and
 * attaches this binding to the root. setVm stores the view model and requests a rebind.
 * executeBindings follows the model's state flow and shows loading progress while loading. The
 * mapper checks the root's tag before it builds this class.
 */
package com.zalsalin.dolbyon.twitch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import app.ids2.BR;
import app.twitch.login.CyneRelViewModel;
import app.twitch.login.CyneRelViewState;
import com.zalsalin.sessions.R;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binding of cyne_rel_fragment, the Twitch sign-in page: the WebView and a progress bar that shows
 * the view model's loading progress while the page is loading.
 */
public class CyneRelFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar loadingProgressBar;
    @Nullable
    protected CyneRelViewModel mVm;
    // 0x1: a state emission, 0x2: a new view model, 0x4: a full rebind
    private long mDirtyFlags = -1L;

    public CyneRelFragmentBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // One local field, id 0, observes the state flow.
        super(component, root, 1);
        // The layout's root itself is the FrameLayout, so a different root type fails this cast.
        container = (FrameLayout) root;
        webView = root.findViewById(R.id.webView);
        loadingProgressBar = root.findViewById(R.id.loadingProgressBar);
        // The root's processed-layout tag is cleared, then replaced by this binding through
        // setRootTag.
        root.setTag(null);
        setRootTag(root);
        // Leaves a full rebind pending for the first executeBindings.
        invalidateAll();
    }

    @NonNull
    public static CyneRelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the mapper, which checks the root's tag before building this binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.cyne_rel_fragment, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    public void setVm(@Nullable CyneRelViewModel vm) {
        mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the vm property as well as marking the binding dirty.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public CyneRelViewModel getVm() {
        return mVm;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((CyneRelViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change of the state flow at local field 0 marks the binding dirty and
        // schedules a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so every pass rebinds everything, whichever
        // bit was set.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
        CyneRelViewModel vm = mVm;
        StateFlow<CyneRelViewState> state = vm == null ? null : vm.getState();
        // Points the field 0 observation at the current model's flow, so that flow's emissions
        // reach onFieldChange.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, state);
        CyneRelViewState value = state == null ? null : state.getValue();
        // No state counts as loading, so the bar shows at 0 until a state arrives.
        boolean loading = value == null || value.isLoading();
        loadingProgressBar.setProgress(value == null ? 0 : value.getLoadingProgress());
        // For example, a state of loading with progress 60 shows the bar at 60; once loading is
        // false, the bar is GONE and takes no space.
        loadingProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
