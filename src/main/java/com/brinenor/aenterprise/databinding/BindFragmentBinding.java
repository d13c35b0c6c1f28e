/*
 * Exposes two views of bind_fragment, a PowerfulRecyclerView and a TextView, as public final
 * fields. Static factories inflate bind_fragment or bind an existing tree through the library,
 * defaulting the component to DataBindingUtil.getDefaultComponent().
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the bind_fragment layout; each public field is a view from it.
 */
public abstract class BindFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PowerfulRecyclerView rvBind;
  @NonNull
  public final TextView tvEmpty;

  /**
   * Stores the views as a generated subclass passes them; the base class receives _localFieldCount
   * as its observed-object count.
   */
  protected BindFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, PowerfulRecyclerView rvBind, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBind = rvBind;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component to whatever DataBindingUtil.setDefaultComponent installed, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates bind_fragment, attaching to root only when attachToRoot is true, and returns the
    // library's binding for it.
    return ViewDataBinding.<BindFragmentBinding>inflateInternal(inflater, R.layout.bind_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached tree.
    return ViewDataBinding.<BindFragmentBinding>inflateInternal(inflater, R.layout.bind_fragment, null, false, component);
  }

  public static BindFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Retrieves the binding the library registers for bind_fragment on this view, cast to this
    // type.
    return (BindFragmentBinding)bind(component, view, R.layout.bind_fragment);
  }
}
