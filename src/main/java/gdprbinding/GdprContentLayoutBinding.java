/*
 * Gives the consent popup fragment direct references to the views of its content layout, each
 * looked up once in the constructor. inflate inflates the layout through
 * ViewDataBinding.inflateInternal with the default component and returns the binding it yields.
 * The variable, field-change and binding methods all do nothing, so the views change only when the
 * fragment sets them.
 */
package gdprbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids2.LayoutIds;
import com.zalsalin.sessions.R;

/**
 * Binding of layout_gdpr_content, one consent popup's content: image, title, text, the email field
 * with its validation text, the privacy policy link and the two buttons. It binds no variables:
 * the popup fragment fills it from its config and the signup view model.
 */
public class GdprContentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView gdprImage;
    @NonNull
    public final TextView gdprTitle;
    @NonNull
    public final TextView gdprContentText;
    @NonNull
    public final EditText gdprEmailEditText;
    @NonNull
    public final TextView gdprEmailValidationText;
    @NonNull
    public final TextView gdprPrivacyPolicyLink;
    @NonNull
    public final Button gdprPositiveButton;
    @NonNull
    public final ProgressBar gdprProgressBar;
    @NonNull
    public final Button gdprNegativeButton;

    public GdprContentLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count of 0 means this binding watches no observable fields.
        super(component, root, 0);
        gdprImage = root.findViewById(R.id.gdprImage);
        gdprTitle = root.findViewById(R.id.gdprTitle);
        gdprContentText = root.findViewById(R.id.gdprContentText);
        gdprEmailEditText = root.findViewById(R.id.gdprEmailEditText);
        gdprEmailValidationText = root.findViewById(R.id.gdprEmailValidationText);
        gdprPrivacyPolicyLink = root.findViewById(R.id.gdprPrivacyPolicyLink);
        gdprPositiveButton = root.findViewById(R.id.gdprPositiveButton);
        gdprProgressBar = root.findViewById(R.id.gdprProgressBar);
        gdprNegativeButton = root.findViewById(R.id.gdprNegativeButton);
        // The tag on the root is cleared, and setRootTag then records this binding on the root.
        root.setTag(null);
        setRootTag(root);
    }

    @NonNull
    public static GdprContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutGdprContent, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because with nothing bound there is never pending work and executeBindings
        // does nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
