/*
 * Gives typed access to the login form's views: an account field, a password field, a login button
 * and a tourists text view. Each inflate or bind factory resolves through ViewDataBinding to the
 * concrete subclass for R.layout.login_activity. The overloads without a component pass the
 * default component on to the deprecated ones.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the login_activity layout; each public field is a view from it.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;
  @NonNull
  public final EditText etAccount;
  @NonNull
  public final EditText etPassword;
  @NonNull
  public final TextView tvTourists;

  /**
   * Views arrive in this parameter order; the subclass casts slot 3 to btnLogin and slots 1, 2 and
   * 4 to the others.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogin, EditText etAccount, EditText etPassword, TextView tvTourists) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.tvTourists = tvTourists;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates login_activity against root; the unchecked cast needs that layout to map to a
    // LoginActivityBinding.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root must be added to a container by the
    // caller.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from login_activity, since the lookup uses that layout
    // id.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
