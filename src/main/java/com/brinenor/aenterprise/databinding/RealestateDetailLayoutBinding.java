/*
 * Gives typed access to the property detail form's views: status text, address and amount inputs,
 * four swipe-menu lists with their add buttons, a download text, a container and a next button.
 * Every factory resolves through ViewDataBinding to the concrete subclass for
 * R.layout.realestate_detail_layout. The overloads without a component pass DataBindingUtil's
 * default component on to the deprecated overloads.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Binding for the realestate_detail_layout layout; each public field is a view from it.
 */
public abstract class RealestateDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView downloadev;
  @NonNull
  public final EditText edHoseMoney;
  @NonNull
  public final EditText editaddress;
  @NonNull
  public final LinearLayout linoutbid;
  @NonNull
  public final Button nextBtn;
  /**
   * This and the other three list fields are swipe-menu recycler views from the imported library,
   * not plain RecyclerViews. Code using them should expect that type.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyleviewlx;
  @NonNull
  public final SwipeMenuRecyclerView recyleviewpz;
  @NonNull
  public final RelativeLayout relForincestatus;
  @NonNull
  public final SwipeMenuRecyclerView rvbuyer;
  @NonNull
  public final SwipeMenuRecyclerView rvseller;
  @NonNull
  public final TextView textForinceStatus;
  @NonNull
  public final TextView tvaddbuyer;
  @NonNull
  public final TextView tvaddlx;
  @NonNull
  public final TextView tvaddpz;
  @NonNull
  public final TextView tvaddseller;

  /**
   * Views arrive in this alphabetical parameter order, and the subclass casts each one from its
   * slot. For example, the first argument, downloadev, is slot 13, so any change here must be
   * mirrored in those casts.
   */
  protected RealestateDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView downloadev, EditText edHoseMoney, EditText editaddress, LinearLayout linoutbid, Button nextBtn, SwipeMenuRecyclerView recyleviewlx, SwipeMenuRecyclerView recyleviewpz, RelativeLayout relForincestatus, SwipeMenuRecyclerView rvbuyer, SwipeMenuRecyclerView rvseller, TextView textForinceStatus, TextView tvaddbuyer, TextView tvaddlx, TextView tvaddpz, TextView tvaddseller) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadev = downloadev;
    this.edHoseMoney = edHoseMoney;
    this.editaddress = editaddress;
    this.linoutbid = linoutbid;
    this.nextBtn = nextBtn;
    this.recyleviewlx = recyleviewlx;
    this.recyleviewpz = recyleviewpz;
    this.relForincestatus = relForincestatus;
    this.rvbuyer = rvbuyer;
    this.rvseller = rvseller;
    this.textForinceStatus = textForinceStatus;
    this.tvaddbuyer = tvaddbuyer;
    this.tvaddlx = tvaddlx;
    this.tvaddpz = tvaddpz;
    this.tvaddseller = tvaddseller;
  }

  @NonNull
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates realestate_detail_layout against root; the unchecked cast needs that layout to map
    // to a RealestateDetailLayoutBinding.
    return ViewDataBinding.<RealestateDetailLayoutBinding>inflateInternal(inflater, R.layout.realestate_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealestateDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root has no parent layout params and the caller
    // must add it.
    return ViewDataBinding.<RealestateDetailLayoutBinding>inflateInternal(inflater, R.layout.realestate_detail_layout, null, false, component);
  }

  public static RealestateDetailLayoutBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RealestateDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from realestate_detail_layout, since the lookup uses that
    // layout id.
    return (RealestateDetailLayoutBinding)bind(component, view, R.layout.realestate_detail_layout);
  }
}
