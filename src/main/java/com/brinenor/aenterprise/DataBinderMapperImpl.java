/*
 * Translates between Android layout resource ids, root-view tag strings and binding classes, so
 * the data binding library can build the right ViewDataBinding for an inflated layout. A static
 * SparseIntArray turns each of 47 R.layout ids into a local number from 1 to 47, and getDataBinder
 * switches on that number, checks the root view's tag against one expected string and constructs
 * the matching *BindingImpl. InnerLayoutIdLookup holds the reverse map from tag string to R.layout
 * id for getLayoutId, and InnerBrLookup maps binding-variable ids to names for
 * convertBrIdToString. Layout ids not registered here give null or 0, and collectDependencies
 * returns the library's base adapters mapper as the only dependency.
 */
package com.brinenor.aenterprise;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinenor.aenterprise.databinding.AccoutSaftSalemanLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityAccountBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityAddidcardLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityAddrealestateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityCameraBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityDeleteUploadBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityDhlyRecordBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityEvidenceDetailBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityForgetBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityInstrumentConnectBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityInstrumentLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityLiverecordingBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityMainBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityModifyPasswordLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityPlaymusicBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityRegistBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityScreenRecordBindingImpl;
import com.brinenor.aenterprise.databinding.ActivitySettingLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ActivityVoiceDetailBindingImpl;
import com.brinenor.aenterprise.databinding.AddParticipantLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AddParticipantTableLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AddPersonLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AddWitnessesLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ApplyFormboileBindingImpl;
import com.brinenor.aenterprise.databinding.AuditLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.AvtivityRealestateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.BindFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.CheckParticipantLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.EnterpriseLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.EvidenceFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.HomeFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.LoginActivityBindingImpl;
import com.brinenor.aenterprise.databinding.MineFragmentBindingImpl;
import com.brinenor.aenterprise.databinding.ModifyPersonLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.PayTeseamentLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.PersionManagerLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.PreoperativeDetailActivityBindingImpl;
import com.brinenor.aenterprise.databinding.ProfessioalLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.RealestateDetailLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.SelectParticipantLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.SelectWillLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.ShoppingCreateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.SignLoginDialogActivityBindingImpl;
import com.brinenor.aenterprise.databinding.TestamentDetailLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.TestamentcreateLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.VedioAskListLayoutBindingImpl;
import com.brinenor.aenterprise.databinding.YdApplyforLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup table is static and filled once during class
 * initialisation, so instances differ only by identity and all share the same maps.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, not 0, because getDataBinder treats a lookup result of 0 as
   * "layout not registered here"; each constant must stay unique and positive or two layouts would
   * share a switch case or be ignored.
   */
  private static final int LAYOUT_ACCOUTSAFTSALEMANLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNT = 2;

  private static final int LAYOUT_ACTIVITYADDIDCARDLAYOUT = 3;

  private static final int LAYOUT_ACTIVITYADDREALESTATELAYOUT = 4;

  private static final int LAYOUT_ACTIVITYCAMERA = 5;

  private static final int LAYOUT_ACTIVITYDELETEUPLOAD = 6;

  private static final int LAYOUT_ACTIVITYDHLYRECORD = 7;

  private static final int LAYOUT_ACTIVITYEVIDENCEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYFORGET = 9;

  private static final int LAYOUT_ACTIVITYINSTRUMENTCONNECT = 10;

  private static final int LAYOUT_ACTIVITYINSTRUMENTLAYOUT = 11;

  private static final int LAYOUT_ACTIVITYLIVERECORDING = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMODIFYPASSWORDLAYOUT = 14;

  private static final int LAYOUT_ACTIVITYPLAYMUSIC = 15;

  private static final int LAYOUT_ACTIVITYREGIST = 16;

  private static final int LAYOUT_ACTIVITYSCREENRECORD = 17;

  private static final int LAYOUT_ACTIVITYSETTINGLAYOUT = 18;

  private static final int LAYOUT_ACTIVITYVOICEDETAIL = 19;

  private static final int LAYOUT_ADDPARTICIPANTLAYOUT = 20;

  private static final int LAYOUT_ADDPARTICIPANTTABLELAYOUT = 21;

  private static final int LAYOUT_ADDPERSONLAYOUT = 22;

  private static final int LAYOUT_ADDWITNESSESLAYOUT = 23;

  private static final int LAYOUT_APPLYFORMBOILE = 24;

  private static final int LAYOUT_AUDITLAYOUT = 25;

  private static final int LAYOUT_AVTIVITYREALESTATELAYOUT = 26;

  private static final int LAYOUT_BINDFRAGMENT = 27;

  private static final int LAYOUT_CHECKPARTICIPANTLAYOUT = 28;

  private static final int LAYOUT_ENTERPRISELAYOUT = 29;

  private static final int LAYOUT_EVIDENCEFRAGMENT = 30;

  private static final int LAYOUT_HOMEFRAGMENT = 31;

  private static final int LAYOUT_LOGINACTIVITY = 32;

  private static final int LAYOUT_MINEFRAGMENT = 33;

  private static final int LAYOUT_MODIFYPERSONLAYOUT = 34;

  private static final int LAYOUT_PAYTESEAMENTLAYOUT = 35;

  private static final int LAYOUT_PERSIONMANAGERLAYOUT = 36;

  private static final int LAYOUT_PREOPERATIVEDETAILACTIVITY = 37;

  private static final int LAYOUT_PROFESSIOALLAYOUT = 38;

  private static final int LAYOUT_REALESTATEDETAILLAYOUT = 39;

  private static final int LAYOUT_SELECTPARTICIPANTLAYOUT = 40;

  private static final int LAYOUT_SELECTWILLLAYOUT = 41;

  private static final int LAYOUT_SHOPPINGCREATELAYOUT = 42;

  /**
   * Numbers 1 to 43 follow declaration order, but the two testament constants below are declared
   * in the opposite order to their values.
   */
  private static final int LAYOUT_SIGNLOGINDIALOGACTIVITY = 43;

  /**
   * Holds 45 while the detail layout holds 44, matching the order of their put calls in the static
   * block, where testament_detail_layout is registered before testamentcreate_layout; the switch
   * matches by constant name, so declaration order has no effect.
   */
  private static final int LAYOUT_TESTAMENTCREATELAYOUT = 45;

  private static final int LAYOUT_TESTAMENTDETAILLAYOUT = 44;

  private static final int LAYOUT_VEDIOASKLISTLAYOUT = 46;

  private static final int LAYOUT_YDAPPLYFORLAYOUT = 47;

  /**
   * Maps an R.layout id to the local number above; 47 is only the initial capacity and matches the
   * entry count, so no growth happens while the static block runs. A get on an absent key returns
   * 0, which getDataBinder relies on to reject foreign layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(47);

  static {
    // Filled in a static initialiser so the table is complete before any getDataBinder call can
    // reach it; each R.layout id appears once, so a later put never overwrites an earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accout_saft_saleman_layout, LAYOUT_ACCOUTSAFTSALEMANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addidcard_layout, LAYOUT_ACTIVITYADDIDCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addrealestate_layout, LAYOUT_ACTIVITYADDREALESTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_upload, LAYOUT_ACTIVITYDELETEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dhly_record, LAYOUT_ACTIVITYDHLYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evidence_detail, LAYOUT_ACTIVITYEVIDENCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget, LAYOUT_ACTIVITYFORGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_instrument_connect, LAYOUT_ACTIVITYINSTRUMENTCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_instrument_layout, LAYOUT_ACTIVITYINSTRUMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_liverecording, LAYOUT_ACTIVITYLIVERECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_password_layout, LAYOUT_ACTIVITYMODIFYPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playmusic, LAYOUT_ACTIVITYPLAYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_regist, LAYOUT_ACTIVITYREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_record, LAYOUT_ACTIVITYSCREENRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_layout, LAYOUT_ACTIVITYSETTINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_detail, LAYOUT_ACTIVITYVOICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_participant_layout, LAYOUT_ADDPARTICIPANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_participant_table_layout, LAYOUT_ADDPARTICIPANTTABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_person_layout, LAYOUT_ADDPERSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_witnesses_layout, LAYOUT_ADDWITNESSESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apply_formboile, LAYOUT_APPLYFORMBOILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audit_layout, LAYOUT_AUDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avtivity_realestate_layout, LAYOUT_AVTIVITYREALESTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_fragment, LAYOUT_BINDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_participant_layout, LAYOUT_CHECKPARTICIPANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enterprise_layout, LAYOUT_ENTERPRISELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evidence_fragment, LAYOUT_EVIDENCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modify_person_layout, LAYOUT_MODIFYPERSONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_teseament_layout, LAYOUT_PAYTESEAMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.persion_manager_layout, LAYOUT_PERSIONMANAGERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preoperative_detail_activity, LAYOUT_PREOPERATIVEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.professioal_layout, LAYOUT_PROFESSIOALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.realestate_detail_layout, LAYOUT_REALESTATEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_participant_layout, LAYOUT_SELECTPARTICIPANTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_will_layout, LAYOUT_SELECTWILLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shopping_create_layout, LAYOUT_SHOPPINGCREATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_login_dialog_activity, LAYOUT_SIGNLOGINDIALOGACTIVITY);
    // Registered here as 44, just before testamentcreate_layout as 45, so the swap of declaration
    // order between the two constants is harmless.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.testament_detail_layout, LAYOUT_TESTAMENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.testamentcreate_layout, LAYOUT_TESTAMENTCREATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vedio_ask_list_layout, LAYOUT_VEDIOASKLISTLAYOUT);
    // Last of 47 entries; adding a layout needs a constant, a put here, a switch case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup, or one of the two lookup directions
    // will miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yd_applyfor_layout, LAYOUT_YDAPPLYFORLAYOUT);
  }

  /**
   * Builds the binding for a single-root layout: the R.layout id is reduced to a local number, the
   * root view's tag is checked, and a new *BindingImpl is constructed around the given component
   * and view. Returns null only when the layout id is not one of the 47 registered here; a
   * registered id either yields a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId gives 0 because SparseIntArray.get defaults to 0 for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive number means this mapper owns the layout; for 0 the method skips straight to
    // return null without reading the tag.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch so one null check covers all 47 cases.
      final Object tag = view.getTag();
      // A registered layout whose root view carries no tag cannot be identified, so this fails
      // loudly with a RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one and the switch never completes normally for a positive number.
      switch(localizedLayoutId) {
        // Each case calls equals on the string literal, so a tag that is not a String simply fails
        // the match and reaches the IllegalArgumentException instead of causing a
        // ClassCastException.
        case  LAYOUT_ACCOUTSAFTSALEMANLAYOUT: {
          if("layout/accout_saft_saleman_layout_0".equals(tag)) {
            return new AccoutSaftSalemanLayoutBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which layout variant the view came
          // from when it does not match the expected string.
          throw new IllegalArgumentException("The tag for accout_saft_saleman_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNT: {
          if("layout/activity_account_0".equals(tag)) {
            return new ActivityAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDIDCARDLAYOUT: {
          if("layout/activity_addidcard_layout_0".equals(tag)) {
            return new ActivityAddidcardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_addidcard_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDREALESTATELAYOUT: {
          if("layout/activity_addrealestate_layout_0".equals(tag)) {
            return new ActivityAddrealestateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_addrealestate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERA: {
          if("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELETEUPLOAD: {
          if("layout/activity_delete_upload_0".equals(tag)) {
            return new ActivityDeleteUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDHLYRECORD: {
          if("layout/activity_dhly_record_0".equals(tag)) {
            return new ActivityDhlyRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dhly_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVIDENCEDETAIL: {
          if("layout/activity_evidence_detail_0".equals(tag)) {
            return new ActivityEvidenceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_evidence_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGET: {
          if("layout/activity_forget_0".equals(tag)) {
            return new ActivityForgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTRUMENTCONNECT: {
          if("layout/activity_instrument_connect_0".equals(tag)) {
            return new ActivityInstrumentConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_instrument_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTRUMENTLAYOUT: {
          if("layout/activity_instrument_layout_0".equals(tag)) {
            return new ActivityInstrumentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_instrument_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVERECORDING: {
          if("layout/activity_liverecording_0".equals(tag)) {
            return new ActivityLiverecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_liverecording is invalid. Received: " + tag);
        }
        // Worked example: layoutId R.layout.activity_main maps to 13, lands here, and with the tag
        // "layout/activity_main_0" returns a new ActivityMainBindingImpl; any other tag throws.
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPASSWORDLAYOUT: {
          if("layout/activity_modify_password_layout_0".equals(tag)) {
            return new ActivityModifyPasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYMUSIC: {
          if("layout/activity_playmusic_0".equals(tag)) {
            return new ActivityPlaymusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playmusic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIST: {
          if("layout/activity_regist_0".equals(tag)) {
            return new ActivityRegistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_regist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENRECORD: {
          if("layout/activity_screen_record_0".equals(tag)) {
            return new ActivityScreenRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGLAYOUT: {
          if("layout/activity_setting_layout_0".equals(tag)) {
            return new ActivitySettingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEDETAIL: {
          if("layout/activity_voice_detail_0".equals(tag)) {
            return new ActivityVoiceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDPARTICIPANTLAYOUT: {
          if("layout/add_participant_layout_0".equals(tag)) {
            return new AddParticipantLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_participant_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDPARTICIPANTTABLELAYOUT: {
          if("layout/add_participant_table_layout_0".equals(tag)) {
            return new AddParticipantTableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_participant_table_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDPERSONLAYOUT: {
          if("layout/add_person_layout_0".equals(tag)) {
            return new AddPersonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_person_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDWITNESSESLAYOUT: {
          if("layout/add_witnesses_layout_0".equals(tag)) {
            return new AddWitnessesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_witnesses_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPLYFORMBOILE: {
          if("layout/apply_formboile_0".equals(tag)) {
            return new ApplyFormboileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for apply_formboile is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDITLAYOUT: {
          if("layout/audit_layout_0".equals(tag)) {
            return new AuditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_AVTIVITYREALESTATELAYOUT: {
          if("layout/avtivity_realestate_layout_0".equals(tag)) {
            return new AvtivityRealestateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avtivity_realestate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDFRAGMENT: {
          if("layout/bind_fragment_0".equals(tag)) {
            return new BindFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKPARTICIPANTLAYOUT: {
          if("layout/check_participant_layout_0".equals(tag)) {
            return new CheckParticipantLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for check_participant_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTERPRISELAYOUT: {
          if("layout/enterprise_layout_0".equals(tag)) {
            return new EnterpriseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enterprise_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EVIDENCEFRAGMENT: {
          if("layout/evidence_fragment_0".equals(tag)) {
            return new EvidenceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evidence_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MODIFYPERSONLAYOUT: {
          if("layout/modify_person_layout_0".equals(tag)) {
            return new ModifyPersonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modify_person_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYTESEAMENTLAYOUT: {
          if("layout/pay_teseament_layout_0".equals(tag)) {
            return new PayTeseamentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_teseament_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSIONMANAGERLAYOUT: {
          if("layout/persion_manager_layout_0".equals(tag)) {
            return new PersionManagerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for persion_manager_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PREOPERATIVEDETAILACTIVITY: {
          if("layout/preoperative_detail_activity_0".equals(tag)) {
            return new PreoperativeDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preoperative_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFESSIOALLAYOUT: {
          if("layout/professioal_layout_0".equals(tag)) {
            return new ProfessioalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for professioal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REALESTATEDETAILLAYOUT: {
          if("layout/realestate_detail_layout_0".equals(tag)) {
            return new RealestateDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for realestate_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTPARTICIPANTLAYOUT: {
          if("layout/select_participant_layout_0".equals(tag)) {
            return new SelectParticipantLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_participant_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTWILLLAYOUT: {
          if("layout/select_will_layout_0".equals(tag)) {
            return new SelectWillLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_will_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPINGCREATELAYOUT: {
          if("layout/shopping_create_layout_0".equals(tag)) {
            return new ShoppingCreateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shopping_create_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNLOGINDIALOGACTIVITY: {
          if("layout/sign_login_dialog_activity_0".equals(tag)) {
            return new SignLoginDialogActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_login_dialog_activity is invalid. Received: " + tag);
        }
        // Reached with local number 44, which the static block assigned to testament_detail_layout
        // even though this constant is declared after the create constant.
        case  LAYOUT_TESTAMENTDETAILLAYOUT: {
          if("layout/testament_detail_layout_0".equals(tag)) {
            return new TestamentDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for testament_detail_layout is invalid. Received: " + tag);
        }
        // Worked example: R.layout.testamentcreate_layout maps to 45 in the static block, the
        // switch picks this case by constant name, and the tag "layout/testamentcreate_layout_0"
        // yields a TestamentcreateLayoutBindingImpl.
        case  LAYOUT_TESTAMENTCREATELAYOUT: {
          if("layout/testamentcreate_layout_0".equals(tag)) {
            return new TestamentcreateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for testamentcreate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VEDIOASKLISTLAYOUT: {
          if("layout/vedio_ask_list_layout_0".equals(tag)) {
            return new VedioAskListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vedio_ask_list_layout is invalid. Received: " + tag);
        }
        // Last case, local number 47; the switch has one case for each of the 47 constants, so
        // every positive lookup result has a matching case.
        case  LAYOUT_YDAPPLYFORLAYOUT: {
          if("layout/yd_applyfor_layout_0".equals(tag)) {
            return new YdApplyforLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yd_applyfor_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, leaving the caller free
    // to try another mapper.
    return null;
  }

  /**
   * Variant for a layout given as several root views; only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id translation as the single-view method, with 0 meaning the layout is not registered
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A registered layout whose first view has no tag throws here, just as in the single-view
        // method.
        throw new RuntimeException("view must have a tag");
      }
      // None of the registered layouts has a case in this switch, so a known layout with a tagged
      // first view still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    // Returned for an empty or null array, for an unregistered layout id, and for any registered
    // id whose first view has a tag.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id, using the same strings that
   * getDataBinder compares against.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, since HashMap.get would otherwise just return null for it.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first initialises that nested class and fills its
    // map, so the map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is unboxed only when present; an unknown tag returns 0 instead of throwing
    // a NullPointerException. Example: "layout/activity_main_0" returns R.layout.activity_main,
    // while "layout/activity_main_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup; the first call initialises that
   * nested class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not stored, so only id 0 gives a name ("_all") and
    // every other id gives null to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on; a new list and a new base adapters mapper are
   * created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base adapters mapper is the only dependency returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its map is built on first access through convertBrIdToString rather
   * than when DataBinderMapperImpl itself is initialised.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry stored below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, named "_all"; convertBrIdToString returns null for every other id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Nested holder for the tag-to-layout map, initialised on first access through getLayoutId,
   * separately from the outer class's SparseIntArray.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 47 equals the number of tags stored below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Each key has the same text as the tag literal checked in the matching getDataBinder case,
      // and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case, so
      // getLayoutId followed by getDataBinder on a correctly tagged view reaches the right
      // binding.
      sKeys.put("layout/accout_saft_saleman_layout_0", R.layout.accout_saft_saleman_layout);
      sKeys.put("layout/activity_account_0", R.layout.activity_account);
      sKeys.put("layout/activity_addidcard_layout_0", R.layout.activity_addidcard_layout);
      sKeys.put("layout/activity_addrealestate_layout_0", R.layout.activity_addrealestate_layout);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_delete_upload_0", R.layout.activity_delete_upload);
      sKeys.put("layout/activity_dhly_record_0", R.layout.activity_dhly_record);
      sKeys.put("layout/activity_evidence_detail_0", R.layout.activity_evidence_detail);
      sKeys.put("layout/activity_forget_0", R.layout.activity_forget);
      sKeys.put("layout/activity_instrument_connect_0", R.layout.activity_instrument_connect);
      sKeys.put("layout/activity_instrument_layout_0", R.layout.activity_instrument_layout);
      sKeys.put("layout/activity_liverecording_0", R.layout.activity_liverecording);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_modify_password_layout_0", R.layout.activity_modify_password_layout);
      sKeys.put("layout/activity_playmusic_0", R.layout.activity_playmusic);
      sKeys.put("layout/activity_regist_0", R.layout.activity_regist);
      sKeys.put("layout/activity_screen_record_0", R.layout.activity_screen_record);
      sKeys.put("layout/activity_setting_layout_0", R.layout.activity_setting_layout);
      sKeys.put("layout/activity_voice_detail_0", R.layout.activity_voice_detail);
      sKeys.put("layout/add_participant_layout_0", R.layout.add_participant_layout);
      sKeys.put("layout/add_participant_table_layout_0", R.layout.add_participant_table_layout);
      sKeys.put("layout/add_person_layout_0", R.layout.add_person_layout);
      sKeys.put("layout/add_witnesses_layout_0", R.layout.add_witnesses_layout);
      sKeys.put("layout/apply_formboile_0", R.layout.apply_formboile);
      sKeys.put("layout/audit_layout_0", R.layout.audit_layout);
      sKeys.put("layout/avtivity_realestate_layout_0", R.layout.avtivity_realestate_layout);
      sKeys.put("layout/bind_fragment_0", R.layout.bind_fragment);
      sKeys.put("layout/check_participant_layout_0", R.layout.check_participant_layout);
      sKeys.put("layout/enterprise_layout_0", R.layout.enterprise_layout);
      sKeys.put("layout/evidence_fragment_0", R.layout.evidence_fragment);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/mine_fragment_0", R.layout.mine_fragment);
      sKeys.put("layout/modify_person_layout_0", R.layout.modify_person_layout);
      sKeys.put("layout/pay_teseament_layout_0", R.layout.pay_teseament_layout);
      sKeys.put("layout/persion_manager_layout_0", R.layout.persion_manager_layout);
      sKeys.put("layout/preoperative_detail_activity_0", R.layout.preoperative_detail_activity);
      sKeys.put("layout/professioal_layout_0", R.layout.professioal_layout);
      sKeys.put("layout/realestate_detail_layout_0", R.layout.realestate_detail_layout);
      sKeys.put("layout/select_participant_layout_0", R.layout.select_participant_layout);
      sKeys.put("layout/select_will_layout_0", R.layout.select_will_layout);
      sKeys.put("layout/shopping_create_layout_0", R.layout.shopping_create_layout);
      sKeys.put("layout/sign_login_dialog_activity_0", R.layout.sign_login_dialog_activity);
      // Keys are strings, so the 44/45 numbering of the two testament layouts plays no part here;
      // only the tag text and the R.layout id must agree with the switch.
      sKeys.put("layout/testament_detail_layout_0", R.layout.testament_detail_layout);
      sKeys.put("layout/testamentcreate_layout_0", R.layout.testamentcreate_layout);
      sKeys.put("layout/vedio_ask_list_layout_0", R.layout.vedio_ask_list_layout);
      // Last of 47 tag entries; a tag missing from this map makes getLayoutId return 0 even though
      // getDataBinder would accept it.
      sKeys.put("layout/yd_applyfor_layout_0", R.layout.yd_applyfor_layout);
    }
  }
}
