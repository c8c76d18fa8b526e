/*
 * Holds the views of one inflated share screen: a root FrameLayout, three included panel bindings,
 * and a WebView with its container. mapBindings finds them in a six-slot array, and the private
 * constructor casts each slot back to its field. The two upload panels get fixed titles and one
 * shared close listener at construction. After that, a view model set through setViewModel or
 * setVariable is read only when a close button is tapped. Rebinding does no work of its own: it
 * forwards invalidation, pending checks and execution to the three included bindings.
 */
package app.databinding.share;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.R;

import app.ids2.BR;
import app.soundcloud.SoundCloudShareViewModel;

/**
 * Binding of sound_cloud_sharing: the SoundCloud sign-in page, the login circle and the exporting
 * and uploading panels of a share to SoundCloud. Both close buttons call the view model's
 * cancelExport.
 */
public class SoundCloudSharingBinding extends ViewDataBinding {
    /**
     * Six slots: 0 is the root, 1 to 3 are the included bindings, and 4 to 5 are the id-mapped
     * views. The count must match the 6 passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // These includes sit under the root at index 0. The two share_upload_panel entries land in
        // slots 1 and 2, which the constructor reads as exporting and uploading, so swapping their
        // order swaps the fields.
        INCLUDES.setIncludes(0, new String[]{"share_upload_panel", "share_upload_panel", "sound_cloud_login_panel"},
                new int[]{1, 2, 3}, new int[]{R.layout.share_upload_panel, R.layout.share_upload_panel, R.layout.sound_cloud_login_panel});
        // Views found by id rather than by tag go to slots 4 and 5.
        VIEWS_WITH_IDS.put(R.id.sound_cloud_sharing_webview_container, 4);
        VIEWS_WITH_IDS.put(R.id.sound_cloud_sharing_webview, 5);
    }

    @NonNull
    public final ShareUploadPanelBinding exporting;
    @NonNull
    public final ShareUploadPanelBinding uploading;
    @NonNull
    public final SoundCloudLoginPanelBinding login;
    @NonNull
    public final FrameLayout soundCloudSharingWebviewContainer;
    @NonNull
    public final WebView soundCloudSharingWebview;
    @Nullable
    protected SoundCloudShareViewModel viewModel;

    public SoundCloudSharingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private SoundCloudSharingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        this.exporting = (ShareUploadPanelBinding) bindings[1];
        this.uploading = (ShareUploadPanelBinding) bindings[2];
        this.login = (SoundCloudLoginPanelBinding) bindings[3];
        this.soundCloudSharingWebviewContainer = (FrameLayout) bindings[4];
        this.soundCloudSharingWebview = (WebView) bindings[5];
        // Set once here rather than in executeBindings, so neither invalidateAll nor a rebind
        // restores these titles if other code changes them.
        this.exporting.titleText.setText(R.string.share_upload_exporting);
        this.uploading.titleText.setText(R.string.share_status_uploading);
        setContainedBinding(this.exporting);
        setContainedBinding(this.uploading);
        setContainedBinding(this.login);
        // Tags the root so that DataBindingUtil.getBinding on the root view returns this binding.
        setRootTag(root);
        View.OnClickListener close = view -> {
            // The field is read at click time, so a view model set after construction is used, and
            // with none set the tap does nothing.
            SoundCloudShareViewModel current = viewModel;
            if (current != null) current.cancelExport();
        };
        // One listener instance serves both panels; the login panel gets none here.
        this.exporting.closeImageView.setOnClickListener(close);
        this.uploading.closeImageView.setOnClickListener(close);
    }

    @NonNull
    public static SoundCloudSharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates sound_cloud_sharing through the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.sound_cloud_sharing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public SoundCloudShareViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable SoundCloudShareViewModel viewModel) {
        this.viewModel = viewModel;
        // Only notifies observers of BR.viewModel; no rebind is requested because executeBindings
        // reads no view model.
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller knows the variable was not consumed. An object
        // of the wrong type throws ClassCastException at the cast.
        if (variableId == BR.viewModel) {
            setViewModel((SoundCloudShareViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The includes are invalidated first, then this binding schedules its own rebind, which
        // executes them.
        exporting.invalidateAll();
        uploading.invalidateAll();
        login.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding tracks no state of its own, so pending work can exist only in the includes.
        return exporting.hasPendingBindings() || uploading.hasPendingBindings() || login.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs each include's pending bindings in the order exporting, uploading, login.
        executeBindingsOn(exporting);
        executeBindingsOn(uploading);
        executeBindingsOn(login);
    }
}
