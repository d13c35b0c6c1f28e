/*
 * Holds typed references to fourteen views of the activity_forget layout and offers static ways to
 * obtain them. Three of the fields are the app's ClearEditText, and the rest are platform widgets.
 * inflate creates a new tree from the layout, while bind wraps a tree that already exists. All
 * paths end in ViewDataBinding, which returns a subclass that passes the views to the protected
 * constructor. The final fields keep each reference fixed for the binding's lifetime.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;

public abstract class ActivityForgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView btnYanzhengma;
  @NonNull
  public final ImageView eyes;
  @NonNull
  public final ClearEditText idNumber;
  @NonNull
  public final ClearEditText password;
  @NonNull
  public final ClearEditText registeNumber;
  @NonNull
  public final RelativeLayout reltitle;
  @NonNull
  public final Button sure;
  @NonNull
  public final TextView titleId;
  @NonNull
  public final TextView tvcode;
  @NonNull
  public final TextView tvennotary;
  @NonNull
  public final TextView tvenregistnotary;
  @NonNull
  public final TextView tvnewpassword;
  @NonNull
  public final TextView tvusername;

  /**
   * Views are taken in alphabetical order of field name, not in declaration order. The parameters
   * include seven TextView, three ClearEditText and two ImageView, so passing two of the same type
   * in swapped order compiles but sets the wrong field, for example password and registeNumber.
   */
  protected ActivityForgetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, TextView btnYanzhengma, ImageView eyes, ClearEditText idNumber, ClearEditText password, ClearEditText registeNumber, RelativeLayout reltitle, Button sure, TextView titleId, TextView tvcode, TextView tvennotary, TextView tvenregistnotary, TextView tvnewpassword, TextView tvusername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnYanzhengma = btnYanzhengma;
    this.eyes = eyes;
    this.idNumber = idNumber;
    this.password = password;
    this.registeNumber = registeNumber;
    this.reltitle = reltitle;
    this.sure = sure;
    this.titleId = titleId;
    this.tvcode = tvcode;
    this.tvennotary = tvennotary;
    this.tvenregistnotary = tvenregistnotary;
    this.tvnewpassword = tvnewpassword;
    this.tvusername = tvusername;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the top view. The new tree is attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached tree whose top-level XML layout parameters are not
    // applied.
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, null, false, component);
  }

  public static ActivityForgetBinding bind(@NonNull View view) {
    // For a view already inflated from activity_forget. Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id passed here selecting a binding of this type for view.
    return (ActivityForgetBinding)bind(component, view, R.layout.activity_forget);
  }
}
