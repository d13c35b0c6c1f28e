package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the preoperative_detail_activity layout; it holds no views.
 */
public abstract class PreoperativeDetailActivityBinding extends ViewDataBinding {
  protected PreoperativeDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreoperativeDetailActivityBinding>inflateInternal(inflater, R.layout.preoperative_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreoperativeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreoperativeDetailActivityBinding>inflateInternal(inflater, R.layout.preoperative_detail_activity, null, false, component);
  }

  public static PreoperativeDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreoperativeDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PreoperativeDetailActivityBinding)bind(component, view, R.layout.preoperative_detail_activity);
  }
}
