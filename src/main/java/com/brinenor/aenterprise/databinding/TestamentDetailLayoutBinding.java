/*
 * Exposes the seven views of testament_detail_layout as final typed fields, among them the
 * RecyclerViews rvParticipant and rvWitness. inflate builds the layout and bind wraps an existing
 * root. Each goes through ViewDataBinding with the layout id, and the forms without a component
 * fill in DataBindingUtil's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;

/**
 * Binding for the testament_detail_layout layout; each public field is a view from it.
 */
public abstract class TestamentDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView titleName;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final TextView tvAddParticipant;
  @NonNull
  public final RecyclerView rvParticipant;
  @NonNull
  public final TextView tvAddWitness;
  @NonNull
  public final RecyclerView rvWitness;

  /**
   * Parameters come in alphabetical order of field name, not the order the fields are declared, so
   * a subclass must pass its views in that order. The four TextViews are told apart only by
   * position, so a swap would still compile.
   */
  protected TestamentDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, RecyclerView rvParticipant, RecyclerView rvWitness, TextView titleName, TextView tvAddParticipant, TextView tvAddWitness, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.rvParticipant = rvParticipant;
    this.rvWitness = rvWitness;
    this.titleName = titleName;
    this.tvAddParticipant = tvAddParticipant;
    this.tvAddWitness = tvAddWitness;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestamentDetailLayoutBinding>inflateInternal(inflater, R.layout.testament_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TestamentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached; the caller places the returned root view.
    return ViewDataBinding.<TestamentDetailLayoutBinding>inflateInternal(inflater, R.layout.testament_detail_layout, null, false, component);
  }

  public static TestamentDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestamentDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind creates no views; it wraps a tree already inflated from testament_detail_layout, and
    // the cast assumes that layout.
    return (TestamentDetailLayoutBinding)bind(component, view, R.layout.testament_detail_layout);
  }
}
