package gdprbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/fragment_gdpr_popup: the same views as the portrait layout, laid out for
 * a wide screen.
 */
public class GdprPopupFragmentLandBinding extends GdprPopupFragmentBinding {

    public GdprPopupFragmentLandBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
