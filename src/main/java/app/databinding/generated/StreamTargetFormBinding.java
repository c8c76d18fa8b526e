/*
 * Declares typed references to the views of a stream-target form and one viewModel variable whose
 * use is left to a subclass. The form has name and URL inputs with their layouts and labels, a
 * header, a toolbar and spacers. The static inflate methods inflate the form layout through
 * ViewDataBinding.inflateInternal and cast the result to this type. setVariable accepts only
 * BR.viewModel and passes it to the abstract setViewModel, and getViewModel returns whatever was
 * last stored.
 */
package app.databinding.generated;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.LayoutIds;

public abstract class StreamTargetFormBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Protected so a subclass can read it while binding; it starts null.
     */
    @Nullable
    protected app.livestream.rtmp.CustomRtmpStreamSettingsViewModel viewModel;

    @NonNull
    public final android.widget.LinearLayout formContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.Space topSpacer;
    @NonNull
    public final android.widget.TextView nameLabel;
    @NonNull
    public final android.widget.TextView urlLabel;
    @NonNull
    public final android.widget.Space bottomSpacer;
    /**
     * The input and its TextInputLayout wrapper are separate fields, so the typed text and the
     * wrapper's hint or error are reached through different references.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText nameInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @NonNull
    public final com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView targetHeader;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText urlInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout urlLayout;
    @NonNull
    public final com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView toolbar;

    /**
     * Must be implemented by the concrete binding; setVariable relies on it to apply the model.
     */
    public abstract void setViewModel(@Nullable app.livestream.rtmp.CustomRtmpStreamSettingsViewModel viewModel);

    /**
     * The arguments are stored in declaration order, so a subclass must pass its views in exactly
     * this order. localFieldCount goes unchanged to the base class.
     */
    protected StreamTargetFormBinding(Object bindingComponent, @NonNull View view, int localFieldCount
        , @NonNull android.widget.LinearLayout formContainer
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout root
        , @NonNull android.widget.Space topSpacer
        , @NonNull android.widget.TextView nameLabel
        , @NonNull android.widget.TextView urlLabel
        , @NonNull android.widget.Space bottomSpacer
        , @NonNull com.google.android.material.textfield.TextInputEditText nameInput
        , @NonNull com.google.android.material.textfield.TextInputLayout nameLayout
        , @NonNull com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView targetHeader
        , @NonNull com.google.android.material.textfield.TextInputEditText urlInput
        , @NonNull com.google.android.material.textfield.TextInputLayout urlLayout
        , @NonNull com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView toolbar
        ) {
        super(bindingComponent, view, localFieldCount);
        this.formContainer = formContainer;
        this.root = root;
        this.topSpacer = topSpacer;
        this.nameLabel = nameLabel;
        this.urlLabel = urlLabel;
        this.bottomSpacer = bottomSpacer;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.targetHeader = targetHeader;
        this.urlInput = urlInput;
        this.urlLayout = urlLayout;
        this.toolbar = toolbar;
    }

    // Static Methods
    @NonNull
    public static app.databinding.generated.StreamTargetFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component held by DataBindingUtil, so callers do not have to pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static app.databinding.generated.StreamTargetFormBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overload does the real work. It inflates the stream-target form layout,
        // attaches it to root only when attachToRoot is true, and casts the binding it builds.
        return (app.databinding.generated.StreamTargetFormBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.streamTargetForm, root, attachToRoot, component);
    }

    @Nullable
    public app.livestream.rtmp.CustomRtmpStreamSettingsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // viewModel value of another type fails the cast with a ClassCastException.
        if (variableId != app.ids2.BR.viewModel) return false;
        setViewModel((app.livestream.rtmp.CustomRtmpStreamSettingsViewModel) variable);
        return true;
    }
}
