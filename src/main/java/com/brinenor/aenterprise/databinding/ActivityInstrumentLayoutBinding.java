/*
 * Holds typed references to the five views of the activity_instrument_layout layout, and creates
 * instances through the data binding runtime. inflate builds the view tree and its binding
 * together, while bind wraps a view tree that already exists. Both look up the concrete subclass
 * through ViewDataBinding, so the constructor is only reached from there.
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
 * Binding for the activity_instrument_layout layout; each public field is a view from it.
 */
public abstract class ActivityInstrumentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;
  @NonNull
  public final EditText etDeviceNo;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final Button btnStart;
  @NonNull
  public final Button btnStop;

  /**
   * Receives views the subclass has already found. Each one is stored once in a final field, so
   * the references stay the same for the binding's lifetime.
   */
  protected ActivityInstrumentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView back, EditText etDeviceNo, TextView tvStatus, Button btnStart, Button btnStop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.etDeviceNo = etDeviceNo;
    this.tvStatus = tvStatus;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
  }

  @NonNull
  public static ActivityInstrumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityInstrumentLayoutBinding>inflateInternal(inflater, R.layout.activity_instrument_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityInstrumentLayoutBinding bind(@NonNull View view) {
    return (ActivityInstrumentLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_instrument_layout);
  }
}
