/*
 * Binds one share option row, an icon and a label inside a LinearLayout, to the four variables
 * declared in the base class. Each setter stores its value, sets its own dirty bit and requests a
 * rebind. executeBindings then takes the bits and updates only the views whose inputs changed, and
 * bit 0x10 from invalidateAll forces every view. The selected flag grays out both the icon and the
 * label.
 */
package binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding2.ViewUtils;
import app.ui.view.ImageViewKt;
import app.ui.view.TextViewKt;
import app.resources.ColorResources;
import app.ids2.BR;

public class ShareOptionItemBinding extends ShareOptionItemBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * No ids are mapped, so the three slots (root, icon and label) come from the views' binding tags
   * alone.
   */
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final ImageView iconView;
  @NonNull
  private final TextView labelView;
  /**
   * Bits are 0x1 text, 0x2 icon, 0x4 click listener, 0x8 selected and 0x10 full invalidation. All
   * bits start set until invalidateAll replaces them.
   */
  private long dirtyFlags = -1L;

  public ShareOptionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ShareOptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconView = (ImageView) bindings[1];
    this.iconView.setTag(null);
    this.labelView = (TextView) bindings[2];
    this.labelView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x10 makes every mask in executeBindings match, since each of them includes it.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setIcon(@Nullable Drawable icon) {
    this.icon = icon;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.icon);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setText(@Nullable String text) {
    this.text = text;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String text = this.text;
    // Stays false unless the selected bit or 0x10 is set, and safeUnbox turns a null Boolean into
    // false.
    boolean selected = false;
    Drawable icon = this.icon;
    View.OnClickListener clickListener = this.clickListener;
    java.lang.Boolean selected2 = this.selected;

    if ((dirtyFlags & 0x18L) != 0) {

      selected = safeUnbox(selected2);
    }
    // Each mask pairs one variable's bit with 0x10. For example, after only setText the flags are
    // 0x1, so only the 0x11 test passes and just the label text is reset.
    if ((dirtyFlags & 0x14L) != 0) {

      ViewUtils.setClickListener(this.rootLayout, clickListener);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
    }
    if ((dirtyFlags & 0x18L) != 0) {

      // A true selected value grays out the icon and tints the label with the text_disabled color
      // read through the label's resources.
      ImageViewKt.setGrayedOut(this.iconView, selected);
      TextViewKt.setGrayedOut(this.labelView, selected, ViewDataBinding.getColorFromResource(labelView, ColorResources.text_disabled));
    }
    if ((dirtyFlags & 0x11L) != 0) {

      TextViewBindingAdapter.setText(this.labelView, text);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
