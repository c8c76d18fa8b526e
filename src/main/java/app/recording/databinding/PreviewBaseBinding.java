/*
 * Abstract base for the bottom-bar bindings. It holds public references to the bar's views and the
 * current NotificationPermissionViewModel. Subclasses implement setItemModel, which stores the
 * model and marks the binding dirty. setVariable is the generic entry point used by data binding
 * and forwards to that setter. The static inflate methods build the preview_base layout through
 * DataBindingUtil's default component.
 */
package app.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.ids2.LayoutIds;
import app.notification.permission.NotificationPermissionViewModel;

public abstract class PreviewBaseBinding extends ViewDataBinding {

    /**
     * Written by the subclass setters and read by their click handlers; it may be null.
     */
    protected NotificationPermissionViewModel mItemModel;

    public final TextView titleText;
    public final View divider;
    public final ImageView iconView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView labelText;
    /**
     * Null when a subclass keeps the root layout in its own field instead of passing it up.
     */
    @Nullable
    public final ConstraintLayout rootLayout;


    protected PreviewBaseBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, android.widget.TextView TitleText, android.view.View Divider, android.widget.ImageView IconView, com.google.android.material.button.MaterialButton PrimaryButton, com.google.android.material.button.MaterialButton SecondaryButton, android.widget.TextView LabelText, androidx.constraintlayout.widget.ConstraintLayout RootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = TitleText;
        this.divider = Divider;
        this.iconView = IconView;
        this.primaryButton = PrimaryButton;
        this.secondaryButton = SecondaryButton;
        this.labelText = LabelText;
        this.rootLayout = RootLayout;

    }



    public abstract void setItemModel(@Nullable NotificationPermissionViewModel Side);

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false to signal that this binding does not declare it; a
        // value of the wrong type fails the cast.
        if (variableId != app.ids2.BR.itemModel) return false;
        setItemModel((NotificationPermissionViewModel) variable);
        return true;
    }

    @NonNull
    public static PreviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the component set as the default in DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PreviewBaseBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view; the cast assumes that the layout's binding class extends this one.
        return (PreviewBaseBinding) inflateInternal(inflater, LayoutIds.preview_base, null, false, bindingComponent);

    }
}
