/*
 * Gives typed access to the views of the shopping_create_layout layout. The inflate overloads
 * build that layout's views and the bind overloads wrap a view already built from it. Both hand
 * the work to ViewDataBinding, which returns the concrete binding for the layout id. The overloads
 * without a component pass DataBindingUtil's default component on.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the shopping_create_layout layout; each public field is a view from it.
 */
public abstract class ShoppingCreateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageback;
  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses call this, passing the views they found in the tree; _localFieldCount is how
   * many observable fields the subclass watches.
   */
  protected ShoppingCreateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageback, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageback = imageback;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: when true, the new views are added to root as its
    // children.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShoppingCreateLayoutBinding>inflateInternal(inflater, R.layout.shopping_create_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShoppingCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attaches nothing, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<ShoppingCreateLayoutBinding>inflateInternal(inflater, R.layout.shopping_create_layout, null, false, component);
  }

  public static ShoppingCreateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShoppingCreateLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this type.
    return (ShoppingCreateLayoutBinding)bind(component, view, R.layout.shopping_create_layout);
  }
}
