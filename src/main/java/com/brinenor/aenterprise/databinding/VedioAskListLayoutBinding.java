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
 * Binding for the vedio_ask_list_layout layout; it holds no views.
 */
public abstract class VedioAskListLayoutBinding extends ViewDataBinding {
  protected VedioAskListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VedioAskListLayoutBinding>inflateInternal(inflater, R.layout.vedio_ask_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VedioAskListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VedioAskListLayoutBinding>inflateInternal(inflater, R.layout.vedio_ask_list_layout, null, false, component);
  }

  public static VedioAskListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VedioAskListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VedioAskListLayoutBinding)bind(component, view, R.layout.vedio_ask_list_layout);
  }
}
