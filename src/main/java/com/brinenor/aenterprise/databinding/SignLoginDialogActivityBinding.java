/*
 * Holds the confirm button and content text of the sign_login_dialog_activity layout as typed
 * fields. Callers get an instance from inflate, which builds the layout's views, or from bind,
 * which wraps a view already built from it. Every path ends in ViewDataBinding with
 * R.layout.sign_login_dialog_activity, which picks the concrete class. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the sign_login_dialog_activity layout; each public field is a view from it.
 */
public abstract class SignLoginDialogActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;
  @NonNull
  public final TextView tvContent;

  /**
   * The subclass passes the views it located; both fields are final, so they are set once here and
   * never change.
   */
  protected SignLoginDialogActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
  }

  @NonNull
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<SignLoginDialogActivityBinding>inflateInternal(inflater, R.layout.sign_login_dialog_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignLoginDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SignLoginDialogActivityBinding>inflateInternal(inflater, R.layout.sign_login_dialog_activity, null, false, component);
  }

  public static SignLoginDialogActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignLoginDialogActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding looks up the binding for this layout id, so the view passed is expected to
    // be the root of a tree inflated from this layout.
    return (SignLoginDialogActivityBinding)bind(component, view, R.layout.sign_login_dialog_activity);
  }
}
