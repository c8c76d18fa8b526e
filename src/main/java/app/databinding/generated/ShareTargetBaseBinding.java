/*
 * Holds typed references to the share target form's views and the settings view model bound to it.
 * The views run from the outer linear layout and inner constraint layout down to the title and URL
 * inputs with their input layouts, a header, a target container, two spaces and the toolbar. A
 * subclass maps the views, fills mViewModel and does all the binding and event handling.
 */
package app.databinding.generated;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalsalin.dolbyon.livestream.common.view.ContentChangesActionToolbarView;
import com.zalsalin.dolbyon.livestream.common.view.ShareTargetContainerView;
import com.zalsalin.dolbyon.livestream.common.view.StreamTargetHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fennoVio.NormeVikSettingsViewModel;

public abstract class ShareTargetBaseBinding extends ViewDataBinding {
    public final Space bottomSpace;
    public final ConstraintLayout contentLayout;
    public final StreamTargetHeaderView streamTargetHeader;
    public final ShareTargetContainerView shareTargetContainer;
    public final LinearLayout rootLayout;
    public final Space topSpace;
    public final TextInputEditText titleInput;
    public final TextInputLayout titleLayout;
    public final ContentChangesActionToolbarView toolbarView;
    /**
     * Null until a subclass stores a model; the subclass's bindings and click handlers read it.
     */
    protected NormeVikSettingsViewModel mViewModel;
    public final TextInputEditText urlInput;
    public final TextInputLayout urlLayout;

    /**
     * The int is ViewDataBinding's count of observed local fields. Views are stored exactly as
     * passed, so a subclass must follow this parameter order: for example, the first
     * TextInputEditText becomes titleInput and the second becomes urlInput.
     */
    protected ShareTargetBaseBinding(Object obj, View view, int i, LinearLayout linearLayout, ConstraintLayout constraintLayout, Space space, ShareTargetContainerView shareTargetContainerView, Space space2, TextInputEditText textInputEditText, TextInputLayout textInputLayout, StreamTargetHeaderView streamTargetHeaderView, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, ContentChangesActionToolbarView contentChangesActionToolbarView) {
        super(obj, view, i);
        this.rootLayout = linearLayout;
        this.contentLayout = constraintLayout;
        this.topSpace = space;
        this.shareTargetContainer = shareTargetContainerView;
        this.bottomSpace = space2;
        this.titleInput = textInputEditText;
        this.titleLayout = textInputLayout;
        this.streamTargetHeader = streamTargetHeaderView;
        this.urlInput = textInputEditText2;
        this.urlLayout = textInputLayout2;
        this.toolbarView = contentChangesActionToolbarView;
    }
}
