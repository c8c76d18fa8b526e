/*
 * Composes two instances of the upload panel layout into one screen. Mapping yields the root and
 * the two included panel bindings. The constructor gives each panel its fixed title and one shared
 * close listener. The invalidate, pending and execute calls are passed down to both panels,
 * exporting first. The view model is only stored; the close listener reads it when tapped.
 */
package app.databinding.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.sessions.R;

import app.ids2.BR;
import app.sharing.export.ShareToDolbyViewModel;

/**
 * Binding of share_to_dolby_sharing: the exporting and uploading panels of an upload to the
 * in-app service. Both close buttons call the view model's onCloseClicked.
 */
public class ShareToDolbySharingBinding extends ViewDataBinding {
    /**
     * Three slots: the root at 0 and the two included panels at 1 and 2.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(3);

    static {
        // Both includes sit under slot 0 and share the same layout and name, so the slot numbers 1
        // and 2 are what tell exporting from uploading.
        INCLUDES.setIncludes(0, new String[]{"share_upload_panel", "share_upload_panel"},
                new int[]{1, 2}, new int[]{R.layout.share_upload_panel, R.layout.share_upload_panel});
    }

    @NonNull
    public final ShareUploadPanelBinding exporting;
    @NonNull
    public final ShareUploadPanelBinding uploading;
    @Nullable
    protected ShareToDolbyViewModel viewModel;

    public ShareToDolbySharingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, null));
    }

    private ShareToDolbySharingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        this.exporting = (ShareUploadPanelBinding) bindings[1];
        this.uploading = (ShareUploadPanelBinding) bindings[2];
        this.exporting.titleText.setText(R.string.share_upload_exporting);
        this.uploading.titleText.setText(R.string.share_status_uploading);
        // Registers each panel as contained in this binding; executeBindings later runs the pair
        // through executeBindingsOn.
        setContainedBinding(this.exporting);
        setContainedBinding(this.uploading);
        setRootTag(root);
        // One listener serves both close buttons and reads the view model at tap time, so a tap
        // before setViewModel does nothing.
        View.OnClickListener close = view -> {
            ShareToDolbyViewModel current = viewModel;
            if (current != null) current.onCloseClicked();
        };
        this.exporting.closeImageView.setOnClickListener(close);
        this.uploading.closeImageView.setOnClickListener(close);
    }

    @NonNull
    public static ShareToDolbySharingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.share_to_dolby_sharing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ShareToDolbyViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Stores and notifies only. No view reads the view model, so no rebind is requested.
     */
    public void setViewModel(@Nullable ShareToDolbyViewModel viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((ShareToDolbyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        exporting.invalidateAll();
        uploading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports only the panels' state; this binding itself never holds pending work.
        return exporting.hasPendingBindings() || uploading.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(exporting);
        executeBindingsOn(uploading);
    }
}
