/*
 * Declares the four variables of a share option row (text, icon, click listener and selected flag)
 * as protected fields with abstract setters. It also routes the data binding library's generic
 * setVariable calls to those setters by BR id.
 */
package binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ids2.BR;

public abstract class ShareOptionItemBaseBinding extends ViewDataBinding {

  protected ShareOptionItemBaseBinding(Object bindingComponent,
      View root,
      int localFieldCount
                          ) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setClickListener(
      @Nullable View.OnClickListener clickListener);

  public abstract void setText(@Nullable String text);

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == BR.selected) {
      // A value of the wrong type throws ClassCastException here, while null passes through the
      // cast and reaches the setter.
      setSelected((Boolean) variable);
    } else if (variableId == BR.icon) {
      setIcon((Drawable) variable);
    } else if (variableId == BR.clickListener) {
      setClickListener((View.OnClickListener) variable);
    } else if (variableId == BR.text) {
      setText((String) variable);
    } else {
      // Unknown ids return false and leave every field untouched.
      return false;
    }
    return true;
  }

  @Nullable
  protected String text;
  @Nullable
  protected Drawable icon;
  @Nullable
  protected View.OnClickListener clickListener;
  @Nullable
  protected Boolean selected;
}
