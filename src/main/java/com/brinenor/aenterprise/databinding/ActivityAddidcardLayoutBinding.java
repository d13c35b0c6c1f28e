/*
 * Holds typed references to twelve views of the activity_addidcard_layout layout and offers static
 * entry points that produce them. The inflate overloads build a new view tree from that layout,
 * while bind attaches to a tree that already exists. All of them go through ViewDataBinding, and
 * the object returned is a subclass that hands the views to the protected constructor. The fields
 * are final, so callers read each view directly from the binding instead of looking it up by id.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.R;

public abstract class ActivityAddidcardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText editidcardnumber;
  @NonNull
  public final ImageView imageback;
  @NonNull
  public final ImageView imagefont;
  @NonNull
  public final Button nextBtn;
  @NonNull
  public final TextView noidcard;
  @NonNull
  public final LinearLayout showmsg;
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
   * Takes the views in alphabetical order of their field names, not in declaration order, so a
   * subclass must pass them in exactly this sequence. Because back, imageback and imagefont are
   * all ImageView and five parameters are TextView, swapping two arguments of the same type still
   * compiles but wires a field to the wrong view.
   */
  protected ActivityAddidcardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, EditText editidcardnumber, ImageView imageback, ImageView imagefont, EditText nameEdt, Button nextBtn, TextView noidcard, LinearLayout showmsg, TextView titleName, TextView tvidcardnumber, TextView tvshowmsg, TextView tvusername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.editidcardnumber = editidcardnumber;
    this.imageback = imageback;
    this.imagefont = imagefont;
    this.nameEdt = nameEdt;
    this.nextBtn = nextBtn;
    this.noidcard = noidcard;
    this.showmsg = showmsg;
    this.titleName = titleName;
    this.tvidcardnumber = tvidcardnumber;
    this.tvshowmsg = tvshowmsg;
    this.tvusername = tvusername;
  }

  @NonNull
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. With root given but attachToRoot
    // false, root only supplies layout parameters for the layout's top view.
    return ViewDataBinding.<ActivityAddidcardLayoutBinding>inflateInternal(inflater, R.layout.activity_addidcard_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddidcardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is returned detached and the top view's XML
    // layout parameters have no parent to resolve against.
    return ViewDataBinding.<ActivityAddidcardLayoutBinding>inflateInternal(inflater, R.layout.activity_addidcard_layout, null, false, component);
  }

  public static ActivityAddidcardLayoutBinding bind(@NonNull View view) {
    // Used for a view already inflated from activity_addidcard_layout, such as an activity's
    // content view, and supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddidcardLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed here selecting a binding of this type for view.
    return (ActivityAddidcardLayoutBinding)bind(component, view, R.layout.activity_addidcard_layout);
  }
}
