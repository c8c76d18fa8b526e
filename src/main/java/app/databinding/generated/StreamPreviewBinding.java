/*
 * Declares the typed view references and the single viewModel variable for the stream-preview
 * layout; how the variable is applied is left to a subclass. Callers use the static inflate
 * methods, which pass the layout id to ViewDataBinding.inflateInternal and cast the resulting
 * binding to this type. Setting a variable by id goes through setVariable, which accepts only
 * BR.viewModel and forwards it to the abstract setViewModel. getViewModel returns whatever model
 * was last stored.
 */
package app.databinding.generated;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.LayoutIds;

public abstract class StreamPreviewBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Protected so a subclass can read it during binding. It starts null, and null is an accepted
     * value.
     */
    @Nullable
    protected app.livestream.LivestreamRecordViewModel viewModel;

    @NonNull
    public final com.zalsalin.module.design.widget.avatar.AvatarView avatar;
    @NonNull
    public final android.widget.ImageView profileImage;
    @NonNull
    public final com.zalsalin.sessions.cameracommon.CameraPreviewView cameraPreview;
    @NonNull
    public final com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton recordButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton morphingButton;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.view.View divider1;
    @NonNull
    public final android.widget.ImageView liveBadge;
    @NonNull
    public final android.view.View divider2;
    /**
     * A nested binding for an included counters layout rather than a plain view.
     * StreamPreviewBindingImpl registers it as a contained binding and forwards rebind work to it.
     */
    @NonNull
    public final app.databinding.generated.LiveStreamCountersBinding countersInclude;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final android.widget.TextView footerText;
    @NonNull
    public final android.view.View divider3;

    /**
     * The implementation in StreamPreviewBindingImpl stores the model, sets its dirty bit and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable app.livestream.LivestreamRecordViewModel viewModel);

    /**
     * localFieldCount is the number of observable slots the subclass will register. All seventeen
     * views are stored as passed, in declaration order, so the subclass must match that order.
     */
    protected StreamPreviewBinding(Object bindingComponent, @NonNull View view, int localFieldCount
        , @NonNull com.zalsalin.module.design.widget.avatar.AvatarView avatar
        , @NonNull android.widget.ImageView profileImage
        , @NonNull com.zalsalin.sessions.cameracommon.CameraPreviewView cameraPreview
        , @NonNull com.zalsalin.sessions.common.widget.pulsingclippingbutton.PulsingClippingButton recordButton
        , @NonNull android.widget.TextView titleText
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout root
        , @NonNull android.widget.TextView subtitleText
        , @NonNull com.zalsalin.sessions.common.widget.morphingbutton.MorphingRecordingButton morphingButton
        , @NonNull android.widget.TextView statusText
        , @NonNull android.view.View divider1
        , @NonNull android.widget.ImageView liveBadge
        , @NonNull android.view.View divider2
        , @NonNull app.databinding.generated.LiveStreamCountersBinding countersInclude
        , @NonNull android.widget.Space spacer
        , @NonNull android.widget.ImageView thumbnail
        , @NonNull android.widget.TextView footerText
        , @NonNull android.view.View divider3
        ) {
        super(bindingComponent, view, localFieldCount);
        this.avatar = avatar;
        this.profileImage = profileImage;
        this.cameraPreview = cameraPreview;
        this.recordButton = recordButton;
        this.titleText = titleText;
        this.root = root;
        this.subtitleText = subtitleText;
        this.morphingButton = morphingButton;
        this.statusText = statusText;
        this.divider1 = divider1;
        this.liveBadge = liveBadge;
        this.divider2 = divider2;
        this.countersInclude = countersInclude;
        this.spacer = spacer;
        this.thumbnail = thumbnail;
        this.footerText = footerText;
        this.divider3 = divider3;
    }

    // Static Methods
    @NonNull
    public static app.databinding.generated.StreamPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component held by DataBindingUtil, so callers do not have to pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static app.databinding.generated.StreamPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overload does the real work. It inflates the stream-preview layout,
        // attaches it to root only when attachToRoot is true, and casts the binding it builds.
        return (app.databinding.generated.StreamPreviewBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.streamPreview, root, attachToRoot, component);
    }

    @Nullable
    public app.livestream.LivestreamRecordViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller this layout has no such variable. A
        // viewModel value of another type fails the cast with a ClassCastException.
        if (variableId != app.ids2.BR.viewModel) return false;
        setViewModel((app.livestream.LivestreamRecordViewModel) variable);
        return true;
    }
}
