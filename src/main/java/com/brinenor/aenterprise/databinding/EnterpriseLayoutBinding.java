/*
 * Holds five views of enterprise_layout in public final fields and provides static factories that
 * inflate the layout or bind a tree already inflated from it. Every path passes
 * R.layout.enterprise_layout to the library. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the enterprise_layout layout; each public field is a view from it.
 */
public abstract class EnterpriseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;
  @NonNull
  public final EditText edCompanycode;
  @NonNull
  public final EditText edCompanyname;
  @NonNull
  public final ImageView imageBusilice;
  @NonNull
  public final ImageView imageback;

  /**
   * Called only from a generated subclass with views it located; the fields are assigned once, as
   * final requires.
   */
  protected EnterpriseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext, EditText edCompanycode, EditText edCompanyname, ImageView imageBusilice, ImageView imageback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.edCompanycode = edCompanycode;
    this.edCompanyname = edCompanyname;
    this.imageBusilice = imageBusilice;
    this.imageback = imageback;
  }

  @NonNull
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.setDefaultComponent, or is null when none was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; false uses root only to build layout
    // params.
    return ViewDataBinding.<EnterpriseLayoutBinding>inflateInternal(inflater, R.layout.enterprise_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the tree is inflated detached.
    return ViewDataBinding.<EnterpriseLayoutBinding>inflateInternal(inflater, R.layout.enterprise_layout, null, false, component);
  }

  public static EnterpriseLayoutBinding bind(@NonNull View view) {
    // Binds a tree already inflated from enterprise_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterpriseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the library's binding for enterprise_layout on this view, cast to this type.
    return (EnterpriseLayoutBinding)bind(component, view, R.layout.enterprise_layout);
  }
}
