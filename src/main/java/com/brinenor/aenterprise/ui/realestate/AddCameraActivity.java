/*
 * Collects photographs of real-estate documents into one evidence package and returns it to the
 * caller. Each slot tile or icon sets imagename and a numeric type. selectCamera then has the
 * system camera write a JPEG, named with the slot and a timestamp, into CAPTURE_PATH plus dirpic,
 * and onActivityResult records it as a PicInfoBean in listpath, adds the slot code to listclick
 * and shows a thumbnail. Other-proof groups are captured in RealestCameraActivity and their
 * entries are appended on return. When filelistjson is passed, earlier photos are restored into
 * the same lists and tiles. The next button checks the required codes, then a second time request
 * ends in saveImageDB, which puts the package JSON into the result and finishes.
 */
package com.brinenor.aenterprise.ui.realestate;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.RealestateOtherPZAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.PicInfoBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.LocaltionUtils;
import com.brinenor.aenterprise.util.QEncodeUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.ntptime.NtpInfoUtils;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import com.brinenor.aenterprise.view.SelfDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener for every slot tile and camera icon and as the location callback of
 * LocaltionUtils. It is also passed as the listener to NtpTimeUtils.getNtpTime, so the TimeInfo
 * arrives in loadSuccess.
 */
public class AddCameraActivity extends Activity implements View.OnClickListener, CallBackLocationInteraction, LoadDataListener<TimeInfo> {
    private TextView titlename;
    private ImageView imagefont;
    private Button next_btn;
    private LoadProgressDialog loadProgressDialog;
    /**
     * Read from the intent with a default of 0, forwarded to RealestCameraActivity and written as
     * a string into the result bean.
     */
    private int forensicId;
    private LocaltionUtils localtionUtils;


    /**
     * Base64 text of a JSON array of PicInfoBean; onCreate decodes it to restore the tiles and
     * listpath.
     */
    public String filelistjson;//已选文书进入时,照片集合JSON
    private ImageView back;
    private NtpTimeUtils ntpTimeUtils;
    private MyAsyncTask myAsyncTask;
    private ImageView imageback;
    /**
     * Generated once per activity instance in onCreate as a random UUID with the hyphens removed,
     * so 32 hex characters. It is written into the result bean to identify this package.
     */
    private String evidencePackageUUID;

    private RelativeLayout relyueding,relordefront,relordeback,relordexunwen,relhome,relqianzi,relqifen,relother,relregulatory
            ,relqianzi2,relregulatory2,relregulatory3,relother2,relother3,relyhdy,reldydj,relccjj,rel_net_sign;
    private ImageView imageattorney,imageyueding,imageask,imagepayhome,imagepaypage,imagepayqif,imageother,imageregulatory
            ,imagepaypage2,imageregulatory2,imageregulatory3,imageother2,imageother3,imageyhdy,imagedydj,imageccjj, image_net_sign;
    private RelativeLayout add_other;
    private PowerfulRecyclerView new_list;
    private RealestateOtherPZAdapter otherPZAdapter;
    /**
     * File names from the restored list that contain "其他证明材料". onCreate groups them by the text
     * before the first underscore to rebuild the extra-group grid and pzName.
     */
    private List<String>listGridView;

    /**
     * CAMERA and EVIDENCE_INFO are request codes. EVIDENCE_INFO is also the result code expected
     * back from RealestCameraActivity and the one this activity returns in saveImageDB. type is
     * the current slot code: onClick sets it before the camera starts, and onActivityResult and
     * setImage read it when the camera returns.
     */
    private int CAMERA = 10,EVIDENCE_INFO=10011,type;
    /**
     * pzName is the group name passed to the other-proof screen, group 2 while relother holds group
     * 1. When earlier photos are restored it becomes "其他证明材料" plus the count of distinct groups
     * plus one.
     */
    private String fileName,dirpic="realeastate",pzName = "其他证明材料2";
    /**
     * True when the pending RealestCameraActivity call opens a new numbered group.
     * onActivityResult then puts the thumbnail on add_other and advances pzName instead of using
     * relother.
     */
    private boolean isOtherPZ = false;

    /**
     * Latest fix from callBackLocation. Photos taken before the first callback carry the field
     * defaults, 0.0 and 0.0 with an empty address.
     */
    public double dblongitude;
    public double dblatitude;
    public String straddress = "";
    /**
     * Slot name used as the file-name prefix. onActivityResult also matches earlier entries by
     * imagename plus "_" so it can drop them on a retake.
     */
    public String imagename;
    /**
     * Every photo entry the package will list, in the order added: restored entries, camera shots
     * and entries returned from RealestCameraActivity. saveImageDB serialises all of them.
     */
    private List<PicInfoBean>listpath;
    /**
     * Set by selectCamera just before the camera is launched and read back in onActivityResult, so
     * a second capture started before the first returns would overwrite it. The restore loop also
     * reuses it.
     */
    private String photoPath;//图片路径
    /**
     * Slot codes, as strings, that currently have a photo; the next button checks it for the
     * required codes. setImage adds one entry per call, and every return from
     * RealestCameraActivity adds "8".
     */
    private List<String> listclick;
    /**
     * False while the start time is fetched in onCreate. The next button sets it true so the
     * following loadSuccess records the end time and saves.
     */
    private boolean isEnd = false;
    /**
     * Milliseconds added to the device clock when photos are stamped. It starts from the
     * "timeDifference" preference, default "0", and is replaced by SeverConfig.SeverTimeDifference
     * on each loadSuccess.
     */
    private long timeDifference;
    /**
     * Start and end times from the two time requests. saveImageDB turns their difference into
     * whole seconds: times 125400 ms apart give "125".
     */
    private long starttime;
    private long endtime;
    private String starttimestring;
    private String endtimestring;
    /**
     * Sources reported by TimeInfo.getTimeSouce; each stays empty until loadSuccess stores it for
     * its phase.
     */
    private String startTimeSource="";
    private String endTimeSource="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcamera_layout);

        // imagefont and imageback are also the camera icons of slots 2 and 3 in onClick, so
        // tapping them starts a capture.
        titlename=findViewById(R.id.title_id);
        imagefont = findViewById(R.id.imagefont);
        imageback = findViewById(R.id.imageback);
        imagefont.setOnClickListener(this);
        imageback.setOnClickListener(this);
        next_btn = findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);

        // The back arrow finishes without setting a result.
        back=findViewById(R.id.back);
        back.setImageResource(R.mipmap.evidence_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        // imageattorney starts a new numbered other-proof group, the same as add_other in onClick.
        // The other image fields are camera icons that setImage hides once their slot has a photo.
        imageattorney = findViewById(R.id.imageattorney);
        imageattorney.setOnClickListener(this);
        new_list = findViewById(R.id.new_list);
        add_other = findViewById(R.id.add_other);
        imageyueding = findViewById(R.id.imageyueding);
        imageask = findViewById(R.id.imageask);
        imagepayhome = findViewById(R.id.imagepayhome);
        imagepaypage = findViewById(R.id.imagepaypage);
        imagepayqif = findViewById(R.id.imagepayqif);
        imageother = findViewById(R.id.imageother);
        imageregulatory = findViewById(R.id.imageregulatory);
        imagepaypage2 = findViewById(R.id.imagepaypage2);
        imageregulatory2 = findViewById(R.id.imageregulatory2);
        imageregulatory3 = findViewById(R.id.imageregulatory3);
        imageother2 = findViewById(R.id.imageother2);
        imageother3 = findViewById(R.id.imageother3);
        imageyhdy = findViewById(R.id.imageyhdy);
        imagedydj = findViewById(R.id.imagedydj);
        imageccjj = findViewById(R.id.imageccjj);
        image_net_sign = findViewById(R.id.image_net_sign);
        image_net_sign.setOnClickListener(this);
        imageyueding.setOnClickListener(this);
        imageask.setOnClickListener(this);
        imagepayhome.setOnClickListener(this);
        imagepaypage.setOnClickListener(this);
        imagepayqif.setOnClickListener(this);
        imageother.setOnClickListener(this);
        imageregulatory.setOnClickListener(this);
        imagepaypage2.setOnClickListener(this);
        imageregulatory2.setOnClickListener(this);
        imageregulatory3.setOnClickListener(this);
        imageother2.setOnClickListener(this);
        imageother3.setOnClickListener(this);
        imageyhdy.setOnClickListener(this);
        imagedydj.setOnClickListener(this);
        imageccjj.setOnClickListener(this);


        // Each relative layout is a slot tile: tapping it acts like tapping its icon, and loadview
        // sets the slot's thumbnail as the tile background.
        relyueding = findViewById(R.id.relyueding);
        relordefront = findViewById(R.id.relordefront);
        relordeback = findViewById(R.id.relordeback);
        relordexunwen = findViewById(R.id.relordexunwen);
        relhome = findViewById(R.id.relhome);
        relqianzi = findViewById(R.id.relqianzi);
        relqifen = findViewById(R.id.relqifen);
        relother = findViewById(R.id.relother);
        relregulatory = findViewById(R.id.relregulatory);
        relqianzi2 = findViewById(R.id.relqianzi2);
        relregulatory2 = findViewById(R.id.relregulatory2);
        relregulatory3 = findViewById(R.id.relregulatory3);
        relother2 = findViewById(R.id.relother2);
        relother3 = findViewById(R.id.relother3);
        relyhdy = findViewById(R.id.relyhdy);
        reldydj = findViewById(R.id.reldydj);
        relccjj = findViewById(R.id.relccjj);
        rel_net_sign = findViewById(R.id.rel_net_sign);
        rel_net_sign.setOnClickListener(this);
        relyueding.setOnClickListener(this);
        relordefront.setOnClickListener(this);
        relordeback.setOnClickListener(this);
        relordexunwen.setOnClickListener(this);
        relhome.setOnClickListener(this);
        relqianzi.setOnClickListener(this);
        relqifen.setOnClickListener(this);
        relother.setOnClickListener(this);
        relregulatory.setOnClickListener(this);
        relqianzi2.setOnClickListener(this);
        relregulatory2.setOnClickListener(this);
        relregulatory3.setOnClickListener(this);
        relother2.setOnClickListener(this);
        relother3.setOnClickListener(this);
        relyhdy.setOnClickListener(this);
        reldydj.setOnClickListener(this);
        relccjj.setOnClickListener(this);

        // Requests the start time immediately with isEnd false. The TimeInfo comes back through
        // loadSuccess, which fills starttime with its string and source.
        ntpTimeUtils =new NtpTimeUtils(this);//时间戳
        gettimes();

        titlename.setText("添加拍照证据");
        // forensicId defaults to 0. filelistjson is read from the extras bundle, and an empty or
        // absent value skips the restore below.
        forensicId = getIntent().getIntExtra("forensicId", 0);
        filelistjson = getIntent().getExtras().getString("filelistjson");
        getIntent().getIntExtra("uid", 0);
        // Every creation of this screen gets a new package id, even when earlier photos are
        // restored.
        evidencePackageUUID=UUID.randomUUID().toString().replace("-","");

        // The preference is stored as text and parsed as a long, so the default "0" gives no
        // shift.
        timeDifference = Long.parseLong(SharedPreferencesUtils.getParam(this,"timeDifference","0").toString());

        // Location starts before any capture so that fixes can reach the fields. The latest fix at
        // capture time is copied into each photo entry.
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        localtionUtils=LocaltionUtils.getInstance();
        localtionUtils.setCallBackLocationInteraction(this);//实例化监听类监听
        localtionUtils.startLocation();//开始定位


        // The lists start empty. A restore replaces listpath with the parsed list, so restored
        // entries become part of the saved package.
        listGridView=new ArrayList<>();
        listpath=new ArrayList<>();
        listclick=new ArrayList<>();
        // Any exception in this block is caught once at its end, so a failure midway leaves tiles
        // and lists restored only up to that point.
        if(!StringUtil.isNullOrEmpty(filelistjson)){
            try {
                // Decoding goes from Base64 to bytes, from bytes to a string in the platform
                // default charset, then to a PicInfoBean list.
                byte[] bytes1 = QEncodeUtil.base64Decode(filelistjson);
                String strbytes = new String(bytes1);
                listpath = JSON.parseArray(strbytes, PicInfoBean.class);
                // With more than 11 entries, add_other stays visible and type starts as 8.
                // Otherwise add_other is hidden, and the loop may show it again when it meets
                // group 1.
                if(listpath.size()>11){
                    type = 8;
                }else {
                    add_other.setVisibility(View.GONE);
                }
                // For each entry, the loop keeps other-proof names for grouping, takes the slot
                // name before the first underscore and picks the slot code from it. setImage then
                // marks and displays the slot.
                for(int i=0;i<listpath.size();i++){

                    String filename = listpath.get(i).getFile_name();
                    if(filename.contains("其他证明材料")){
                        listGridView.add(filename);
                    }

                    String name="";
                    // A name without an underscore is treated as group 1 of the other-proof
                    // material. The whole name, such as "a.jpg", becomes name, and its picture is
                    // loaded onto relother before the existence check below.
                    if(filename.contains("_")){
                        name = filename.substring(0, filename.indexOf("_"));
                    }else {
                        type = 8;
                        add_other.setVisibility(View.VISIBLE);
                        photoPath=SeverConfig.CAPTURE_PATH +dirpic+"/"+ filename;
                        File file1 = new File(photoPath);
                        imageother.setVisibility(View.GONE);
                        loadview(relother,file1);
                        name = filename;
                    }

                    Log.e("subname", "subname------"+ name);

                    // Restored files are looked up in CAPTURE_PATH plus dirpic, the same folder
                    // selectCamera writes to.
                    photoPath=SeverConfig.CAPTURE_PATH +dirpic+"/"+ filename;
                    File file = new File(photoPath);

                    // A restored entry whose file is no longer on disk is not shown; the later
                    // entries still are.
                    if(!file.exists()){
                        continue;
                    }
                    // Slot names must match exactly: "资金监管协议2_123.jpg" has the prefix "资金监管协议2"
                    // and gets code 12, not 9.
                    if("财产约定具结书".equals(name)){
                        type = 1;
                    }else if("不动产转移正面".equals(name)){
                        type = 2;
                    }else if("不动产转移反面".equals(name)){
                        type = 3;
                    }else if("询问笔录".equals(name)){
                        type = 4;
                    }else if("买卖合同首页".equals(name)){
                        type = 5;
                    }else if("买卖合同签字页".equals(name)){
                        type = 6;
                    }else if("买卖合同签字页2".equals(name)){
                        type = 11;
                    }else if("资金监管协议".equals(name)){
                        type = 9;
                    }else if("资金监管协议2".equals(name)){
                        type = 12;
                    }else if("资金监管协议3".equals(name)){
                        type = 13;
                    }else if("离婚协议书".equals(name)){
                        type = 14;
                    }else if("个人转让住房承诺书".equals(name)){
                        type = 15;
                    }else if("银行抵押合同".equals(name)){
                        type = 16;
                    }else if("抵押登记申请书".equals(name)){
                        type = 17;
                    }else if("其它材料财产具结书".equals(name)){
                        type = 18;
                    }else if("网签第二页".equals(name)){
                        type = 19;
                    }else if("承诺函".equals(name)){
                        type = 10;
                    }else if("买卖合同奇缝".equals(name)){
                        // Group 1 also makes add_other visible and shows this photo as the
                        // relother thumbnail.
                        type = 7;
                    }else if("其他证明材料1".equals(name)){
                        type = 8;
                        add_other.setVisibility(View.VISIBLE);
                        photoPath=SeverConfig.CAPTURE_PATH +dirpic+"/"+ filename;
                        File file1 = new File(photoPath);
                        imageother.setVisibility(View.GONE);
                        loadview(relother,file1);
                    }
                    // Adds the code to listclick and puts the photo on the slot's tile. setImage
                    // has no branch for codes 8 and 10, so for those it changes nothing.
                    setImage(file);
                }

                // Takes the group prefix of each other-proof name, so "其他证明材料2_123.jpg" gives
                // "其他证明材料2". A name without an underscore gives an empty prefix.
                List<String>groupPrefixes=new ArrayList();
                for(int i=0;i<listGridView.size();i++){
                    String subname=listGridView.get(i);
                    String newname="";
                    if(subname.contains("_")){
                        newname =  subname.substring(0, subname.indexOf("_"));
                    }
                    groupPrefixes.add(newname);
                }

                // Removes duplicate prefixes and keeps the order of first appearance.
                List<String> groupNames = new ArrayList<String>();
                for (String listword:groupPrefixes) {
                    if (!groupNames.contains(listword)) {
                        groupNames.add(listword);
                    }
                }
                // The next group gets the following number, group 1 being relother's. With
                // prefixes 1 and 2 already present, pzName becomes "其他证明材料3".
                pzName = "其他证明材料"+(groupNames.size()+(groupNames.contains("其他证明材料1")?1:2));
                // Collects one file per group for the grid and skips group 1, which relother
                // shows. isFlag is cleared on each non-matching name, so a group picks the first
                // file of every consecutive run: for A_1, A_2, B_1, A_3, group A contributes A_1
                // and A_3.
                List<String>groupFirstFiles=new ArrayList<>();
                for(int i=0;i<groupNames.size();i++){
                    boolean isFlag=false;
                    for(int j=0;j<listGridView.size();j++){
                        String subname=listGridView.get(j);
                        String newname =  subname.substring(0, subname.indexOf("_"));
                        if(newname.equals(groupNames.get(i))){
                            if(!isFlag){
                                System.out.println("newal------"+listGridView.get(j));
                                if(!"其他证明材料1".equals(newname)){
                                    groupFirstFiles.add(listGridView.get(j));
                                }
                            }
                            isFlag=true;
                        }else {
                            isFlag=false;
                        }

                    }

                }

                // The grid shows the chosen files three per row; it is built only when a restore
                // has run.
                otherPZAdapter = new RealestateOtherPZAdapter(this);
                new_list.setLayoutManager(new GridLayoutManager(this, 3));
                otherPZAdapter.replaceData(groupFirstFiles);
                new_list.setAdapter(otherPZAdapter);
                otherPZAdapter.notifyDataSetChanged();

            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View view) {
        // Each slot case sets imagename and type before calling selectCamera. selectCamera builds
        // the file name from imagename, and onActivityResult reads both values when the camera
        // returns.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.relyueding:
            case R.id.imageyueding:
                imagename="财产约定具结书";
                type = 1;
                selectCamera();
                break;
            case R.id.relordefront:
            case R.id.imagefont:
                imagename="不动产转移正面";
                type = 2;
                selectCamera();
                break;
            case R.id.relordeback:
            case R.id.imageback:
                imagename="不动产转移反面";
                type = 3;
                selectCamera();
                break;
            case R.id.relordexunwen:
            case R.id.imageask:
                imagename="询问笔录";
                type = 4;
                selectCamera();
                break;
            case R.id.relhome:
            case R.id.imagepayhome:
                imagename="买卖合同首页";
                type = 5;
                selectCamera();
                break;
            case R.id.relqianzi:
            case R.id.imagepaypage:
                imagename="买卖合同签字页";
                type = 6;
                selectCamera();
                break;
            case R.id.relqifen:
            case R.id.imagepayqif:
                imagename="买卖合同奇缝";
                type = 7;
                selectCamera();
                break;
            case R.id.relregulatory:
            case R.id.imageregulatory:
                imagename="资金监管协议";
                type = 9;
                selectCamera();
                break;
            case R.id.relqianzi2:
            case R.id.imagepaypage2:
                imagename="买卖合同签字页2";
                type = 11;
                selectCamera();
                break;
            case R.id.relregulatory2:
            case R.id.imageregulatory2:
                imagename="资金监管协议2";
                type = 12;
                selectCamera();
                break;
            case R.id.relregulatory3:
            case R.id.imageregulatory3:
                imagename="资金监管协议3";
                type = 13;
                selectCamera();
                break;
            case R.id.relother2:
            case R.id.imageother2:
                imagename="离婚协议书";
                type = 14;
                selectCamera();
                break;
            case R.id.relother3:
            case R.id.imageother3:
                imagename="个人转让住房承诺书";
                type = 15;
                selectCamera();
                break;
            case R.id.relyhdy:
            case R.id.imageyhdy:
                imagename="银行抵押合同";
                type = 16;
                selectCamera();
                break;
            case R.id.reldydj:
            case R.id.imagedydj:
                imagename="抵押登记申请书";
                type = 17;
                selectCamera();
                break;
            case R.id.relccjj:
            case R.id.imageccjj:
                imagename="其它材料财产具结书";
                type = 18;
                selectCamera();
                break;
            case R.id.rel_net_sign:
            case R.id.image_net_sign:
                imagename="网签第二页";
                type = 19;
                selectCamera();
                break;
            case R.id.relother:
            case R.id.imageother:
                // Group 1 of the other-proof material always uses the fixed name "其他证明材料1".
                // Because isOtherPZ is cleared here, the returned thumbnail goes to relother.
                isOtherPZ = false;
                Intent intent = new Intent(this, RealestCameraActivity.class);
                intent.putExtra("eType", "不动产登记");
                intent.putExtra("forensicId", forensicId);
                intent.putExtra("dirpic", dirpic);
                intent.putExtra("pzName","其他证明材料1");
                intent.putExtra("isHomeFragment", false);
                startActivityForResult(intent, EVIDENCE_INFO);
                break;
            // Opens the next numbered group under the current pzName; after it returns,
            // onActivityResult raises the number by one.
            case R.id.imageattorney:
            case R.id.add_other:
                isOtherPZ = true;
                Intent intent2 = new Intent(this, RealestCameraActivity.class);
                intent2.putExtra("eType", "不动产登记");
                intent2.putExtra("forensicId", forensicId);
                intent2.putExtra("dirpic", dirpic);
                intent2.putExtra("pzName", pzName);
                intent2.putExtra("isHomeFragment", false);
                startActivityForResult(intent2, EVIDENCE_INFO);
                break;
            // Required slots are checked in this fixed order, and only the first missing one is
            // reported. Codes 14, 15, 17, 18 and 8 are not checked.
            case R.id.next_btn:
            {
                if (!listclick.contains("1")) {
                    UIUtils.showToast(this, "请添加委托书买方");
                }else if (!listclick.contains("16")) {
                    UIUtils.showToast(this, "请添加委托书卖方");
                }else if (!listclick.contains("2")) {
                    UIUtils.showToast(this, "请添加不动产登记申请书正面");
                }else if (!listclick.contains("3")) {
                    UIUtils.showToast(this, "请添加不动产登记申请书反面");
                }else if (!listclick.contains("4")) {
                    UIUtils.showToast(this, "请添加询问笔录");
                }else if (!listclick.contains("5")) {
                    UIUtils.showToast(this, "请添加买卖网签合同首页");
                }else if (!listclick.contains("19")) {
                    UIUtils.showToast(this, "请添加买卖网签合同第2页");
                }else if (!listclick.contains("6")) {
                    UIUtils.showToast(this, "请添加买卖网签合同签字页1");
                }else if (!listclick.contains("11")) {
                    UIUtils.showToast(this, "请添加买卖网签合同签字页2");
                }else if (!listclick.contains("7")) {
                    UIUtils.showToast(this, "请添加买卖网签合同齐缝页");
                }else if (!listclick.contains("9")) {
                    UIUtils.showToast(this, "请添加资金监管协议第1页");
                }else if (!listclick.contains("12")) {
                    UIUtils.showToast(this, "请添加资金监管协议第2页");
                }else if (!listclick.contains("13")) {
                    UIUtils.showToast(this, "请添加资金监管协议齐缝页");
                }else {
                    // Saving goes through a second time request. The button is disabled and the
                    // dialog shown, then isEnd makes loadSuccess record the end time and call
                    // saveImageDB.
                    next_btn.setClickable(false);
                    loadProgressDialog.show();
                    loadProgressDialog.setTvmsg("保存中");
                    isEnd = true;
                    gettimes();

                }
            }
        }
    }

    /**
     * 用相机拍证据去保存
     */
    private void selectCamera() {
        // Creates the folder and an empty target file, then hands the camera a content URI for it
        // so the camera writes the picture there. If creating the file throws IOException, the
        // camera is not launched.
        try {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //存放照片的文件夹
            String path = SeverConfig.CAPTURE_PATH + dirpic;
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The name has the form "询问笔录_123.jpg". The underscore separates the slot name, which
            // restore and retake matching rely on.
            fileName = imagename + "_" + System.currentTimeMillis() + ".jpg";
            photoPath = folder + "/" + fileName;

            File picFile = new File(photoPath);
            if (!picFile.exists()) {
                picFile.createNewFile();
            }
            // The authority must match a FileProvider declared with the package name plus
            // ".fileprovider"; the content URI is what lets the camera app write into this app's
            // file.
            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", picFile);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            startActivityForResult(photoIntent, CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled capture leaves the empty file from selectCamera
        // on disk and the lists unchanged.
        if (requestCode == CAMERA && resultCode==RESULT_OK){
            try {
                File file = new File(photoPath);//图片路径
                if (file !=null&&file.exists()){
                    Log.e("listclick","listclick------"+listclick.size());
                    // A retake replaces the earlier entry for the same slot, found by its name.
                    listclick.remove(type+"");
                    for(int k=listpath.size()-1;k>=0;k--){
                        if(listpath.get(k).getFile_name().startsWith(imagename+"_")){
                            listpath.remove(k);
                        }

                    }
                    Log.e("listclick","listclick------"+listpath.size());
                    // The entry's start and end times are the same device time shifted by
                    // timeDifference, formatted by DateUtils.stampToDate.
                    String stampToDate = DateUtils.stampToDate(String.valueOf(System.currentTimeMillis() + timeDifference));
                    PicInfoBean infoBean = new PicInfoBean();
                    infoBean.setFile_name(fileName);
                    // Location is whatever the last callback delivered, or the defaults if none
                    // has arrived.
                    infoBean.setLongitude(dblongitude);
                    infoBean.setLatitude(dblatitude);
                    infoBean.setAddress(straddress);
                    infoBean.setStart_time(stampToDate);
                    infoBean.setEnd_time(stampToDate);
                    listpath.add(infoBean);

                    Log.e("infoBean","infoBean------"+listpath.size());
                    // setImage reads the type set by onClick, so the code it adds back matches the
                    // one just removed.
                    setImage(file);
                }

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }else if(requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO){
            listclick.add("8");
            String firstPicPath = data.getStringExtra("fistpicpath");
            String fileListJson = data.getStringExtra("fileListJson");
            List<PicInfoBean> picJsonbean = JSON.parseArray(fileListJson, PicInfoBean.class);
            listpath.addAll(picJsonbean);

            File file = new File(firstPicPath);//首张图片路径
            if(isOtherPZ){
                imageattorney.setVisibility(View.GONE);
                loadview(add_other,file);
                // pzName ends with the group number after the six-character "其他证明材料" prefix, so
                // "其他证明材料3" becomes "其他证明材料4" for the next group.
                pzName = "其他证明材料"+(Integer.parseInt(pzName.substring(6))+1);

            }else {
                imageother.setVisibility(View.GONE);
                loadview(relother,file);
            }
        }
    }
    /**
     * Maps the current type to its slot. It adds the code as a string to listclick, hides the
     * camera icon and loads the photo as the tile background. Types 0, 8 and 10 match no branch.
     */
    private void setImage(File file) {
        if (type == 1) {//财产约定具结书
            listclick.add("1");
            imageyueding.setVisibility(View.GONE);
            loadview(relyueding,file);
        }else if (type == 2) {//正面
            listclick.add("2");
            imagefont.setVisibility(View.GONE);
            loadview(relordefront,file);
        }else if(type == 3){//反面
            listclick.add("3");
            imageback.setVisibility(View.GONE);
            loadview(relordeback,file);
        }else if(type == 4){//询问笔录
            listclick.add("4");
            imageask.setVisibility(View.GONE);
            loadview(relordexunwen,file);
        }else if(type == 5){//买卖合同首页
            listclick.add("5");
            imagepayhome.setVisibility(View.GONE);
            loadview(relhome,file);
        }else if(type == 6){//买卖合同签字页
            listclick.add("6");
            imagepaypage.setVisibility(View.GONE);
            loadview(relqianzi,file);
        }else if(type == 7){//买卖合同奇缝
            listclick.add("7");
            imagepayqif.setVisibility(View.GONE);
            loadview(relqifen,file);
        }else if (type == 9) {//资金监管协议
            listclick.add("9");
            imageregulatory.setVisibility(View.GONE);
            loadview(relregulatory,file);
        }else if (type == 11) {//买卖合同签字页2
            listclick.add("11");
            imagepaypage2.setVisibility(View.GONE);
            loadview(relqianzi2,file);
        }else if (type == 12) {//资金监管协议2
            listclick.add("12");
            imageregulatory2.setVisibility(View.GONE);
            loadview(relregulatory2,file);
        }else if (type == 13) {//资金监管协议3
            listclick.add("13");
            imageregulatory3.setVisibility(View.GONE);
            loadview(relregulatory3,file);
        }else if (type == 14) {//离婚协议书
            listclick.add("14");
            imageother2.setVisibility(View.GONE);
            loadview(relother2,file);
        }else if (type == 15) {//个人转让住房承诺书
            listclick.add("15");
            imageother3.setVisibility(View.GONE);
            loadview(relother3,file);
        }else if (type == 16) {//银行抵押合同
            listclick.add("16");
            imageyhdy.setVisibility(View.GONE);
            loadview(relyhdy,file);
        }else if (type == 17) {//抵押登记申请书
            listclick.add("17");
            imagedydj.setVisibility(View.GONE);
            loadview(reldydj,file);
        }else if (type == 18) {//其它材料财产具结书
            listclick.add("18");
            imageccjj.setVisibility(View.GONE);
            loadview(relccjj,file);
        }else if (type == 19) {//网签第二页
            listclick.add("19");
            image_net_sign.setVisibility(View.GONE);
            loadview(rel_net_sign,file);
        }
    }

    private void loadview(View tile,File file) {
        // Glide decodes the file asynchronously into a bitmap no larger than 100 by 100 and shows
        // a tenth-size thumbnail first. The target sets the bitmap as the view's background, so a
        // tile needs no ImageView for it.
        Glide.with(this).load(file).asBitmap().thumbnail(0.1f).override(100,100).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                BitmapDrawable bd = new BitmapDrawable(resource);
                tile.setBackground(bd);
            }
        });
    }

    @Override
    public void callBackLocation(double longitude, double latitude, String address) {
        dblongitude=longitude;
        dblatitude=latitude;
        straddress=address;
    }

    /**
     * The boolean passed is true for the start request and false for the end request. In both
     * cases the result comes back to this activity's loadSuccess.
     */
    private void gettimes() {

        if(!isEnd){
            NtpTimeUtils.getNtpTime(true, this);
        }else{
            NtpTimeUtils.getNtpTime(false, this);
        }
    }

    @Override
    public void loadSuccess(TimeInfo result) {
        // Codes 0 and 1 store the time the same way. Code 1 also warns about a poor network, but
        // only on the start request; the end request still saves. Code 2 stores nothing and shows
        // the clock error dialog.
        timeDifference = SeverConfig.SeverTimeDifference;
        if(result.getTimeCode()==0){//0返回成功
            if(isEnd){
                endtimestring=result.getFormatTime();
                endTimeSource = result.getTimeSouce();
                endtime = result.getTimes();
                // Records the end time together with the start string, the server time and the
                // local time before saving.
                NtpInfoUtils.updateTimeInfoDB("endTime",starttimestring, result.getServerTime(),result.getTimes(),DateUtils.getlocalTime());
                saveImageDB();
            }else {
                starttimestring=result.getFormatTime();
                startTimeSource = result.getTimeSouce();
                starttime = result.getTimes();
            }
        }else if(result.getTimeCode()==1){//1：网络状态不佳,需切换到较好网络环境下；
            if(isEnd){
                endtimestring=result.getFormatTime();
                endTimeSource = result.getTimeSouce();
                endtime = result.getTimes();
                NtpInfoUtils.updateTimeInfoDB("endTime",starttimestring, result.getServerTime(),result.getTimes(),DateUtils.getlocalTime());
                saveImageDB();
            }else {
                starttimestring=result.getFormatTime();
                startTimeSource = result.getTimeSouce();
                starttime = result.getTimes();
                showMsgDialog("您的网络较差，请切换到正常网络环境下。");
            }
        }else if(result.getTimeCode()==2){//2：本地时间与授时中心时间相差较大
            if(isEnd){
                // Clears the next button's disabled state and the progress dialog so saving can be
                // tried again after the clock is checked.
                loadProgressDialog.dismiss();
                next_btn.setClickable(true);
            }
            UIUtils.showLocalErrorDialog(this, "当前时间与国家授时中心时间相差较大，请核对完时间再取证。", null);
        }

    }

    @Override
    public void loadFailure(String msg) {

    }

    private void saveImageDB() {
        // Builds the result from state the earlier steps filled: start and end times from the two
        // time requests, location from the last fix and the photo entries from listpath.
        try {
            // Integer division truncates to whole seconds.
            String duration=String.valueOf((endtime-starttime)/1000);
            String filepath="";//证据文件路径
            List<String> listpathto=new ArrayList<>();
            // Absolute paths of every listed photo, including restored entries whose file was
            // already missing when the restore skipped them.
            for(int i=0;i<listpath.size();i++){
                filepath= SeverConfig.CAPTURE_PATH +dirpic+ File.separator + listpath.get(i).getFile_name();
                listpathto.add(filepath);
            }
            String filelistJson = JSONArray.toJSONString(listpath);
            // The string that FileUtil.readFile returns for these files is stored in the bean as
            // otherpath.
            String sha256 = FileUtil.readFile(listpathto, System.currentTimeMillis() + "");
            // The list JSON is encoded as UTF-8, then as Base64, and any line breaks from the
            // encoder are stripped so the value is a single line.
            String fileBase64 = new BASE64Encoder().encode(filelistJson.getBytes("UTF-8"));
            String filelistJsonss = fileBase64.replaceAll("\n", "");
            EvidenceTimebean evibean=new EvidenceTimebean();
            evibean.setCreateTime(starttimestring);
            evibean.setEndTime(endtimestring);

            evibean.setStartTimeSource(startTimeSource);
            evibean.setEndTimeSource(endTimeSource);
            evibean.setFixTimeSource(SeverConfig.TIME_URL_SOURCE);

            // Type, video path and picture timing fields are sent as empty strings for a photo
            // package.
            evibean.seteType("");
            evibean.setVideopath("");
            evibean.setDuration(duration);
            evibean.setOtherpath(sha256);
            evibean.setStrforensicId(String.valueOf(forensicId));
            evibean.setLongitude(dblongitude);
            evibean.setLatitude(dblatitude);
            evibean.setDetailAddress(straddress);
            evibean.setPicduration("");
            evibean.setPictartime("");
            evibean.setFileListJson(filelistJsonss);
            evibean.setEvidencePackageUUID(evidencePackageUUID);
            String matterjson = JSON.toJSONString(evibean);

            // The caller receives the bean as JSON under "matterjson" with result code
            // EVIDENCE_INFO, and then this screen closes.
            loadProgressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("matterjson",matterjson );
            setResult(EVIDENCE_INFO,intent);
            finish();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

    }

    /**
     * Offers to open wireless settings or to dismiss; neither choice repeats the time request.
     */
    private void showMsgDialog(String strmsg) {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(strmsg);
        selfDialog.setYesOnclickListener("去切换", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * Runs saveImageDB on a background thread, then publishes one progress value so
     * onProgressUpdate can dismiss the dialog on the UI thread.
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadProgressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... params) {
            saveImageDB();
            publishProgress(0);
            return null;
        }

    }
}
