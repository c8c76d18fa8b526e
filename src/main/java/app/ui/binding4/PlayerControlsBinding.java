/*
 * Binds a settings layout in which the view held as iconPrimary forwards clicks to
 * DeviceActionsViewModel.onIconClick, and nothing else reacts to data. mapBindings gathers 35
 * views into an array; the private constructor hands them to SettingsBinding by index, creates a
 * single ClickListener and calls invalidateAll. invalidateAll sets bit 0x2, which executeBindings
 * uses to attach the listener. setViewModel only stores the model and sets the unread bit 0x1,
 * because onClick reads the model at click time.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.ViewUtils;
import callback.ClickListener;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.FadingScrollView;
import com.zalsalin.sessions.common.widget.PercentSizeSpace;
import device.DeviceActionsViewModel;
import app.res.BindingFlags;
import app.ids2.ViewIds;
import androidx.databinding.DataBindingComponent;

public class PlayerControlsBinding extends SettingsBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(ViewIds.top_space, 2);
        viewsWithIds.put(ViewIds.image_top_space, 3);
        viewsWithIds.put(ViewIds.image_start_space, 4);
        viewsWithIds.put(ViewIds.header_image, 5);
        viewsWithIds.put(ViewIds.image_bottom_space, 6);
        viewsWithIds.put(ViewIds.content_scroll_view, 7);
        viewsWithIds.put(ViewIds.content_top_space, 8);
        viewsWithIds.put(ViewIds.content_start_space, 9);
        viewsWithIds.put(ViewIds.content_end_space, 10);
        viewsWithIds.put(ViewIds.first_item_icon, 11);
        viewsWithIds.put(ViewIds.first_item_title, 12);
        viewsWithIds.put(ViewIds.first_item_text, 13);
        viewsWithIds.put(ViewIds.first_item_space, 14);
        viewsWithIds.put(ViewIds.second_item_icon, 15);
        viewsWithIds.put(ViewIds.second_item_container, 16);
        viewsWithIds.put(ViewIds.second_item_title, 17);
        viewsWithIds.put(ViewIds.second_item_text, 18);
        viewsWithIds.put(ViewIds.second_item_space, 19);
        viewsWithIds.put(ViewIds.third_item_icon, 20);
        viewsWithIds.put(ViewIds.third_item_container, 21);
        viewsWithIds.put(ViewIds.third_item_title, 22);
        viewsWithIds.put(ViewIds.third_item_text, 23);
        viewsWithIds.put(ViewIds.third_item_space, 24);
        viewsWithIds.put(ViewIds.fourth_item_icon, 25);
        viewsWithIds.put(ViewIds.fourth_item_container, 26);
        viewsWithIds.put(ViewIds.fourth_item_title, 27);
        viewsWithIds.put(ViewIds.fourth_item_text, 28);
        viewsWithIds.put(ViewIds.fourth_item_space, 29);
        viewsWithIds.put(ViewIds.fifth_item_icon, 30);
        viewsWithIds.put(ViewIds.fifth_item_container, 31);
        viewsWithIds.put(ViewIds.fifth_item_title, 32);
        viewsWithIds.put(ViewIds.fifth_item_text, 33);
        viewsWithIds.put(ViewIds.fifth_item_space, 34);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;

    public PlayerControlsBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Asks mapBindings for a 35-slot array, indexes 0 to 34.
        this(component, view, mapBindings(component, view, 35,
                includes, viewsWithIds));
    }
    private PlayerControlsBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        // No local fields are observed. One argument is null because this layout supplies no view
        // for that slot, so the matching superclass field is null. The order of these casts must
        // match the SettingsBinding constructor parameters.
        super(component, view, 0
                , (LinearLayout) viewsWithIds[31]
                , (LinearLayout) viewsWithIds[21]
                , (ImageView) viewsWithIds[1]
                , (PercentSizeSpace) viewsWithIds[6]
                , (ImageView) viewsWithIds[30]
                , (TextView) viewsWithIds[33]
                , (PercentSizeSpace) viewsWithIds[29]
                , (TextView) viewsWithIds[32]
                , (PercentSizeSpace) viewsWithIds[34]
                , (ImageView) viewsWithIds[20]
                , (TextView) viewsWithIds[23]
                , (TextView) viewsWithIds[22]
                , (PercentSizeSpace) viewsWithIds[14]
                , (ImageView) viewsWithIds[11]
                , (PercentSizeSpace) viewsWithIds[10]
                , null
                , (PercentSizeSpace) viewsWithIds[4]
                , (ImageView) viewsWithIds[5]
                , (PercentSizeSpace) viewsWithIds[3]
                , (TextView) viewsWithIds[13]
                , (PercentSizeSpace) viewsWithIds[8]
                , (ImageView) viewsWithIds[15]
                , (TextView) viewsWithIds[18]
                , (PercentSizeSpace) viewsWithIds[19]
                , (TextView) viewsWithIds[17]
                , (PercentSizeSpace) viewsWithIds[9]
                , (FadingScrollView) viewsWithIds[7]
                , (ImageView) viewsWithIds[25]
                , (TextView) viewsWithIds[28]
                , (PercentSizeSpace) viewsWithIds[24]
                , (TextView) viewsWithIds[27]
                , (TextView) viewsWithIds[12]
                , (PercentSizeSpace) viewsWithIds[2]
                , (LinearLayout) viewsWithIds[16]
                , (LinearLayout) viewsWithIds[26]
        );
        // The view's tag is cleared once mapBindings has used it to find the view.
        this.iconPrimary.setTag(null);
        this.rootLayout = (ConstraintLayout) viewsWithIds[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so DataBindingUtil.getBinding can return it.
        setRootTag(view);
        // Source id 1 is passed back to onClick, which ignores it because this is the only
        // listener.
        clickListener = new ClickListener(this, 1);
        // The first bind attaches the click listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, the only bit executeBindings acts on.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field exists, so changes are never reported.
        return false;
    }
    @Override
    public void setViewModel(@Nullable DeviceActionsViewModel ViewModel) {
        // Stored in the superclass field that onClick reads.
        super.viewModel = ViewModel;
        synchronized(this) {
            // n() never checks 0x1, so a new view model changes no view. onClick reads the
            // field at click time instead.
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners through BindingFlags.VIEW_MODEL.
        notifyPropertyChanged(BindingFlags.VIEW_MODEL);
        // The rebind this schedules finds only 0x1 and changes no view.
        super.requestRebind();
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        DeviceActionsViewModel ViewModel = super.viewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        // Without a view model the click does nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {




            ViewModel.onIconClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so flags raised during this pass
            // are kept for the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only when 0x2 is pending, which only invalidateAll sets.
            ViewUtils.setClickListener(this.iconPrimary, clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, even 0x1 from setViewModel, reports true until the next
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
