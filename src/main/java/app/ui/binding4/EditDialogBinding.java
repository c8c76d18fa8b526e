/*
 * Declares the mailing list layout binding (LayoutIds.joinMailingList): it holds seventeen views,
 * mostly spacers and text, and an EmailViewModel variable. Subclasses pass the views to the
 * constructor and implement setViewModel. inflate creates the layout through ViewDataBinding, and
 * setVariable routes BR.viewModel to the typed setter. Three getters expose the input field and
 * two buttons under the names the mailing list screen reads them by.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.email.EmailViewModel;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import com.google.android.material.button.MaterialButton;
import app.ids2.LayoutIds;
import androidx.databinding.DataBindingUtil;

public abstract class EditDialogBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final PercentSizeSpace leftSpacer;
    @NonNull
    public final PercentSizeSpace rightSpacer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final PercentSizeSpace footerSpacer;
    @NonNull
    public final ScrollView contentScroll;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final Space middleSpace;
    @NonNull
    public final PercentSizeSpace startSpacer;
    @NonNull
    public final PercentSizeSpace endSpacer;
    @NonNull
    public final Space lastSpace;
    // variables
    @Bindable
    protected EmailViewModel mViewModel;

    /**
     * Views are kept in the order the subclass passes them; swapping two arguments of the same
     * type, such as the PercentSizeSpace spacers, would compile but bind the wrong views.
     */
    protected EditDialogBinding(Object component, View view, int localFieldCount,
        ImageView logoView, MaterialButton confirmButton, Space topSpace, TextView messageText,
        Space bottomSpace, EditText inputField, TextView errorText, PercentSizeSpace leftSpacer,
        PercentSizeSpace rightSpacer, ProgressBar progressBar, PercentSizeSpace footerSpacer,
        ScrollView contentScroll, TextView captionText, Space middleSpace,
        PercentSizeSpace startSpacer, PercentSizeSpace endSpacer, Space lastSpace) {
        super(component, view, localFieldCount);
        this.logoView = logoView;
        this.confirmButton = confirmButton;
        this.topSpace = topSpace;
        this.messageText = messageText;
        this.bottomSpace = bottomSpace;
        this.inputField = inputField;
        this.errorText = errorText;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.progressBar = progressBar;
        this.footerSpacer = footerSpacer;
        this.contentScroll = contentScroll;
        this.captionText = captionText;
        this.middleSpace = middleSpace;
        this.startSpacer = startSpacer;
        this.endSpacer = endSpacer;
        this.lastSpace = lastSpace;
    }
    /**
     * Abstract. Whether mViewModel is filled depends on the subclass that implements this.
     */
    public abstract void setViewModel(@Nullable EmailViewModel ViewModel);
    @NonNull
    public static EditDialogBinding inflate(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attach) {
        // Passes the global default component from DataBindingUtil.
        return inflateInternal(layoutInflater, viewGroup, attach, DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    @Deprecated
    @NonNull
    public static EditDialogBinding inflateInternal(@NonNull LayoutInflater layoutInflater,
        @Nullable ViewGroup viewGroup, boolean attach, @Nullable Object eventHandler) {
        // The five-argument call takes a layout id, so it resolves to the inherited
        // ViewDataBinding overload rather than this four-argument method, and there is no
        // recursion. The cast fails if the layout id maps to a binding that is not an
        // EditDialogBinding.
        return (EditDialogBinding)inflateInternal(layoutInflater, LayoutIds.joinMailingList, viewGroup, attach, eventHandler);
    }

    @Nullable
    public EmailViewModel getViewModel() {
        // Returns null until a subclass's setViewModel assigns mViewModel.
        return mViewModel;
    }

    /** The views under the names the mailing list screen reads them by. */
    public EditText getJoinMailingListEmailEditText() {
        // The email input is the view held as inputField.
        return inputField;
    }

    public ImageView getJoinMailingListBackButton() {
        // The back button is the view stored as logoView, so a change to logoView changes what
        // this returns.
        return logoView;
    }

    public MaterialButton getJoinMailingListButton() {
        // The mailing list button is confirmButton.
        return confirmButton;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR is written with its full package here because it is not imported. Any other id is
        // rejected and nothing changes.
        if (variableId != app.ids2.BR.viewModel) return false;
        setViewModel((EmailViewModel) variable);
        return true;
    }
}
