/*
 * Holds typed references to the twenty-three views of the add_participant_layout layout, together
 * with the factory methods that create its binding. The inflate overloads inflate the layout and
 * build the binding in one step through inflateInternal. The bind overloads wrap a view tree that
 * was inflated earlier. The shorter overloads pass DataBindingUtil.getDefaultComponent() on to the
 * versions that take a component.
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
 * Binding for the add_participant_layout layout; each public field is a view from it.
 */
public abstract class AddParticipantLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;
  @NonNull
  public final Button btnDelete;
  @NonNull
  public final Button btnModify;
  @NonNull
  public final EditText edAddress;
  @NonNull
  public final EditText edIdcardaddress;
  @NonNull
  public final EditText edReson;
  /**
   * Declared as a TextView, not an EditText, despite the ed prefix. edTvdie and edTvsex are
   * TextViews too, so code that reads them must not cast them to EditText.
   */
  @NonNull
  public final TextView edTvbrithday;
  @NonNull
  public final TextView edTvdie;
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
  public final RelativeLayout relDie;
  @NonNull
  public final Button sure;
  @NonNull
  public final TextView tvAliveSelect;
  @NonNull
  public final TextView tvDeathSelect;
  @NonNull
  public final TextView tvIsNeedParticipantTable;
  @NonNull
  public final TextView tvIsbeneficiary;
  @NonNull
  public final TextView tvNoNeedParticipantTable;
  @NonNull
  public final TextView tvNobeneficiary;
  /**
   * Declared as an EditText despite the tv prefix, so unlike the tv fields above it, its text can
   * be changed by the user.
   */
  @NonNull
  public final EditText tvUsername;

  /**
   * Takes every view in field declaration order. Several neighbouring parameters share a type, so
   * a subclass that swaps two of them still compiles but binds the wrong view.
   */
  protected AddParticipantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, Button btnDelete, Button btnModify, EditText edAddress, EditText edIdcardaddress, EditText edReson, TextView edTvbrithday, TextView edTvdie, EditText edTvidcardnumber, EditText edTvphone, TextView edTvsex, EditText edWorkunits, ImageView imageback, ImageView imagefont, RelativeLayout relDie, Button sure, TextView tvAliveSelect, TextView tvDeathSelect, TextView tvIsNeedParticipantTable, TextView tvIsbeneficiary, TextView tvNoNeedParticipantTable, TextView tvNobeneficiary, EditText tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.edAddress = edAddress;
    this.edIdcardaddress = edIdcardaddress;
    this.edReson = edReson;
    this.edTvbrithday = edTvbrithday;
    this.edTvdie = edTvdie;
    this.edTvidcardnumber = edTvidcardnumber;
    this.edTvphone = edTvphone;
    this.edTvsex = edTvsex;
    this.edWorkunits = edWorkunits;
    this.imageback = imageback;
    this.imagefont = imagefont;
    this.relDie = relDie;
    this.sure = sure;
    this.tvAliveSelect = tvAliveSelect;
    this.tvDeathSelect = tvDeathSelect;
    this.tvIsNeedParticipantTable = tvIsNeedParticipantTable;
    this.tvIsbeneficiary = tvIsbeneficiary;
    this.tvNoNeedParticipantTable = tvNoNeedParticipantTable;
    this.tvNobeneficiary = tvNobeneficiary;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and leaves the inflation to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddParticipantLayoutBinding>inflateInternal(inflater, R.layout.add_participant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddParticipantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<AddParticipantLayoutBinding>inflateInternal(inflater, R.layout.add_participant_layout, null, false, component);
  }

  public static AddParticipantLayoutBinding bind(@NonNull View view) {
    // Binds a view tree already inflated from add_participant_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddParticipantLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime returning the binding registered for add_participant_layout
    // for this view.
    return (AddParticipantLayoutBinding)bind(component, view, R.layout.add_participant_layout);
  }
}
