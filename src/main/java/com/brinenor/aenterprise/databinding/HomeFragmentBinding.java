/*
 * Gives typed access to the views of the home_fragment layout and to the binding of its included
 * audit section. Static factories either inflate the layout or bind to a view that is already
 * inflated. Every factory ends in ViewDataBinding, which builds the concrete subclass for
 * R.layout.home_fragment; that subclass's constructor is the only place the final fields are set.
 * The overloads without a component pass DataBindingUtil's default component on to their
 * deprecated counterparts.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;

/**
 * Binding for the home_fragment layout; each public field is a view from it,
 * except companyIsaudithome, the binding of the included audit_layout.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
  /**
   * This is a binding object, not a view, so the views inside the included section are reached
   * through its own fields.
   */
  @NonNull
  public final AuditLayoutBinding companyIsaudithome;
  @NonNull
  public final LinearLayout linCompanyIsaudithome;
  @NonNull
  public final LinearLayout linYzgz;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final RelativeLayout relWgshbq;
  @NonNull
  public final ListView rvBusinessCd;
  @NonNull
  public final TextView tvWgshbq;

  /**
   * The subclass passes views in this parameter order, not in field order, casting each one from a
   * mapped array slot. Reordering these parameters therefore means changing those casts too.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AuditLayoutBinding companyIsaudithome, LinearLayout linCompanyIsaudithome, LinearLayout linYzgz, RecyclerView recyclerView, RelativeLayout relWgshbq, ListView rvBusinessCd, TextView tvWgshbq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyIsaudithome = companyIsaudithome;
    this.linCompanyIsaudithome = linCompanyIsaudithome;
    this.linYzgz = linYzgz;
    this.recyclerView = recyclerView;
    this.relWgshbq = relWgshbq;
    this.rvBusinessCd = rvBusinessCd;
    this.tvWgshbq = tvWgshbq;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is unchecked, so the binding ViewDataBinding creates for R.layout.home_fragment
    // must be a HomeFragmentBinding.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root gets no layout params from a
    // parent and the caller must add it somewhere.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by R.layout.home_fragment, not by the view, so the view must be the root
    // inflated from that layout.
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
