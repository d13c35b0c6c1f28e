/*
 * Gives the yd_applyfor_layout layout's back image, complete text, progressBar1 and webview as
 * typed fields. Instances come from inflate, which builds the layout's views, or from bind, which
 * wraps an existing root. Each forwards to ViewDataBinding with R.layout.yd_applyfor_layout, and
 * the forms without a component fill in DataBindingUtil's default one.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the yd_applyfor_layout layout; each public field is a view from it.
 */
public abstract class YdApplyforLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView complete;
  @NonNull
  public final ProgressBar progressBar1;
  @NonNull
  public final WebView webview;

  /**
   * Parameter order is back, complete, progressBar1, webview. A subclass must pass its views in
   * that order, since the fields are final and are set only here.
   */
  protected YdApplyforLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, TextView complete, ProgressBar progressBar1, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.complete = complete;
    this.progressBar1 = progressBar1;
    this.webview = webview;
  }

  @NonNull
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new views are added to root as its children.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<YdApplyforLayoutBinding>inflateInternal(inflater, R.layout.yd_applyfor_layout, root, attachToRoot, component);
  }

  @NonNull
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static YdApplyforLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root with attachToRoot false.
    return ViewDataBinding.<YdApplyforLayoutBinding>inflateInternal(inflater, R.layout.yd_applyfor_layout, null, false, component);
  }

  public static YdApplyforLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YdApplyforLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding pick this layout's binding, and the result is cast to
    // this type.
    return (YdApplyforLayoutBinding)bind(component, view, R.layout.yd_applyfor_layout);
  }
}
