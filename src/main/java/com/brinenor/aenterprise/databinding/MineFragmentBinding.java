/*
 * Gives typed access to the account page's views: name, account and company text, setting and info
 * entries, and a logout button. Every factory resolves through ViewDataBinding to the concrete
 * subclass for R.layout.mine_fragment. The overloads without a component pass the default
 * component to their deprecated counterparts.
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
 * Binding for the mine_fragment layout; each public field is a view from it.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  /**
   * Fields are declared in a different order from the constructor parameters; only the parameter
   * order matters to callers.
   */
  @NonNull
  public final TextView tvRealname;
  @NonNull
  public final TextView tvAccount;
  @NonNull
  public final TextView tvCompany;
  @NonNull
  public final TextView tvSetting;
  @NonNull
  public final Button btnLogout;
  @NonNull
  public final TextView tvAccountInfo;
  @NonNull
  public final TextView tvModifyPassword;
  @NonNull
  public final TextView tvRealnameAuth;

  /**
   * The parameter order starts with btnLogout and then tvAccount. The subclass matches it by slot,
   * for example passing slot 5 first and slot 2 second.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogout, TextView tvAccount, TextView tvCompany, TextView tvRealname, TextView tvSetting, TextView tvAccountInfo, TextView tvModifyPassword, TextView tvRealnameAuth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.tvAccount = tvAccount;
    this.tvCompany = tvCompany;
    this.tvRealname = tvRealname;
    this.tvSetting = tvSetting;
    this.tvAccountInfo = tvAccountInfo;
    this.tvModifyPassword = tvModifyPassword;
    this.tvRealnameAuth = tvRealnameAuth;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates mine_fragment against root; the unchecked cast needs that layout to map to a
    // MineFragmentBinding.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root to a container.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from mine_fragment, because the lookup is keyed by that
    // layout id.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
