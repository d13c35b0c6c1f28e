/*
 * Holds the ViewPager and TabLayout of evidence_fragment in public final fields. Static factories
 * inflate evidence_fragment or bind an existing tree through the library, filling a missing
 * component from DataBindingUtil.getDefaultComponent().
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the evidence_fragment layout; each public field is a view from it.
 */
public abstract class EvidenceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager mianContentVp;
  @NonNull
  public final TabLayout tabLy;

  /**
   * Stores the views a generated subclass located; _localFieldCount tells the base class how many
   * observed objects to track.
   */
  protected EvidenceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager mianContentVp, TabLayout tabLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mianContentVp = mianContentVp;
    this.tabLy = tabLy;
  }

  @NonNull
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component defaults to the one set through DataBindingUtil.setDefaultComponent, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only borrows root for layout params.
    return ViewDataBinding.<EvidenceFragmentBinding>inflateInternal(inflater, R.layout.evidence_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvidenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return the tree detached.
    return ViewDataBinding.<EvidenceFragmentBinding>inflateInternal(inflater, R.layout.evidence_fragment, null, false, component);
  }

  public static EvidenceFragmentBinding bind(@NonNull View view) {
    // Binds a tree already inflated from evidence_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvidenceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Fetches the library's binding for evidence_fragment on this view, cast to this type.
    return (EvidenceFragmentBinding)bind(component, view, R.layout.evidence_fragment);
  }
}
