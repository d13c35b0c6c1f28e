/*
 * Gives typed access to the five views of the activity_liverecording layout, along with the
 * factory methods that create the binding. Every overload ends in one of two places:
 * inflateInternal, which inflates the layout and makes its binding in one step, or the
 * ViewDataBinding bind lookup for an existing view. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent().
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
 * Binding for the activity_liverecording layout; each public field is a view from it.
 */
public abstract class ActivityLiverecordingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final ImageView imagerecord;
  @NonNull
  public final ImageView imgview;
  @NonNull
  public final TextView recordmsg;
  @NonNull
  public final TextView recordtime;

  /**
   * Only subclasses call this, after they have found the views. The views go into final fields,
   * and _localFieldCount is passed to the base class unchanged.
   */
  protected ActivityLiverecordingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, ImageView imagerecord, ImageView imgview, TextView recordmsg, TextView recordtime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.imagerecord = imagerecord;
    this.imgview = imgview;
    this.recordmsg = recordmsg;
    this.recordtime = recordtime;
  }

  @NonNull
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiverecordingBinding>inflateInternal(inflater, R.layout.activity_liverecording, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiverecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityLiverecordingBinding>inflateInternal(inflater, R.layout.activity_liverecording, null, false, component);
  }

  public static ActivityLiverecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiverecordingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime returning the binding class registered for
    // activity_liverecording for this view.
    return (ActivityLiverecordingBinding)bind(component, view, R.layout.activity_liverecording);
  }
}
