/*
 * Holds typed references to eight views of the activity_addrealestate_layout layout and offers
 * static ways to obtain them. inflate builds a new tree from that layout, and bind wraps a tree
 * that already exists. Both go through ViewDataBinding, which returns a subclass that passes the
 * views to the protected constructor. The final fields fix each reference for the binding's
 * lifetime.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public abstract class ActivityAddrealestateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText editidcardnumber;
  @NonNull
  public final Button nextBtn;
  @NonNull
  public final TextView titleName;
  @NonNull
  public final TextView tvshowmsg;
  @NonNull
  public final ImageView back;
  @NonNull
  public final TextView tvidcardnumber;
  @NonNull
  public final TextView tvusername;
  @NonNull
  public final EditText nameEdt;

  /**
   * Views arrive sorted by field name, not in declaration order. editidcardnumber and nameEdt are
   * both EditText, and four parameters are TextView, so transposing two of them compiles but binds
   * the wrong widget.
   */
  protected ActivityAddrealestateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, EditText editidcardnumber, EditText nameEdt, Button nextBtn, TextView titleName, TextView tvidcardnumber, TextView tvshowmsg, TextView tvusername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.editidcardnumber = editidcardnumber;
    this.nameEdt = nameEdt;
    this.nextBtn = nextBtn;
    this.titleName = titleName;
    this.tvidcardnumber = tvidcardnumber;
    this.tvshowmsg = tvshowmsg;
    this.tvusername = tvusername;
  }

  @NonNull
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters. The new tree joins root only when attachToRoot is true.
    return ViewDataBinding.<ActivityAddrealestateLayoutBinding>inflateInternal(inflater, R.layout.activity_addrealestate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddrealestateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached tree whose top-level XML layout parameters are not
    // applied against any parent.
    return ViewDataBinding.<ActivityAddrealestateLayoutBinding>inflateInternal(inflater, R.layout.activity_addrealestate_layout, null, false, component);
  }

  public static ActivityAddrealestateLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_addrealestate_layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddrealestateLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id given here selecting a binding of this type.
    return (ActivityAddrealestateLayoutBinding)bind(component, view, R.layout.activity_addrealestate_layout);
  }
}
