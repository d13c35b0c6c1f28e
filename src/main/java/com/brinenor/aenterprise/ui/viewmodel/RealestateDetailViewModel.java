/*
 * Drives the detail screen for one property matter record, identified by forensicId. It loads the
 * record from the server through RealestateDetailModel, merges in evidence rows stored locally for
 * the same record, and puts every row typed "PZ" in a photo list and every other row in a video
 * list. It fills four swipe-to-delete RecyclerViews (photo, video, buyer, seller) and uses the
 * response's status strings to decide which fields are editable and which buttons show. Upload and
 * download clicks go to the activity, and updateUi takes Messages back on the main thread to
 * redraw rows, continue uploads or log download checks. uploadPosition and uploadMatterType are
 * shared state that tie each upload event to a row, and initView must run before any data arrives
 * because the adapters are created there.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.BuyerRealestateAdapter;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.adapter.RealestateAdapter;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.BuyerInfoList;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.SellerInfoList;
import com.brinenor.aenterprise.databinding.RealestateDetailLayoutBinding;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.downloadcheck.DownloadFileModel;
import com.brinenor.aenterprise.download.downloadcheck.UploadAppValidateDigestLogRequest;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.forensics.matterbid.DeleteEvidenceFileContract;
import com.brinenor.aenterprise.ui.forensics.matterbid.DeleteEvidenceFilePresenter;
import com.brinenor.aenterprise.ui.model.RealestateDetailModel;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.realestate.contract.DeleteParticipatorContract;
import com.brinenor.aenterprise.ui.realestate.contract.ModifyBDCMatterInfoContract;
import com.brinenor.aenterprise.ui.realestate.presenter.DeleteParticipatorPresenter;
import com.brinenor.aenterprise.ui.realestate.presenter.ModifyBUCMatterPresenter;
import com.brinenor.aenterprise.ui.request.DeleteEvidenceRequest;
import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.DeleteEvidenceResponse;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UploadFileManager;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.ErrorUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.SystemTools;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.SelfDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Implements the adapter click interfaces and the presenter view interfaces, so adapters and
 * presenters call back into this object directly and do not go through the activity.
 */
public class RealestateDetailViewModel implements EvidenceDetailAdapter.OnClickUploadBtn, EvidenceDetailAdapter.OnClickDownloadBtn,
        BuyerRealestateAdapter.OnClicBuyerkItem, RealestateAdapter.OnClicSellerkItem , ModifyBDCMatterInfoContract.View,
        DeleteParticipatorContract.View, EvidenceDetailAdapter.OnClickSupplementBtn, DeleteEvidenceFileContract.View{
    private RealestateDetailActivity activity;
    private int uid;
    private int forensicId;
    /**
     * Used only by the post-download check in updateUi, which reads a digest and a log id from it
     * and sends the validation log.
     */
    private DownloadFileModel downloadFileModel;

    private RealestateDetailLayoutBinding binding;
    private RealestateDetailModel detailModel;
    /**
     * Holds the locally stored rows for this record whose isNeedUp is "1". It is reassigned with
     * each query result and not shared with an adapter.
     */
    private List<MattersEvidence> mattersForSql;
    /**
     * Holds the server's evidence followed by the local rows. updateUiAdapter reads it only to
     * split rows into the photo and video lists.
     */
    private List<MattersEvidence> mattersAllEvidence;
    /**
     * Gets every row whose type is not exactly "PZ", so "LX", "LXPZ" and rows with a null type all
     * land here and show in the video adapter.
     */
    private List<MattersEvidence> mattersLXData;//录像数据
    /**
     * Only rows with a type of exactly "PZ" go here. The list object is handed to adapter_pic and
     * never replaced, so adds and removes show up in that adapter.
     */
    private List<MattersEvidence> mattersPZAllData;//照片数据

    private EvidenceDetailAdapter adapter_pic;
    private EvidenceDetailAdapter adapter_video;
    private BuyerRealestateAdapter realestateAdapterbuyer;
    private RealestateAdapter realestateAdapterseller;

    /**
     * Filled from the response by showDetail. It decides the review-state label and whether the
     * evidence download button shows.
     */
    private String checkStatus;
    private String forensiceStatus;
    private String forensicLetterImgUrl;
    private String forensicLetterUrl;

    private List<SellerInfoList> sellerlist;//卖方
    private List<BuyerInfoList> buyerlist;//买方
    /**
     * Index of the row in the list named by uploadMatterType. It is written by each upload click,
     * by setuploadPosition and by getUploadPosition, and it starts at 0.
     */
    private int uploadPosition = 0;
    /**
     * Set by setdownloadMatter and read when a download finishes (what == 5) to compute its
     * digest.
     */
    private MattersEvidence downloadFileMatter;
    private String uploadMatterType;

    private UploadFileManager uploadFileManager;
    /**
     * Download URL of the current transfer. updateUi compares it with URLs built from each row's
     * file path to find the row to redraw.
     */
    private String callbackURL;
    /**
     * Gate for modifyBDCinfo. setEditUnClick sets it, checkStatus "3" sets it true, and upload
     * messages 1 and 2 set it true.
     */
    private boolean forinceIsClick;

    /**
     * Set by onClickBuyer or onClickSeller and sent with the face image by updateParticipatorRna.
     */
    private int personInfoId;//人脸验证的对象
    /**
     * Either "buyer" or "seller". modifyParticipatorRnaSuccess reads it to decide which list and
     * adapter to update.
     */
    private String clickItemType;
    private boolean isSubmit;

    private SellerInfoList clickItemSeller;
    private BuyerInfoList clickItembuyer;

    /**
     * Passed to uploadFileManager.onUPloadForinceClick after an upload completes.
     */
    private String shardPath;
    private int clickItemPosition;

    private boolean isForinceOutBid;

    private DeleteEvidenceFilePresenter deleteEvidenceFilePresenter;
    /**
     * Stored by isNullForince and called only from deleteFileSuccess.
     */
    private CallrefreshInterface callrefreshInterface;
    private ModifyBUCMatterPresenter modifyBUCMatterPresenter;
    private DeleteParticipatorPresenter deleteParticipatorPresenter;

    /**
     * Creates the lists once here and never reassigns them, except mattersForSql, so the adapters
     * built in initView keep pointing at the live lists. Each presenter gets this object as its
     * view and reports results through the interface methods below.
     */
    public RealestateDetailViewModel(RealestateDetailActivity activity, int uid,
                                     int forensicId, RealestateDetailLayoutBinding binding, DownloadFileModel downloadFileModel) {
        this.activity=activity;
        this.uid=uid;
        this.forensicId=forensicId;
        this.downloadFileModel=downloadFileModel;
        this.binding=binding;
        detailModel=new RealestateDetailModel(activity);
        mattersForSql=new ArrayList<>();
        mattersAllEvidence=new ArrayList<>();
        mattersLXData=new ArrayList<>();
        mattersPZAllData=new ArrayList<>();
        sellerlist=new ArrayList<>();
        buyerlist=new ArrayList<>();

        deleteEvidenceFilePresenter=new DeleteEvidenceFilePresenter(this);
        modifyBUCMatterPresenter=new ModifyBUCMatterPresenter(this);
        deleteParticipatorPresenter=new DeleteParticipatorPresenter(this);
    }

    /**
     * Must run before getBDCMatterInfo delivers data, because showDetail, updateFixList and
     * updateUi call the adapters without null checks. Only uploadError checks them for null.
     */
    public void initView(){
        initVideoAdapter();
        initPicAdapter();
        initBuyerAdapter();
        initSellerAdapter();
    }

    public void setInitUploadFileManager(UploadFileManager uploadFileManager){
        this.uploadFileManager=uploadFileManager;
    }

    /**
     * Stores the URL that the message handler in updateUi compares against for download progress
     * (what 0) and reads for the digest check (what 5).
     */
    public void setDownloadURL(String downloadURL){
        this.callbackURL=downloadURL;
    }

    public void setShardPath(String shardPath){
        this.shardPath=shardPath;
    }

    /**
     * On success the server data flows into updateUiAdapter. A failure is ignored, so the lists
     * stay as they were and no status is shown.
     */
    public void getBDCMatterInfo(GetBUCMatterInfoRequest request){
        detailModel.getBDCMatterInfo(request, new LoadDataListener<BDCMattersInfoResponse>() {
            @Override
            public void loadSuccess(BDCMattersInfoResponse response) {
                // Clearing first means mattersAllEvidence holds only this response's evidence
                // before the local rows are added to it.
                mattersAllEvidence.clear();
                mattersAllEvidence.addAll(response.getData().getMattersEvidence());
                updateUiAdapter(response);
            }

            @Override
            public void loadFailure(String error) {

            }
        });
    }

    /**
     * Wraps the response in an Observable that emits it once. The emission runs on the io
     * scheduler and onNext is observed on the main thread, so the database queries and all adapter
     * updates below run on the UI thread.
     */
    private void updateUiAdapter(final BDCMattersInfoResponse data){
        Observable<BDCMattersInfoResponse> observable= Observable.create(new ObservableOnSubscribe<BDCMattersInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BDCMattersInfoResponse> emitter) throws Exception {
                emitter.onNext(data);
                emitter.onComplete();
            }
        });
       observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BDCMattersInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BDCMattersInfoResponse response) {
                        try {
                            // Picks the local rows of this record that are still flagged isNeedUp
                            // "1". The null check covers the case where the query returns no list.
                            mattersForSql= BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId","=",forensicId)
                                    .and("isNeedUp","=","1").findAll();
                            if(mattersForSql!=null){
                                for(int i=0;i<mattersForSql.size();i++){
                                    MattersEvidence matter=mattersForSql.get(i);
                                    // Local rows with no type but with a file get a type from the
                                    // file name. A name containing "LX" becomes LX; otherwise a
                                    // name containing "zip" becomes LXPZ. The database and the
                                    // in-memory matter take the type.
                                    if(StringUtil.isNullOrEmpty(matter.getMattersType())&&!StringUtil.isNullOrEmpty(matter.getLocalFile())){//类型为空的本地证据，按文件名补全类型
                                        if(matter.getLocalFile().contains("LX")){
                                            matter.setMattersType("LX");
                                            matter.setEvname("录像资料");
                                            matter.setObtainWay("录像资料");
                                            updateInfoDB("mattersType","LX",matter);
                                            updateInfoDB("evname","录像资料",matter);
                                            updateInfoDB("obtainWay","录像资料",matter);
                                        }else if(matter.getLocalFile().contains("zip")){
                                            matter.setMattersType("LXPZ");
                                            matter.setEvname("视频截图");
                                            matter.setObtainWay("视频截图");
                                            updateInfoDB("mattersType","LXPZ",matter);
                                            updateInfoDB("evname","视频截图",matter);
                                            updateInfoDB("obtainWay","视频截图",matter);
                                        }
                                    }
                                }
                                // Local rows go after the server rows, so they appear at the end
                                // of each list.
                                mattersAllEvidence.addAll(mattersForSql);
                            }

                            // Example: types "PZ", "LX", null and "LXPZ" split into one photo row
                            // and three video rows, because only an exact "PZ" goes to the photo
                            // list.
                            for (int i=0;i<mattersAllEvidence.size();i++){//遍历证据数据集合，按类型分组
                                MattersEvidence matter=mattersAllEvidence.get(i);
                                if("PZ".equals(matter.getMattersType())){
                                    mattersPZAllData.add(matter);
                                }else{
                                    mattersLXData.add(matter);
                                }
                            }

                            // Buyers and sellers are appended to the lists the adapters already
                            // hold. showDetail then redraws all four adapters at once.
                            buyerlist.addAll(response.getData().getBuyerInfoList());
                            sellerlist.addAll(response.getData().getSellerInfoList());

                            showDetail(response);//填充信息
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }

    /**
     * Updates one column on every row of this record whose crttime equals the matter's, so crttime
     * serves as the row key within a record. Any DbException is only printed.
     */
    private void updateInfoDB(String key,String value,MattersEvidence matter){
        try {
            BaseApplication.dbManager.update(MattersEvidence.class,
                    WhereBuilder.b().and("forensicId","=",forensicId).and("crttime","=",matter.getCrttime()), new KeyValue(key,value));
            System.out.println("");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the adapters, then copies address and price into the fields only when present, so an
     * empty server value leaves the field as it was. The status then picks one of three layouts,
     * checkStatus can override parts of it, and finally uploadMatterInfo resumes finished uploads.
     */
    public void showDetail(BDCMattersInfoResponse response){
        forensiceStatus=response.getData().getStatus();
        checkStatus=response.getData().getCheckStatus();
        adapter_video.notifyDataSetChanged();
        adapter_pic.notifyDataSetChanged();
        realestateAdapterbuyer.notifyDataSetChanged();
        realestateAdapterseller.notifyDataSetChanged();

        forensicLetterImgUrl=response.getData().getForensicLetterImgUrl();
        forensicLetterUrl=response.getData().getForensicLetterUrl();

        String address=response.getData().getLocated();
        if(!StringUtil.isNullOrEmpty(address)){
            binding.editaddress.setText(address);
        }
        if(response.getData().getAmount()!=null){
            BigDecimal amount=response.getData().getAmount();
            binding.edHoseMoney.setText(amount.toString());
        }

        // Twelve status codes lock the form: the fields stop taking focus, the outbid panel shows
        // and the next and add buttons hide. setforinceStatus sets the label for eleven of them,
        // and for "107090" the status row only becomes visible with its text unchanged.
        if("5".equals(forensiceStatus)||"107007".equals(forensiceStatus)||"107006".equals(forensiceStatus)||
                "107008".equals(forensiceStatus)||"107009".equals(forensiceStatus)||"107010".equals(forensiceStatus)||
                "107011".equals(forensiceStatus)||"107012".equals(forensiceStatus)||"107013".equals(forensiceStatus)||
                "107014".equals(forensiceStatus)||"107015".equals(forensiceStatus)||"107090".equals(forensiceStatus)){
            isForinceOutBid=true;
            setEditUnClick(false);
            binding.linoutbid.setVisibility(View.VISIBLE);
            binding.nextBtn.setVisibility(View.GONE);
            binding.tvaddbuyer.setVisibility(View.GONE);
            binding.tvaddseller.setVisibility(View.GONE);
            binding.tvaddlx.setVisibility(View.GONE);
            binding.tvaddpz.setVisibility(View.GONE);
            setforinceStatus(forensiceStatus);
        }else{
            // These two codes lock the form the same way but show a fixed label, and
            // isForinceOutBid is not set.
            if("4".equals(forensiceStatus)||"107004".equals(forensiceStatus)){
                setEditUnClick(false);
                binding.linoutbid.setVisibility(View.VISIBLE);
                binding.nextBtn.setVisibility(View.GONE);
                binding.tvaddbuyer.setVisibility(View.GONE);
                binding.tvaddseller.setVisibility(View.GONE);
                binding.tvaddlx.setVisibility(View.GONE);
                binding.tvaddpz.setVisibility(View.GONE);
                binding.relForincestatus.setVisibility(View.VISIBLE);
                binding.textForinceStatus.setText("待提交申办");
                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
            }else{
                // Any other status, including null, leaves the address and price editable and sets
                // forinceIsClick true.
                setEditUnClick(true);
            }
        }

        // Runs after the status branch and can override it. Example: status "107011" with
        // checkStatus "0" hides the status row that setforinceStatus had just shown.
        if("0".equals(checkStatus)||"1".equals(checkStatus)||"3".equals(checkStatus)){
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.downloadev.setVisibility(View.GONE);
            if("0".equals(checkStatus)){
                if("4".equals(forensiceStatus)||"107004".equals(forensiceStatus)){
                    binding.textForinceStatus.setText("未审核");
                    binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
                }else{
                    binding.relForincestatus.setVisibility(View.GONE);
                }
            }else if("1".equals(checkStatus)){
                binding.downloadev.setVisibility(View.GONE);
                binding.textForinceStatus.setText("审核中");
                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.orange_FF8030));
            }else if("3".equals(checkStatus)){
                forinceIsClick=true;
                binding.linoutbid.setVisibility(View.GONE);
                binding.nextBtn.setVisibility(View.VISIBLE);
                binding.tvaddbuyer.setVisibility(View.VISIBLE);
                binding.tvaddseller.setVisibility(View.VISIBLE);
                binding.tvaddlx.setVisibility(View.VISIBLE);
                binding.tvaddpz.setVisibility(View.VISIBLE);
                binding.nextBtn.setText("重新提交");
                binding.textForinceStatus.setText("审核未通过");
                binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
            }
        }else if("2".equals(checkStatus)){
            binding.downloadev.setVisibility(View.VISIBLE);
            binding.relForincestatus.setVisibility(View.VISIBLE);
            binding.textForinceStatus.setText("审核通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }

        // Runs last, when the lists are filled and the adapters are bound, so the upload calls it
        // makes can address valid rows.
        uploadMatterInfo();
    }

    /**
     * A row qualifies when its UPloadDB record, looked up by local file path, reports progress
     * 100. Rows with no path or no record count as progress 0 and are skipped. A DbException on
     * any lookup stops the rest of both loops.
     */
    private void uploadMatterInfo(){//查询所有文件上传状态，确保已上传完的再调用上传接口
        try {
        for(int i=0;i<mattersPZAllData.size();i++){
            MattersEvidence matter=mattersPZAllData.get(i);
            String path=matter.getLocalFile();
            UPloadDB uPloadDB=null;
            if(!StringUtil.isNullOrEmpty(path)){
                    uPloadDB=BaseApplication.dbManager.selector(UPloadDB.class)
                            .where("uploadurl","=",path).findFirst();
            }
            int progress=uPloadDB!=null?uPloadDB.getProgress():0;
            if(progress==100){
                // Each call overwrites uploadMatterType and uploadPosition, so after both loops
                // they describe the last qualifying row.
                onClickUploadBtn(mattersPZAllData.get(i),i,uPloadDB);
            }
        }
        for (int i=0;i<mattersLXData.size();i++){
            MattersEvidence matter=mattersLXData.get(i);
            String path=matter.getLocalFile();
            UPloadDB uPloadDB=null;
            if(!StringUtil.isNullOrEmpty(path)){
                    uPloadDB=BaseApplication.dbManager.selector(UPloadDB.class)
                            .where("uploadurl","=",path).findFirst();
            }
            int progress=uPloadDB!=null?uPloadDB.getProgress():0;
            if(progress==100){
                onClickUploadBtn(mattersLXData.get(i),i,uPloadDB);
            }
        }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The letter opens only when forensicLetterUrl is set, and the image URL is passed alongside
     * it, possibly null. Otherwise a dialog offers a refresh that asks the model for the letter
     * URL for this forensicId.
     */
    public void downloadForensicLetter(){
        if(!StringUtil.isNullOrEmpty(forensicLetterUrl)){
            Intent intent=new Intent(activity, RegDelegateAuthLetterActivity.class);
            intent.putExtra("regDelegateAuthLetter",forensicLetterImgUrl);
            intent.putExtra("forensicLetterUrl",forensicLetterUrl);
            intent.putExtra("issave",true);
            activity.startActivity(intent);
        }else{
            final SelfDialog selfDialog = new SelfDialog(activity);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("存证函暂未生成，请刷新。");
            selfDialog.setYesOnclickListener("刷新", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    GetBUCMatterInfoRequest request=new GetBUCMatterInfoRequest(forensicId);
                    detailModel.getforensicLetterUrl(request);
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
    }


    /**
     * Sets the edit gate and the focusability of both fields together. With touch-mode focus off
     * as well, tapping a locked field does not focus it or open the keyboard.
     */
    public void setEditUnClick(boolean isClick){
        forinceIsClick=isClick;
        binding.editaddress.setFocusable(isClick);
        binding.editaddress.setFocusableInTouchMode(isClick);

        binding.edHoseMoney.setFocusable(isClick);
        binding.edHoseMoney.setFocusableInTouchMode(isClick);
    }

    /**
     * Always makes the status row visible. Statuses not matched below leave the label's text and
     * color unchanged. Each label is colored either blue_text_color or redcolor.
     */
    private void setforinceStatus(String status){
        binding.relForincestatus.setVisibility(View.VISIBLE);
        if("5".equals(status)||"107006".equals(status)){
            binding.textForinceStatus.setText("待预审");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107007".equals(status)){//预审通过
            binding.textForinceStatus.setText("预审通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107008".equals(status)){//预审不通过
            binding.textForinceStatus.setText("预审不通过");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107009".equals(status)){//已受理
            binding.textForinceStatus.setText("已受理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107010".equals(status)){//拒绝受理
            binding.textForinceStatus.setText("拒绝受理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107011".equals(status)){//已出证
            binding.textForinceStatus.setText("已出证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }else if("107012".equals(status)){//终止公证
            binding.textForinceStatus.setText("终止公证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107013".equals(status)){//撤销公证
            binding.textForinceStatus.setText("撤销公证");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107014".equals(status)){//撤销申办
            binding.textForinceStatus.setText("撤销申办");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }else if("107015".equals(status)){//打回处理
            binding.textForinceStatus.setText("打回处理");
            binding.textForinceStatus.setTextColor(activity.getResources().getColor(R.color.redcolor));
        }
    }

    /**
     * With isupdate true, a row with the same crttime in the list chosen by type is replaced in
     * place, and the auto-upload config decides both the adapter's auto flag and whether the
     * upload starts at once. With isupdate false, the matter is appended and inserted at the last
     * index.
     */
    public void updateFixList(MattersEvidence matter, boolean isupdate){//不重新请求接口返回数据集合，手动增加更新证据文件
        try {
            String type=matter.getMattersType();
            if(isupdate){
                String matterTime=matter.getCrttime();
                if("PZ".equals(type)){
                   for(int i=0;i<mattersPZAllData.size();i++){
                       // The loop does not stop at the first match, so every row sharing that
                       // crttime is replaced. A row with a null crttime throws here, and the outer
                       // catch only prints it.
                       if(mattersPZAllData.get(i).getCrttime().equals(matterTime)){
                           mattersPZAllData.remove(i);
                           mattersPZAllData.add(i,matter);
                           // The config value "1" turns on auto mode. Example: a photo row
                           // replaced at index 1 with the config at "1" is redrawn, then handed to
                           // onClickUploadBtn as index 1.
                           if("1".equals(ConfigUtils.getAutoUpConfig(activity))){
                               adapter_pic.setAuto(true);
                           }else{
                               adapter_pic.setAuto(false);
                           }
                           adapter_pic.notifyItemChanged(i);
                           if("1".equals(ConfigUtils.getAutoUpConfig(activity))){
                               onClickUploadBtn(matter,i,null);
                           }
                       }
                   }
                }else{
                    for(int i=0;i<mattersLXData.size();i++){
                        if(mattersLXData.get(i).getCrttime().equals(matterTime)){
                            mattersLXData.remove(i);
                            mattersLXData.add(i,matter);
                            adapter_video.notifyItemChanged(i);
                            if("1".equals(ConfigUtils.getAutoUpConfig(activity))){
                                adapter_video.setAuto(true);
                            }else{
                                adapter_video.setAuto(false);
                            }
                            adapter_video.notifyItemChanged(i);
                            if("1".equals(ConfigUtils.getAutoUpConfig(activity))){
                                onClickUploadBtn(matter,i,null);
                            }
                        }
                    }
                }
            }else{
                if("PZ".equals(type)){
                    // Example: with three photo rows, the new matter becomes index 3 and
                    // notifyItemInserted(3) adds only that row.
                    mattersPZAllData.add(matter);
                    adapter_pic.notifyItemInserted(mattersPZAllData.size()-1);
                }else{
                    mattersLXData.add(matter);
                    adapter_video.notifyItemInserted(mattersLXData.size()-1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this object for upload, download and supplement clicks, and gives each row a right
     * swipe menu with one delete item 250 pixels wide. initView ignores the returned adapter.
     */
    private EvidenceDetailAdapter initPicAdapter() {
        binding.recyleviewpz.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter_pic =new EvidenceDetailAdapter(mattersPZAllData,activity);

        adapter_pic.setClickUploadBtn(this);
        adapter_pic.setdownloadListener(this);
        adapter_pic.setSupplementListener(this);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景颜色
                        .setTextColor(Color.WHITE) // 文字颜色
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250)
                        .setHeight(MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);

            }
        };

        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The position comes from the swipe bridge at click time and is captured for the
                // dialog callback, which removes the row at the same index later.
                int position = menuBridge.getAdapterPosition();
                final MattersEvidence mattersEvidence = mattersPZAllData.get(position);
                String isNeedUp=mattersEvidence.getIsNeedUp();
                // Only rows with isNeedUp "1" can be deleted. Any other value, including null,
                // gets a toast instead.
                if("1".equals(isNeedUp)){
                    final SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            try {
                                // The database row goes first. If that throws, the log entry, the
                                // local file, the list and the adapter are all left alone.
                                BaseApplication.dbManager.delete(mattersEvidence);
                                FileUtil.setMatterInfoLog(BaseApplication.getContext());
                                FileUtil.setAppendFile(mattersEvidence.getLocalFile(),"存量房文件手动删除");
                                activity.deleteLocalMatter(mattersEvidence);//删除本地文件
                                mattersPZAllData.remove(mattersEvidence);
                                adapter_pic.notifyItemRemoved(position);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();

                        }
                    });
                    selfDialog.show();
                }else{
                    UIUtils.showToast(activity,"文件已上传");
                }
            }
        };

        binding.recyleviewpz.setSwipeMenuItemClickListener(menuItemClickListener);
        binding.recyleviewpz.setSwipeMenuCreator(swipeMenuCreator);
        binding.recyleviewpz.setAdapter(adapter_pic);
        return adapter_pic;
    }

    /**
     * Same setup as the photo list, except that no supplement listener is registered, so only
     * photo rows report supplement clicks.
     */
    private EvidenceDetailAdapter initVideoAdapter() {
        binding.recyleviewlx.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter_video =new EvidenceDetailAdapter(mattersLXData,activity);

        adapter_video.setClickUploadBtn(this);
        adapter_video.setdownloadListener(this);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景颜色
                        .setTextColor(Color.WHITE) // 文字颜色
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250)
                        .setHeight(MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);

            }
        };

        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                int position = menuBridge.getAdapterPosition();
                final MattersEvidence mattersEvidence = mattersLXData.get(position);

                String isUpload=mattersEvidence.getIsNeedUp();
                if("1".equals(isUpload)){
                    final SelfDialog selfDialog = new SelfDialog(activity);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("是否删除文件，证据删除后将无法恢复，请谨慎操作？");
                    selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            try {
                                BaseApplication.dbManager.delete(mattersEvidence);
                                FileUtil.setMatterInfoLog(BaseApplication.getContext());
                                FileUtil.setAppendFile(mattersEvidence.getLocalFile(),"存量房文件手动删除");
                                activity.deleteLocalMatter(mattersEvidence);//删除本地文件
                                mattersLXData.remove(mattersEvidence);
                                adapter_video.notifyItemRemoved(position);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }else{
                    UIUtils.showToast(activity,"文件已上传");
                }
            }
        };

        binding.recyleviewlx.setSwipeMenuItemClickListener(menuItemClickListener);
        binding.recyleviewlx.setSwipeMenuCreator(swipeMenuCreator);
        binding.recyleviewlx.setAdapter(adapter_video);
        return adapter_video;
    }

    /**
     * Each buyer row gets the same swipe delete item. Confirming closes the menu, and a person id
     * of 0 stops with a toast before any request is sent.
     */
    private void initBuyerAdapter() {

        binding.rvbuyer.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        realestateAdapterbuyer =new BuyerRealestateAdapter(buyerlist,activity);

        realestateAdapterbuyer.setClickBuyerItem(this);

        // 创建菜单：
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景颜色
                        .setTextColor(Color.WHITE) // 文字颜色
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250)
                        .setHeight(MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);

            }
        };

        SwipeMenuItemClickListener menuItemClickListener=new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                // Captured when the menu item is tapped and used after the dialog is confirmed.
                final int position= menuBridge.getAdapterPosition();
                final BuyerInfoList buyerInfoList=buyerlist.get(position);

                final SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除买方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            if(buyerInfoList.getPersonInfoId()==0){
                                UIUtils.showToast(activity,"用户不存在");
                                return;
                            }
                            DeleteParticipatorRequest request=new DeleteParticipatorRequest(buyerInfoList.getPersonInfoId());
                            deleteParticipatorPresenter.deleteParticipator(request);
                            // The row is removed locally right after the request is sent and is
                            // not restored if the request fails. deleteParticipatorFailure only
                            // shows a toast.
                            realestateAdapterbuyer.notifyItemRemoved(position);
                            buyerlist.remove(buyerInfoList);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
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
        };

        binding.rvbuyer.setSwipeMenuItemClickListener(menuItemClickListener);
        binding.rvbuyer.setSwipeMenuCreator(swipeMenuCreator);
        binding.rvbuyer.setAdapter(realestateAdapterbuyer);
    }

    /**
     * Same flow as the buyer list, applied to sellerlist and realestateAdapterseller. A seller row
     * is also removed locally right after the delete request is sent.
     */
    private void initSellerAdapter() {

        binding.rvseller.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        realestateAdapterseller =new RealestateAdapter(sellerlist,activity);
        realestateAdapterseller.setClickSellerItem(this);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackgroundColor(activity.getResources().getColor(R.color.redcolor)) // 背景颜色
                        .setTextColor(Color.WHITE) // 文字颜色
                        .setImage(activity.getResources().getDrawable(R.mipmap.ic_del))
                        .setWidth(250)
                        .setHeight(MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);

            }
        };

        SwipeMenuItemClickListener menuItemClickListener=new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final SwipeMenuBridge menuBridge) {
                final int position= menuBridge.getAdapterPosition();
                final SellerInfoList sellerInfoList=sellerlist.get(position);

                final SelfDialog selfDialog = new SelfDialog(activity);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否删除卖方人员？");
                selfDialog.setYesOnclickListener("删除", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            menuBridge.closeMenu();
                            selfDialog.dismiss();
                            if(sellerInfoList.getPersonInfoId()==0){
                                UIUtils.showToast(activity,"用户不存在");
                                return;
                            }
                            DeleteParticipatorRequest request=new DeleteParticipatorRequest(sellerInfoList.getPersonInfoId());
                            deleteParticipatorPresenter.deleteParticipator(request);
                            realestateAdapterseller.notifyItemRemoved(position);
                            sellerlist.remove(sellerInfoList);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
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
        };

        binding.rvseller.setSwipeMenuItemClickListener(menuItemClickListener);
        binding.rvseller.setSwipeMenuCreator(swipeMenuCreator);
        binding.rvseller.setAdapter(realestateAdapterseller);
    }

    /**
     * Called by the adapters and also by uploadMatterInfo and updateFixList. Each call sets the
     * shared type and index before the activity starts the upload.
     */
    @Override
    public void onClickUploadBtn(MattersEvidence matter, int i, UPloadDB uPloadDB) {
        uploadMatterType=matter.getMattersType();//赋值记录当前上传的类别，供上传完按标识位获取对应证据
        uploadPosition=i;
        activity.onClickUploadBtn(matter,i,uPloadDB);
    }

    @Override
    public void onClickDownloadBtn(MattersEvidence matter, DownloadEvidenceDB db) {
        activity.downloadmatter(matter,db);
    }

    /**
     * The matter's type must be non-null because equals is called on it. The manager gets the
     * matching list and adapter. The upload runs only when the local file exists, and it uses the
     * uploadPosition field rather than i.
     */
    public void uploadFile(MattersEvidence matter,int i,UPloadDB ublDB){
        String matterType=matter.getMattersType();
        String filepath=matter.getLocalFile();

        if(matterType.equals("PZ")){
            uploadFileManager.setlistData(mattersPZAllData,adapter_pic);
        }else{
            uploadFileManager.setlistData(mattersLXData,adapter_video);
        }

        if(new File(filepath).exists()){
            uploadFileManager.upload(matter,uploadPosition,ublDB);
        }
    }

    /**
     * Appends and redraws the whole buyer list. The seller version below works the same way.
     */
    public void updateBuyer(BuyerInfoList buyer){
        buyerlist.add(buyer);
        realestateAdapterbuyer.notifyDataSetChanged();
    }

    public void updateSeller(SellerInfoList seller){
        sellerlist.add(seller);
        realestateAdapterseller.notifyDataSetChanged();
    }

    /**
     * Removes the photo row at the given index from the database, the adapter and the list. An
     * out-of-range index throws and is only printed.
     */
    public void updatePICSupplement(int position){
        try {
            MattersEvidence matter=mattersPZAllData.get(position);
            BaseApplication.dbManager.delete(matter);
            adapter_pic.notifyItemRemoved(position);
            mattersPZAllData.remove(matter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A buyer whose rncResultCode is 2 is ignored. Otherwise the item, its position and its person
     * id are stored for the face check result, and FaceLiveMainActivity is started with request
     * code 20.
     */
    @Override
    public void onClickBuyer(BuyerInfoList buyerInfoList, int i) {
        if(buyerInfoList.getRncResultCode()==2){
            return;
        }
        clickItembuyer=buyerInfoList;
        clickItemType="buyer";
        clickItemPosition=i;

        personInfoId=buyerInfoList.getPersonInfoId();
        Intent intent=new Intent(activity, FaceLiveMainActivity.class);
        intent.putExtra("type","1");
        activity.startActivityForResult(intent,20);
    }

    @Override
    public void onClickSeller(SellerInfoList sellerInfoList, int i) {
        if(sellerInfoList.getRncResultCode()==2){//已验证不再回调
            return;
        }
        clickItemSeller=sellerInfoList;
        clickItemPosition=i;
        clickItemType="seller";

        personInfoId=sellerInfoList.getPersonInfoId();
        Intent intent=new Intent(activity, FaceLiveMainActivity.class);
        intent.putExtra("type","1");
        activity.startActivityForResult(intent,20);
    }


    /**
     * Sends the face image path with the stored personInfoId and this forensicId. A failure is
     * ignored, so the row keeps its previous code.
     */
    public void updateParticipatorRna(String facePath){
        detailModel.modifyIdentityInfo(facePath, personInfoId,forensicId, new LoadDataListener<ParticipatorRnaResponse>() {
            @Override
            public void loadSuccess(ParticipatorRnaResponse response) {
                modifyParticipatorRnaSuccess(response);
            }

            @Override
            public void loadFailure(String error) {

            }
        });
    }

    /**
     * A result code of "2" marks the stored item with code 2 and puts it back at the stored
     * position, so the click handlers ignore it from then on. Any other code shows the response's
     * result text in a toast.
     */
    private void modifyParticipatorRnaSuccess(ParticipatorRnaResponse response){
        if("2".equals(response.getRncResultCode())){
            if("seller".equals(clickItemType)){
                clickItemSeller.setRncResultCode(2);
                sellerlist.remove(clickItemPosition);
                sellerlist.add(clickItemPosition,clickItemSeller);
                realestateAdapterseller.notifyItemChanged(clickItemPosition);
            }else if("buyer".equals(clickItemType)){
                clickItembuyer.setRncResultCode(2);
                buyerlist.remove(clickItemPosition);
                buyerlist.add(clickItemPosition,clickItembuyer);
                realestateAdapterbuyer.notifyItemChanged(clickItemPosition);
            }
        }else{
            UIUtils.showToast(activity,response.getRncResult());
        }

    }

    public void setdownloadMatter(MattersEvidence downloadFileMatter){
        this.downloadFileMatter=downloadFileMatter;
    }

    public void setuploadPosition(int i,MattersEvidence matter){
        uploadPosition=i;
        uploadMatterType=matter.getMattersType();
    }

    /**
     * Posts the work to the UI thread. The download-check flag is set on the whole adapter, so it
     * applies to every row bound after this, not only the redrawn one found by indexOf.
     */
    public void setCheckStatus(final MattersEvidence mattersEvidence, final boolean isCheckDownload){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if("PZ".equals(mattersEvidence.getMattersType())){
                    int position=mattersPZAllData.indexOf(mattersEvidence);
                    adapter_pic.setisCheckDownload(isCheckDownload);
                    adapter_pic.notifyItemChanged(position);
                }else{
                    int position=mattersLXData.indexOf(mattersEvidence);
                    adapter_video.setisCheckDownload(isCheckDownload);
                    adapter_video.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Like setCheckStatus, this sets an adapter-wide network flag to false and redraws only the
     * given row.
     */
    public void setnetWorkNoneStatus(final MattersEvidence mattersEvidence){//网络不正常状态设置
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if("PZ".equals(mattersEvidence.getMattersType())){
                    int position=mattersPZAllData.indexOf(mattersEvidence);
                    adapter_pic.setnetWorkIsConnect(false);
                    adapter_pic.notifyItemChanged(position);
                }else{
                    int position=mattersLXData.indexOf(mattersEvidence);
                    adapter_video.setnetWorkIsConnect(false);
                    adapter_video.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Sets both flags back to true without a redraw, so rows show the change the next time they
     * are bound.
     */
    public void setnetConnectStatus(){
        adapter_pic.setnetWorkIsConnect(true);
        adapter_video.setnetWorkIsConnect(true);
    }

    /**
     * Moves the Message to the main thread with the same once-only Observable pattern as
     * updateUiAdapter. The what value picks the action: 0 redraws download rows, 1 to 4 update the
     * current upload row, and 5 checks a finished download. Any other value does nothing, and
     * exceptions are only printed.
     */
    public void updateUi(final Message msg){
        Observable<Message> observable=Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) throws Exception {
                emitter.onNext(msg);
                emitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Message>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Message message) {
                try {
                    // Example: a row whose file path is "a/b.jpg" matches when callbackURL equals
                    // APP_HOST + "dataFile/range/downLoadPath?path=a/b.jpg". Every matching row in
                    // both lists is redrawn. A null callbackURL throws and is caught below.
                    if (message.what == 0) {
                        for (int i = 0; i < mattersPZAllData.size(); i++) {
                            String filePath = mattersPZAllData.get(i).getFilepath();
                            String downloadURL = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + filePath;
                            if (callbackURL.equals(downloadURL)) {
                                adapter_pic.notifyItemChanged(i);
                            }
                        }

                        for (int i = 0; i < mattersLXData.size(); i++) {
                            String filePath = mattersLXData.get(i).getFilepath();
                            String downloadURL = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + filePath;
                            if (callbackURL.equals(downloadURL)) {
                                adapter_video.notifyItemChanged(i);
                            }
                        }

                    } else if (message.what == 1) {
                        // message.obj carries the local file path, which getUploadPosition turns
                        // into the row index and the list type before the adapter status is set to
                        // 0.
                        forinceIsClick = true;
                        String path = message.obj.toString();
                        uploadPosition = getUploadPosition(path);
                        if ("PZ".equals(uploadMatterType)) {
                            adapter_pic.setUploadStatus(0);
                            adapter_pic.notifyItemChanged(uploadPosition, 0);
                        } else {
                            adapter_video.setUploadStatus(0);
                            adapter_video.notifyItemChanged(uploadPosition, 0);
                        }

                    } else if (message.what == 2) {
                        forinceIsClick = true;
                        // Prints the position from before this message, because the lookup by path
                        // happens on the next lines.
                        System.out.println("上传完成标识位：" + uploadPosition);
                        String path = message.obj.toString();
                        uploadPosition = getUploadPosition(path);
                        // Each branch reads the row for the completed path from the list chosen by
                        // uploadMatterType, which getUploadPosition has just set from that path.
                        if ("PZ".equals(uploadMatterType)) {
                            MattersEvidence matter = mattersPZAllData.get(uploadPosition);

                            adapter_pic.setUploadStatus(0);
                            adapter_pic.notifyItemChanged(uploadPosition, 0);
                            // Clears the isupload flag on the UPloadDB record for this file, then
                            // hands the row to the upload manager with shardPath.
                            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", matter.getLocalFile()), new KeyValue("isupload", false));


                            uploadFileManager.onUPloadForinceClick(matter,shardPath,uploadPosition);
                        } else {
                            MattersEvidence matter = mattersLXData.get(uploadPosition);
                            adapter_video.setUploadStatus(0);
                            adapter_video.notifyItemChanged(uploadPosition, 0);
                            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b().and("uploadurl", "=", matter.getLocalFile()), new KeyValue("isupload", false));

                            uploadFileManager.onUPloadForinceClick(matter,shardPath,uploadPosition);
                        }
                    } else if (message.what == 3) {
                        // Unlike 1 and 2, messages 3 and 4 carry no path and use the shared type
                        // and index as they stand.
                        if ("PZ".equals(uploadMatterType)) {
                            adapter_pic.notifyItemChanged(uploadPosition, 0);
                        } else {
                            adapter_video.notifyItemChanged(uploadPosition, 0);
                        }
                    } else if (message.what == 4) {
                        if ("PZ".equals(uploadMatterType)) {
                            adapter_pic.setUploadStatus(4);
                            adapter_pic.notifyItemChanged(uploadPosition, 0);
                        } else {
                            adapter_video.setUploadStatus(4);
                            adapter_video.notifyItemChanged(uploadPosition, 0);
                        }
                    } else if (message.what == 5) {//下载完进行核验
                        // Needs setdownloadMatter and setDownloadURL to have been called for this
                        // download. The digest is shown in a toast only when it is non-empty and
                        // the activity is still running.
                        String sha1 = downloadFileModel.getVerifySha1(downloadFileMatter, callbackURL);
                        long logID = downloadFileModel.getlogid(callbackURL);
                        String phoneModel = SystemTools.getTem_Model();
                        System.out.println("核验结果：" + sha1 + downloadFileMatter.getMattersType());
                        if (!activity.isFinishing() && !StringUtil.isNullOrEmpty(sha1)) {
                            Toast.makeText(activity, sha1, Toast.LENGTH_SHORT).show();
                        }
                        // The log request gets uid and the device model, with the current time
                        // passed for both timestamps.
                        UploadAppValidateDigestLogRequest request = new UploadAppValidateDigestLogRequest(logID, uid, phoneModel, sha1, System.currentTimeMillis(), System.currentTimeMillis());
                        downloadFileModel.uploadAppValidateDigestLog(request);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Resolves a local file path to its index in the photo or the video list, and sets
     * uploadMatterType to that list's type. The match is by getLocalFile. When no row matches,
     * the previous uploadPosition is returned unchanged, so callers keep pointing at the last known
     * row.
     */
    private int getUploadPosition(String path){
        for(int i=0;i<mattersPZAllData.size();i++){
            if(path.equals(mattersPZAllData.get(i).getLocalFile())){
                uploadMatterType="PZ";
                uploadPosition=i;
                return i;
            }
        }
        for(int i=0;i<mattersLXData.size();i++){
            if(path.equals(mattersLXData.get(i).getLocalFile())){
                uploadMatterType=mattersLXData.get(i).getMattersType();
                uploadPosition=i;
                return i;
            }
        }
        return uploadPosition;
    }

    /**
     * Resolves the row by path before redrawing it. The null checks let this run even when
     * initView has not yet created the adapters.
     */
    public void uploadError(String path){
        System.out.println("上传失败标识位："+uploadPosition);
        uploadPosition=getUploadPosition(path);

        if("PZ".equals(uploadMatterType)){
            if(adapter_pic!=null){
                adapter_pic.notifyItemChanged(uploadPosition, 0);
            }
        }else{
            if(adapter_video!=null){
                adapter_video.notifyItemChanged(uploadPosition, 0);
            }
        }
    }

    /**
     * Saves only while editing is allowed. An empty price is sent as 0; a price that is not a
     * number is not saved, and a submit says so.
     */
    public void modifyBDCinfo(boolean isSubmit){
        // Stored so the result callbacks know whether to report back to the activity. Example: ""
        // becomes "0" and is sent as 0, "12.5" is sent as 12.5, and "abc" fails to parse and
        // returns early.
        this.isSubmit=isSubmit;
        if(forinceIsClick){
            String money=binding.edHoseMoney.getText().toString();
            if(StringUtil.isNullOrEmpty(money)){
                money="0";
            }
            BigDecimal big;
            try {
                big=new BigDecimal(money);
            } catch (NumberFormatException e) {
                if(isSubmit){
                    activity.modifyResult(false,"请输入正确的房屋价格");
                }
                return;
            }
            // money was replaced with "0" when empty, so this condition always holds here and the
            // request is sent whenever the gate is open.
            if(!StringUtil.isNullOrEmpty(binding.editaddress.getText().toString())
                    ||!StringUtil.isNullOrEmpty(money)){
                ModifyBUCMatterInfoRequest request=
                        new ModifyBUCMatterInfoRequest(forensicId,binding.editaddress.getText().toString(),big);
                modifyBUCMatterPresenter.getModifyBDCMatterInfo(request);
            }
        }
    }

    /**
     * Silent saves, where isSubmit is false, ignore both the success and the error result.
     */
    @Override
    public void getModifyBDCMatterInfoResult(ModifyMattersInfoResponse response) {
        if(isSubmit){
            activity.modifyResult(true,"");
        }
    }

    @Override
    public void getModifyBDCMatterInfoError(Throwable throwable) {
        if(isSubmit){
            String message= ErrorUtils.showError(throwable);
            activity.modifyResult(false,message);
        }
    }

    @Override
    public void deleteParticipatorSuccess(BaseResponse response) {

    }

    @Override
    public void deleteParticipatorFailure(Throwable throwable) {
        UIUtils.showErrorToast(activity,throwable);
    }

    @Override
    public void onSupplementBtn(String path, int position) {
        activity.onSupplementBtn(path,position);
    }

    /**
     * The checks run in a fixed order and the first missing item shows its toast: address, price,
     * sellers, buyers, video evidence, then photo evidence.
     */
    public void submitForince(){//提交申办，判断是否已补充完全
        try{
        String money=binding.edHoseMoney.getText().toString();
        if(StringUtil.isNullOrEmpty(binding.editaddress.getText().toString())){
            UIUtils.showToast(activity,"请添加房屋坐落地址");
            return;
        }else if(StringUtil.isNullOrEmpty(money)){
            UIUtils.showToast(activity,"请添加房屋价格");
            return;
        }else if(sellerlist.size()==0){
            UIUtils.showToast(activity,"请添加卖方信息");
            return;
        }else if(buyerlist.size()==0){
            UIUtils.showToast(activity,"请添加买方信息");
            return;
        }else if(mattersLXData.size()==0){
            UIUtils.showToast(activity,"请添加录像证据");
            return;
        }else if(mattersPZAllData.size()==0){
            UIUtils.showToast(activity,"请添加拍照证据");
            return;
        }

            // Any local row still flagged isNeedUp "1" that has a non-empty crttime blocks the
            // submit. Example: two such rows, one with a crttime, give the toast. No rows at all,
            // or a null result, goes straight to modifyForince. A DbException is only printed, and
            // nothing is submitted.
            List<MattersEvidence> matterSQList=BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId","=",forensicId)
                    .and("isNeedUp","=","1").findAll();
            if(matterSQList!=null&&matterSQList.size()>0){
                 boolean isALLUp=true;
                for(int i=0;i<matterSQList.size();i++){
                    MattersEvidence matter=matterSQList.get(i);
                    if(!StringUtil.isNullOrEmpty(matter.getCrttime())){
                        isALLUp=false;
                    }
                }
                if(isALLUp){
                    activity.modifyForince();
                }else{
                    UIUtils.showToast(activity,"请先上传完证据");
                }
            }else{
                activity.modifyForince();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The record is deleted on the server only when all four lists are empty. The callback is
     * stored for deleteFileSuccess.
     */
    public void isNullForince(CallrefreshInterface callrefresh){
        if(mattersLXData.size()==0&&mattersPZAllData.size()==0&&sellerlist.size()==0&&buyerlist.size()==0){
            this.callrefreshInterface=callrefresh;
            DeleteEvidenceRequest request=new DeleteEvidenceRequest(forensicId);
            deleteEvidenceFilePresenter.deleteFile(request);
        }
    }

    @Override
    public void deleteFileSuccess(DeleteEvidenceResponse response) {
        // Passes forensicId back so the caller can refresh for the deleted record.
        if(callrefreshInterface!=null){
            callrefreshInterface.callrefresh(true,forensicId);
        }
    }

    /**
     * A failed delete is ignored, and the stored callback is not called.
     */
    @Override
    public void deleteFileFailure(Throwable throwable) {

    }
}
