/*
 * Holds typed references to twenty-eight views of the activity_evidence_detail layout and offers
 * static entry points that produce them. Besides platform widgets, the fields include five
 * ClearEditText views from this app and one SwipeMenuRecyclerView from the com.yanzhenjie library.
 * The inflate overloads create a fresh tree from the layout, and bind wraps an existing one. Both
 * go through ViewDataBinding, which returns a subclass that hands the views to the protected
 * constructor. Every field is final, so each view reference stays fixed once the binding exists.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class ActivityEvidenceDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addevidences;
  @NonNull
  public final Button btnSubmit;
  @NonNull
  public final ClearEditText edExpressCompany;
  @NonNull
  public final ClearEditText edExpressNumber;
  @NonNull
  public final TextView editName;
  @NonNull
  public final TextView editorderno;
  @NonNull
  public final ClearEditText edname;
  @NonNull
  public final ClearEditText edno;
  @NonNull
  public final ClearEditText edreason;
  @NonNull
  public final ImageView imagecopy;
  @NonNull
  public final ImageView imagemore;
  @NonNull
  public final SwipeMenuRecyclerView recyleview;
  @NonNull
  public final RelativeLayout relAddEvidence;
  @NonNull
  public final RelativeLayout relExpressCompany;
  @NonNull
  public final RelativeLayout relExpressNumber;
  @NonNull
  public final RelativeLayout relno;
  @NonNull
  public final RelativeLayout relreason;
  @NonNull
  public final RelativeLayout reltitle;
  @NonNull
  public final RelativeLayout rename;
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView titleId;
  @NonNull
  public final TextView tvExpressCompany;
  @NonNull
  public final TextView tvExpressNumber;
  @NonNull
  public final TextView tvOrderno;
  @NonNull
  public final TextView tvname;
  @NonNull
  public final TextView tvno;
  @NonNull
  public final TextView tvreason;
  @NonNull
  public final TextView tvusername;

  /**
   * Parameters are sorted by field name using character codes, so uppercase letters sort before
   * lowercase: edExpressCompany comes before editName, and tvOrderno before tvname. A subclass
   * must follow this exact order. The list holds eleven TextView, seven RelativeLayout, five
   * ClearEditText and three ImageView parameters, so swapping two of the same type still compiles
   * and binds the wrong view.
   */
  protected ActivityEvidenceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addevidences, ImageView back, Button btnSubmit, ClearEditText edExpressCompany, ClearEditText edExpressNumber, TextView editName, TextView editorderno, ClearEditText edname, ClearEditText edno, ClearEditText edreason, ImageView imagecopy, ImageView imagemore, SwipeMenuRecyclerView recyleview, RelativeLayout relAddEvidence, RelativeLayout relExpressCompany, RelativeLayout relExpressNumber, RelativeLayout relno, RelativeLayout relreason, RelativeLayout reltitle, RelativeLayout rename, TextView titleId, TextView tvExpressCompany, TextView tvExpressNumber, TextView tvOrderno, TextView tvname, TextView tvno, TextView tvreason, TextView tvusername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addevidences = addevidences;
    this.back = back;
    this.btnSubmit = btnSubmit;
    this.edExpressCompany = edExpressCompany;
    this.edExpressNumber = edExpressNumber;
    this.editName = editName;
    this.editorderno = editorderno;
    this.edname = edname;
    this.edno = edno;
    this.edreason = edreason;
    this.imagecopy = imagecopy;
    this.imagemore = imagemore;
    this.recyleview = recyleview;
    this.relAddEvidence = relAddEvidence;
    this.relExpressCompany = relExpressCompany;
    this.relExpressNumber = relExpressNumber;
    this.relno = relno;
    this.relreason = relreason;
    this.reltitle = reltitle;
    this.rename = rename;
    this.titleId = titleId;
    this.tvExpressCompany = tvExpressCompany;
    this.tvExpressNumber = tvExpressNumber;
    this.tvOrderno = tvOrderno;
    this.tvname = tvname;
    this.tvno = tvno;
    this.tvreason = tvreason;
    this.tvusername = tvusername;
  }

  @NonNull
  public static ActivityEvidenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEvidenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters for the layout's top view. The inflated tree is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityEvidenceDetailBinding>inflateInternal(inflater, R.layout.activity_evidence_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEvidenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEvidenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree comes back detached and the top view's XML layout
    // parameters have no parent to resolve against. A caller that needs them should use the
    // overload that takes root.
    return ViewDataBinding.<ActivityEvidenceDetailBinding>inflateInternal(inflater, R.layout.activity_evidence_detail, null, false, component);
  }

  public static ActivityEvidenceDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_evidence_detail, for example an activity's
    // content view, and supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEvidenceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed here selecting a binding of this type for view.
    return (ActivityEvidenceDetailBinding)bind(component, view, R.layout.activity_evidence_detail);
  }
}
