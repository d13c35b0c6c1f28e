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
 * Binding for the avtivity_realestate_layout layout; it holds no views.
 */
public abstract class AvtivityRealestateLayoutBinding extends ViewDataBinding {
  protected AvtivityRealestateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvtivityRealestateLayoutBinding>inflateInternal(inflater, R.layout.avtivity_realestate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvtivityRealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AvtivityRealestateLayoutBinding>inflateInternal(inflater, R.layout.avtivity_realestate_layout, null, false, component);
  }

  public static AvtivityRealestateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvtivityRealestateLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AvtivityRealestateLayoutBinding)bind(component, view, R.layout.avtivity_realestate_layout);
  }
}
