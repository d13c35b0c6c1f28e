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
 * Binding for the select_participant_layout layout; it holds no views.
 */
public abstract class SelectParticipantLayoutBinding extends ViewDataBinding {
  protected SelectParticipantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectParticipantLayoutBinding>inflateInternal(inflater, R.layout.select_participant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectParticipantLayoutBinding>inflateInternal(inflater, R.layout.select_participant_layout, null, false, component);
  }

  public static SelectParticipantLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectParticipantLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SelectParticipantLayoutBinding)bind(component, view, R.layout.select_participant_layout);
  }
}
