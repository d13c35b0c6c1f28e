/*
 * Exposes the back image and list view of the activity_setting_layout layout as typed fields, and
 * offers the factories that create the binding. The inflate overloads inflate the layout and build
 * the binding together through inflateInternal. The bind overloads wrap a view tree that already
 * exists. Overloads without a component fill in DataBindingUtil.getDefaultComponent() before
 * delegating.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the activity_setting_layout layout; each public field is a view from it.
 */
public abstract class ActivitySettingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageback;
  @NonNull
  public final ListView lvScope;

  /**
   * Receives the back image and list view from the subclass and stores them in final fields.
   * _localFieldCount goes to the base class unchanged.
   */
  protected ActivitySettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageback, ListView lvScope) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageback = imageback;
    this.lvScope = lvScope;
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_setting_layout and builds its binding in one call. attachToRoot decides
    // whether the inflated view is added to root.
    return ViewDataBinding.<ActivitySettingLayoutBinding>inflateInternal(inflater, R.layout.activity_setting_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingLayoutBinding>inflateInternal(inflater, R.layout.activity_setting_layout, null, false, component);
  }

  public static ActivitySettingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingLayoutBinding)bind(component, view, R.layout.activity_setting_layout);
  }
}
