/*
 * Holds three views of audit_layout in public final fields and offers static factories that
 * inflate that layout or bind an existing tree. Each factory passes R.layout.audit_layout to the
 * library, and the short overloads supply DataBindingUtil.getDefaultComponent() as the component.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the audit_layout layout; each public field is a view from it.
 */
public abstract class AuditLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView auditmsg;
  @NonNull
  public final Button btnAuthion;
  @NonNull
  public final ImageView imgaudit;

  /**
   * Only stores the views a generated subclass found; _localFieldCount goes to the base class as
   * the number of observed objects.
   */
  protected AuditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView auditmsg, Button btnAuthion, ImageView imgaudit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auditmsg = auditmsg;
    this.btnAuthion = btnAuthion;
    this.imgaudit = imgaudit;
  }

  @NonNull
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component to the one installed through DataBindingUtil.setDefaultComponent, or
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the tree to root, while false only uses root
    // for layout params.
    return ViewDataBinding.<AuditLayoutBinding>inflateInternal(inflater, R.layout.audit_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the tree is returned detached.
    return ViewDataBinding.<AuditLayoutBinding>inflateInternal(inflater, R.layout.audit_layout, null, false, component);
  }

  public static AuditLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuditLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Gets the binding the library keeps for audit_layout on this view and casts it to this type.
    return (AuditLayoutBinding)bind(component, view, R.layout.audit_layout);
  }
}
