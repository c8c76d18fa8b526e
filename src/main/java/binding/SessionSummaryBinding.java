/*
 * Abstract data-binding class for a session summary layout. It exposes the header flow and title,
 * a content layout, eight included option-row bindings, four divider views, footer and bottom
 * flows with their text views, and two spacers. It also holds the bound share-option view model.
 * setVariable forwards the viewModel id to the abstract setItem, which a subclass implements to
 * store the model in item, and getItem returns that field. inflate creates the sessionSummary
 * layout without a parent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import share.option.ShareOptionViewModel;

import layouts.BindingIds;

public abstract class SessionSummaryBinding extends ViewDataBinding {
    public final Flow bottomFlow;

    public final TextView bottomText;

    public final ConstraintLayout contentLayout;

    public final View dividerFour;

    public final View dividerOne;

    public final View dividerThree;

    public final View dividerTwo;

    public final Flow footerFlow;

    public final TextView footerText;

    public final Flow headerFlow;

    /**
     * Stored by subclasses through setItem.
     */
    protected ShareOptionViewModel item;

    /**
     * Each row field is a nested binding for an included layout, not a plain view, so the row's
     * own views are reached through it.
     */
    public final ShareOptionItemBaseBinding rowEight;

    public final ShareOptionItemBaseBinding rowFive;

    public final ShareOptionItemBaseBinding rowFour;

    public final ShareOptionItemBaseBinding rowOne;

    public final ShareOptionItemBaseBinding rowSeven;

    public final ShareOptionItemBaseBinding rowSix;

    public final ShareOptionItemBaseBinding rowThree;

    public final ShareOptionItemBaseBinding rowTwo;

    public final Space spaceBottom;

    public final Space spaceTop;

    public final TextView titleText;

    /**
     * The parameters follow neither the field order nor row numbering: rows one to five, then the
     * dividers, rows six and seven, footer, spacers, row eight and bottom. A subclass must pass
     * them in exactly this sequence.
     */
    protected SessionSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Flow headerFlow, TextView titleText, ConstraintLayout contentLayout,
        ShareOptionItemBaseBinding rowOne, ShareOptionItemBaseBinding rowTwo,
        ShareOptionItemBaseBinding rowThree, ShareOptionItemBaseBinding rowFour,
        ShareOptionItemBaseBinding rowFive, View dividerOne, View dividerTwo, View dividerThree,
        View dividerFour, ShareOptionItemBaseBinding rowSix, ShareOptionItemBaseBinding rowSeven,
        Flow footerFlow, TextView footerText, Space spaceTop, Space spaceBottom,
        ShareOptionItemBaseBinding rowEight, Flow bottomFlow, TextView bottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomFlow = bottomFlow;

        this.bottomText = bottomText;

        this.contentLayout = contentLayout;

        this.dividerFour = dividerFour;

        this.dividerOne = dividerOne;

        this.dividerThree = dividerThree;

        this.dividerTwo = dividerTwo;

        this.footerFlow = footerFlow;

        this.footerText = footerText;

        this.headerFlow = headerFlow;

        this.rowEight = rowEight;

        this.rowFive = rowFive;

        this.rowFour = rowFour;

        this.rowOne = rowOne;

        this.rowSeven = rowSeven;

        this.rowSix = rowSix;

        this.rowThree = rowThree;

        this.rowTwo = rowTwo;

        this.spaceBottom = spaceBottom;

        this.spaceTop = spaceTop;

        this.titleText = titleText;
    }

    /**
     * Only declared here; the subclass decides how the model is stored and when views are rebound.
     */
    public abstract void setItem(ShareOptionViewModel item);

    public ShareOptionViewModel getItem() {
        return item;
    }

    /**
     * For any id other than viewModel it returns false without touching item. A value that is not
     * a ShareOptionViewModel under that id fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (app.ids2.BR.viewModel != variableId) {
            return false;
        }
        setItem((ShareOptionViewModel) variable);
        return true;
    }

    /**
     * Shorthand for the deprecated overload, using the default binding component.
     */
    public static SessionSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SessionSummaryBinding inflate(LayoutInflater inflater,
        Object _internalBindingComponent) {
        // With a null root and no attach, the caller attaches the returned root view itself.
        return (SessionSummaryBinding) ViewDataBinding.inflateInternal(inflater, BindingIds.sessionSummary, null, false, _internalBindingComponent);
    }
}
