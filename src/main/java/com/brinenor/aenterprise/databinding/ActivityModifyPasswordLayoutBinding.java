/*
 * Gives typed access to the seven views of the activity_modify_password_layout layout: three
 * EditTexts, two TextViews, an ImageView and a Button. It also provides the static factories that
 * create the binding. Inflate overloads build the view tree and binding in one call through
 * inflateInternal, and bind overloads wrap a tree inflated earlier. The overloads without a
 * component supply the default one from DataBindingUtil.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the activity_modify_password_layout layout; each public field is a view from it.
 */
public abstract class ActivityModifyPasswordLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView btnYanzhengma;
  @NonNull
  public final EditText edCode;
  @NonNull
  public final EditText edPassword;
  @NonNull
  public final EditText edRevPassword;
  @NonNull
  public final Button sure;
  @NonNull
  public final TextView tvUsername;

  /**
   * btnYanzhengma is typed as a TextView while sure is a Button. A subclass must pass each view in
   * this exact parameter order, because the three EditText parameters share one type and a swap
   * would still compile.
   */
  protected ActivityModifyPasswordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, TextView btnYanzhengma, EditText edCode, EditText edPassword, EditText edRevPassword, Button sure, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnYanzhengma = btnYanzhengma;
    this.edCode = edCode;
    this.edPassword = edPassword;
    this.edRevPassword = edRevPassword;
    this.sure = sure;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyPasswordLayoutBinding>inflateInternal(inflater, R.layout.activity_modify_password_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivityModifyPasswordLayoutBinding>inflateInternal(inflater, R.layout.activity_modify_password_layout, null, false, component);
  }

  public static ActivityModifyPasswordLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyPasswordLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the base lookup for a view tree already inflated from
    // activity_modify_password_layout, then casts the result to this type.
    return (ActivityModifyPasswordLayoutBinding)bind(component, view, R.layout.activity_modify_password_layout);
  }
}
