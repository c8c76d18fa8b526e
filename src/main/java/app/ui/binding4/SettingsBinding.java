/*
 * Abstract data-binding base for a settings layout. It exposes the layout's panels, icons, labels,
 * spacers and scroll view as final public fields and holds the DeviceActionsViewModel variable.
 * The static inflate methods inflate the layout through the data binding framework and return the
 * concrete binding. setVariable routes the viewModel variable to the abstract setViewModel, which
 * a subclass must supply.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import device.DeviceActionsViewModel;
import app.ids2.LayoutIds;

import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;

public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * This class never assigns the field, since setViewModel is abstract, so only subclasses write
     * it.
     */
    protected DeviceActionsViewModel viewModel;

    /**
     * The views are fixed at construction, and the order of these fields differs from the
     * constructor's parameter order.
     */
    public final LinearLayout panelBottom;
    public final LinearLayout panelLeft;
    public final LinearLayout panelRight;
    public final LinearLayout panelTop;
    public final ImageView iconPrimary;
    public final PercentSizeSpace spacePrimary;
    public final ImageView iconSecondary;
    public final TextView labelSecondary;
    public final PercentSizeSpace spaceSecondary;
    public final ImageView iconTertiary;
    public final TextView labelTertiary;
    public final PercentSizeSpace spaceTertiary;
    public final ImageView iconFour;
    public final TextView valueOne;
    public final PercentSizeSpace spaceFour;
    public final TextView valueTwo;
    public final ImageView iconFive;
    public final PercentSizeSpace spaceFive;
    public final PercentSizeSpace spaceSix;
    public final PercentSizeSpace spaceSeven;
    public final TextView labelFour;
    public final PercentSizeSpace spaceEight;
    public final ImageView iconSix;
    public final TextView labelFive;
    public final PercentSizeSpace spaceNine;
    public final TextView labelSix;
    public final PercentSizeSpace spaceTen;
    public final TextView labelSeven;
    public final PercentSizeSpace spaceEleven;
    public final FadingScrollView scrollView;
    public final ImageView iconSeven;
    public final TextView valueThree;
    public final PercentSizeSpace spaceTwelve;
    public final TextView valueFour;
    public final PercentSizeSpace spaceThirteen;

    /**
     * Each parameter is assigned to the field of the same name, so callers must pass views in this
     * parameter order and not in the field order above. For example, labelTertiary comes before
     * iconTertiary here, and panelLeft and panelRight come last. The int i goes to the base class
     * unchanged.
     */
    protected SettingsBinding(Object obj, View view, int i, LinearLayout panelTop, LinearLayout panelBottom, ImageView iconPrimary, PercentSizeSpace spacePrimary, ImageView iconSecondary, TextView labelSecondary, PercentSizeSpace spaceSecondary, TextView labelTertiary, PercentSizeSpace spaceTertiary, ImageView iconTertiary, TextView valueOne, TextView valueTwo, PercentSizeSpace spaceFour, ImageView iconFour, PercentSizeSpace spaceFive, PercentSizeSpace spaceSix, PercentSizeSpace spaceSeven, ImageView iconFive, PercentSizeSpace spaceEight, TextView labelFour, PercentSizeSpace spaceNine, ImageView iconSix, TextView labelFive, PercentSizeSpace spaceTen, TextView labelSix, PercentSizeSpace spaceEleven, FadingScrollView scrollView, ImageView iconSeven, TextView labelSeven, PercentSizeSpace spaceTwelve, TextView valueThree, TextView valueFour, PercentSizeSpace spaceThirteen, LinearLayout panelLeft, LinearLayout panelRight) {
        super(obj, view, i);
        this.panelTop = panelTop;
        this.panelBottom = panelBottom;
        this.iconPrimary = iconPrimary;
        this.spacePrimary = spacePrimary;
        this.iconSecondary = iconSecondary;
        this.labelSecondary = labelSecondary;
        this.spaceSecondary = spaceSecondary;
        this.labelTertiary = labelTertiary;
        this.spaceTertiary = spaceTertiary;
        this.iconTertiary = iconTertiary;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.spaceFour = spaceFour;
        this.iconFour = iconFour;
        this.spaceFive = spaceFive;
        this.spaceSix = spaceSix;
        this.spaceSeven = spaceSeven;
        this.iconFive = iconFive;
        this.spaceEight = spaceEight;
        this.labelFour = labelFour;
        this.spaceNine = spaceNine;
        this.iconSix = iconSix;
        this.labelFive = labelFive;
        this.spaceTen = spaceTen;
        this.labelSix = labelSix;
        this.spaceEleven = spaceEleven;
        this.scrollView = scrollView;
        this.iconSeven = iconSeven;
        this.labelSeven = labelSeven;
        this.spaceTwelve = spaceTwelve;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.spaceThirteen = spaceThirteen;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
    }

    /**
     * Uses the app-wide default binding component, which stays null unless one was set through
     * DataBindingUtil.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (SettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.dolbySound, viewGroup, attachToParent, obj);
    }

    /**
     * Left to subclasses, which decide how storing a new model leads to a rebind.
     */
    public abstract void setViewModel(DeviceActionsViewModel deviceActionsViewModel);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller that this layout has no variable by
        // that id.
        if (app.ids2.BR.viewModel != variableId) return false;
        // The cast throws ClassCastException when the value is not a DeviceActionsViewModel; null
        // passes through to the setter.
        setViewModel((DeviceActionsViewModel) variable);
        return true;
    }
}
