/*
 * Declares a typed holder whose public final fields are views from the add_witnesses_layout
 * resource, plus static factories that inflate that resource or bind an already inflated tree. The
 * constructor only stores views handed in by a generated subclass. Every factory routes through
 * the library's inflateInternal or bind with R.layout.add_witnesses_layout. The overloads without
 * a component fill it from DataBindingUtil.getDefaultComponent().
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

/**
 * Binding for the add_witnesses_layout layout; each public field is a view from it.
 */
public abstract class AddWitnessesLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final EditText edAddress;
  @NonNull
  public final EditText edIdcardaddress;
  @NonNull
  public final TextView edTvbrithday;
  @NonNull
  public final EditText edTvidcardnumber;
  @NonNull
  public final EditText edTvphone;
  @NonNull
  public final TextView edTvsex;
  @NonNull
  public final EditText edWorkunits;
  @NonNull
  public final ImageView imageback;
  @NonNull
  public final ImageView imagefont;
  @NonNull
  public final RelativeLayout rlScode;
  @NonNull
  public final Button sure;
  @NonNull
  public final EditText tvUsername;
  @NonNull
  public final TextView tvWitnessesType;

  /**
   * _localFieldCount tells the base class how many observable objects to track; a subclass passing
   * 0 tracks none.
   */
  protected AddWitnessesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, EditText edAddress, EditText edIdcardaddress, TextView edTvbrithday, EditText edTvidcardnumber, EditText edTvphone, TextView edTvsex, EditText edWorkunits, ImageView imageback, ImageView imagefont, RelativeLayout rlScode, Button sure, EditText tvUsername, TextView tvWitnessesType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.edAddress = edAddress;
    this.edIdcardaddress = edIdcardaddress;
    this.edTvbrithday = edTvbrithday;
    this.edTvidcardnumber = edTvidcardnumber;
    this.edTvphone = edTvphone;
    this.edTvsex = edTvsex;
    this.edWorkunits = edWorkunits;
    this.imageback = imageback;
    this.imagefont = imagefont;
    this.rlScode = rlScode;
    this.sure = sure;
    this.tvUsername = tvUsername;
    this.tvWitnessesType = tvWitnessesType;
  }

  @NonNull
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, or null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaching it to root only when attachToRoot is true as LayoutInflater
    // does, and returns the binding the library made for it, cast to this type.
    return ViewDataBinding.<AddWitnessesLayoutBinding>inflateInternal(inflater, R.layout.add_witnesses_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddWitnessesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates a detached tree that no parent attaches or supplies layout
    // params for.
    return ViewDataBinding.<AddWitnessesLayoutBinding>inflateInternal(inflater, R.layout.add_witnesses_layout, null, false, component);
  }

  public static AddWitnessesLayoutBinding bind(@NonNull View view) {
    // Binds a tree already inflated from add_witnesses_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddWitnessesLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the library for the binding registered for add_witnesses_layout on this view and casts
    // it to this type.
    return (AddWitnessesLayoutBinding)bind(component, view, R.layout.add_witnesses_layout);
  }
}
