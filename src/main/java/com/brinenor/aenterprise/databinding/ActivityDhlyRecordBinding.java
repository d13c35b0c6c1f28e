/*
 * Abstract binding for the activity_dhly_record layout. It holds five final view references: a
 * back label, a phone entry, a status text, and call and end buttons. Its static inflate and bind
 * methods hand off to the data binding library with the default component, and a concrete subclass
 * supplies the views.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the activity_dhly_record layout; each public field is a view from it.
 */
public abstract class ActivityDhlyRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;
  @NonNull
  public final EditText etPhone;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final Button btnCall;
  @NonNull
  public final Button btnEnd;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are stored once here and never
   * replaced.
   */
  protected ActivityDhlyRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView back, EditText etPhone, TextView tvStatus, Button btnCall, Button btnEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.etPhone = etPhone;
    this.tvStatus = tvStatus;
    this.btnCall = btnCall;
    this.btnEnd = btnEnd;
  }

  /**
   * inflateInternal inflates the layout and returns its binding; with attachToRoot false, the
   * caller adds the root view itself.
   */
  @NonNull
  public static ActivityDhlyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityDhlyRecordBinding>inflateInternal(inflater, R.layout.activity_dhly_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of an activity_dhly_record layout; bind returns the binding
   * the library ties to that layout.
   */
  public static ActivityDhlyRecordBinding bind(@NonNull View view) {
    return (ActivityDhlyRecordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_dhly_record);
  }
}
