/*
 * Binds a list of evidence records into rows that show a type icon, name, time, coordinates and
 * one action button whose label is worked out from the upload table (UPloadDB), the download table
 * (DownloadEvidenceDB), files on disk and adapter-wide flags. onBindViewHolder finds the row's
 * upload entry by local file path and its download entry by a URL built from the server file path,
 * then picks a label. ViewHolder.onClick runs both lookups again and dispatches on that label to
 * open, play, upload, download or supplement actions. The flags and listeners are read only during
 * bind and click, so a change shows only after rows are rebound. Transfers run in the registered
 * listeners. The adapter only updates labels, the shared SeverConfig flags and, for a finished
 * download, the evidence record.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ConfigUtils;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.NetworkUtil;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 列表
 */
public class EvidenceDetailAdapter extends RecyclerView.Adapter<EvidenceDetailAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so changes to it appear once the caller notifies the
     * adapter.
     */
    private List<MattersEvidence> mData;
    private Context context;
    private OnClickUploadBtn onClickUploadBtn;
    /**
     * Used only when isWillCode is true. If it is null, an icon click falls back to
     * FileUtil.checkMatter.
     */
    private OnIsWillOpenBtn onClickWillOpenBtn;
    private OnClickDownloadBtn downloadListener;
    private OnClickSupplementBtn supplementListener;
    /**
     * When true, icon clicks go to onClickWillOpenBtn, "拍照取证" rows can show the supplement button,
     * and clicking "等待上传中" sends the upload request again.
     */
    private boolean isWillCode = false;
    /**
     * When true, a row whose upload has not started reads ConfigUtils.getAutoUpConfig and shows
     * "等待上传中" if that value is "1".
     */
    private boolean isAuto = false; //本地上传配置
    /**
     * While true, every row whose label is not "打开" is relabelled "核验中" at bind.
     */
    private boolean isCheck = false; //远程数据核验中
    /**
     * When false, bind forces an upload label onto every row. Only the "108005" override is
     * applied after it.
     */
    private boolean netWorkIsConnect = true; //网络是否可用
    /**
     * Applies to all rows at once and overrides each row's own label at bind.
     */
    private int uploadStatus; //整体上传状态 2 等待中 3 暂停 4 完成 其他 未上传

    public EvidenceDetailAdapter(List<MattersEvidence> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    /**
     * Stores the flag only and does not notify the adapter; callers must trigger a rebind
     * themselves.
     */
    public void setisCheckDownload(boolean isChecking) {
        isCheck = isChecking;
    }

    public void setnetWorkIsConnect(boolean isConnect) {
        netWorkIsConnect = isConnect;
    }

    public void setUploadStatus(int status) {
        uploadStatus = status;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null. An empty list shows no rows.
        return mData.size();
    }

    public void setIsWillCode(boolean isWillCode) {
        this.isWillCode = isWillCode;
    }

    public void setClickIsWillOpenBtn(OnIsWillOpenBtn listener) {
        this.onClickWillOpenBtn = listener;
    }

    public void setClickUploadBtn(OnClickUploadBtn listener) {
        this.onClickUploadBtn = listener;
    }

    public void setdownloadListener(OnClickDownloadBtn listener) {
        this.downloadListener = listener;
    }

    public void setSupplementListener(OnClickSupplementBtn listener) {
        this.supplementListener = listener;
    }

    /**
     * downloadEvidenceDB is null when no download row exists yet for this record, as onClick can
     * pass it straight through.
     */
    public interface OnClickDownloadBtn {
        void onClickDownloadBtn(MattersEvidence mattersEvidence, DownloadEvidenceDB downloadEvidenceDB);
    }

    /**
     * uPloadDB is null when the file has no upload row yet, as in the "等待上传中" path of onClick.
     */
    public interface OnClickUploadBtn {
        void onClickUploadBtn(MattersEvidence mattersEvidence, int position, UPloadDB uPloadDB);
    }

    public interface OnIsWillOpenBtn {
        void onClickWillOpenBtn(MattersEvidence mattersEvidence);
    }

    public interface OnClickSupplementBtn {
        /**
         * Receives the record's file-list JSON string and the row's layout position.
         */
        void onSupplementBtn(String json, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evidence_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MattersEvidence mattersEvidence = mData.get(position);
        String type = mattersEvidence.getMattersType();
        String name = mattersEvidence.getEvname();
        String time = mattersEvidence.getCrttime();
        double latitude = mattersEvidence.getLatitude();
        double longitude = mattersEvidence.getLongitude();
        String timesign = mattersEvidence.getTimesign();
        String fileName = mattersEvidence.getName();
        String filePath = mattersEvidence.getFilepath();
        String localFilePath = mattersEvidence.getLocalFile();
        String isNeedUp = mattersEvidence.getIsNeedUp();

        // BigDecimal keeps the double's exact value, and setScale(6, HALF_UP) prints six decimals.
        // For example, 30.5 shows as "30.500000".
        BigDecimal latitudeDecimal = new BigDecimal(latitude);
        BigDecimal longitudeDecimal = new BigDecimal(longitude);
        BigDecimal roundedLatitude = latitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);
        BigDecimal roundedLongitude = longitudeDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);

        // A zero in either coordinate is treated as having no fix.
        if (longitude != 0 && latitude != 0) {
            holder.tvlocaltion.setText("E" + roundedLongitude + ",N" + roundedLatitude);
        } else {
            holder.tvlocaltion.setText("定位失败");
        }

        holder.tvname.setText(name);
        holder.tvtime.setText(time);

        // Records with no type get a fallback: a local path containing "mp4" becomes "LX", and any
        // other path becomes "LXPZ". With no local path the type is "LXPZ" and name is reassigned.
        // tvname is already set at that point, so the new name only affects the supplement checks
        // further down.
        if (StringUtil.isNullOrEmpty(type)) {
            if (!StringUtil.isNullOrEmpty(localFilePath)) {
                if (localFilePath.contains("mp4")) {
                    type = "LX";
                } else {
                    type = "LXPZ";
                }
            } else {
                type = "LXPZ";
                name = "文件关联失败";
            }
        }

        // Order matters here. An exact "PZ" gets the image icon, then any other type containing
        // "PZ" (such as "LXPZ") or "108009" gets the screenshot icon. A type that matches no
        // branch keeps the recycled holder's previous icon.
        if (type.equals("LY")) {
            holder.imagetype.setImageResource(R.mipmap.file_audio);
        } else if (type.equals("LX") || type.equals("108005")) {
            holder.imagetype.setImageResource(R.mipmap.file_video);
        } else if (type.equals("PZ")) {
            holder.imagetype.setImageResource(R.mipmap.file_image);
        } else if (type.contains("PZ") || type.equals("108009")) {
            holder.imagetype.setImageResource(R.mipmap.file_screenshot);
        } else if ("ZFY".equals(type)) {
            holder.imagetype.setImageResource(R.mipmap.file_device);
        } else if ("108005".equals(type)) {
            holder.imagetype.setImageResource(R.mipmap.file_device);
        }
        try {
            //上传数据库
            UPloadDB upLoadState = null;
            // The upload row is keyed by the full local path in column uploadurl. Without a local
            // path, upLoadState stays null.
            if (!StringUtil.isNullOrEmpty(localFilePath)) {
                upLoadState = BaseApplication.dbManager.selector(UPloadDB.class)
                        .where("uploadurl", "=", mattersEvidence.getLocalFile())
                        .findFirst();
            }

            // onClick builds this same URL, and both must match the stored downloadurl exactly to
            // find the row.
            String downLoadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + mattersEvidence.getFilepath();
            //下载数据库
            DownloadEvidenceDB downloadEvidenceDB = BaseApplication.dbManager.selector(DownloadEvidenceDB.class)
                    .where("downloadurl", "=", downLoadUrl)
                    .findFirst();


            // The defaults mean that a record with no download row compares as not downloading and
            // not paused.
            String downloadStatus = "";
            boolean isdownLoad = false;
            if (downloadEvidenceDB != null) {
                downloadStatus = downloadEvidenceDB.getDownloadStatus();
                isdownLoad = downloadEvidenceDB.isIsdownload();
            }

            int progress = 0;
            boolean isUpLoad = false;
            if (upLoadState != null) {
                isUpLoad = upLoadState.isIsupload();
                progress = upLoadState.getProgress();
            }

            // The row button's label doubles as its state: ViewHolder.onClick dispatches on this
            // exact text, so any label changed here must match a branch there. This first
            // setText("关联") is always overwritten by the percentage on the next line, so an upload
            // at 100 shows "100%", which onClick routes to the upload listener. A recycled holder
            // starts clickable, at the layout's text size.
            holder.btn.setClickable(true);
            holder.btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.btnTextSize);
            if (isUpLoad) {
                if (progress == 100) {
                    holder.btn.setText("关联");
                }
                holder.btn.setText(progress + "%");
                holder.btn.setClickable(true);
            } else if (isdownLoad) {
                // The downloaded copy's file name depends on the record. For ZFY records it is the
                // last segment of filepath, for others it is getName, and a non-empty local file
                // overrides both with its own last segment. For example, filepath "a/b/c.mp4"
                // gives FILE_DOWNLOAD + "c.mp4".
                String downloadPath;
                if ("ZFY".equals(mattersEvidence.getMattersType())) {
                    downloadPath = SeverConfig.FILE_DOWNLOAD + mattersEvidence.getFilepath().substring(mattersEvidence.getFilepath().lastIndexOf("/") + 1, mattersEvidence.getFilepath().length());
                } else {
                    downloadPath = SeverConfig.FILE_DOWNLOAD + fileName;
                }
                if (!StringUtil.isNullOrEmpty(mattersEvidence.getLocalFile())) {
                    String fileNameSrc = mattersEvidence.getLocalFile().substring(mattersEvidence.getLocalFile().lastIndexOf("/") + 1, mattersEvidence.getLocalFile().length());
                    downloadPath = SeverConfig.FILE_DOWNLOAD + fileNameSrc;
                }
                File downloadFile = new File(downloadPath);
                // File.length returns 0 for a file that does not exist, so this is read before the
                // exists check.
                long localFileSize = downloadFile.length();
                if (downloadFile.exists()) {
                    // ZFY records are compared against getCodecSize and all others against
                    // getFilesize. An exact byte match means the download is complete.
                    long serverSize;
                    if ("ZFY".equals(mattersEvidence.getMattersType())) {
                        serverSize = mattersEvidence.getCodecSize();
                    } else {
                        serverSize = mattersEvidence.getFilesize();
                    }
                    if (localFileSize == serverSize) {
                        holder.btn.setText("打开");
                        holder.btn.setClickable(true);
                    } else {
                        if (downloadStatus.equals(DownloadEvidenceDB.DOWNLOADING) && isdownLoad) {
                            if (serverSize > 0) {
                                // The multiplication is done in long before the cast. For example,
                                // 3,000,000 of 12,000,000 bytes gives 25, shown as "25%".
                                int percent = (int) (localFileSize * 100 / serverSize);
                                holder.btn.setText(percent + "%");
                            } else {
                                holder.btn.setText("重新下载");
                            }
                        } else if (downloadStatus.equals(DownloadEvidenceDB.PAUSED)) {
                            // A paused download that left an empty file has that file deleted and
                            // shows "下载", so the next attempt starts from nothing.
                            if (localFileSize != 0) {
                                holder.btn.setText("继续下载");
                            } else {
                                holder.btn.setText("下载");
                                downloadFile.delete();
                            }
                        }
                    }
                } else {
                    holder.btn.setText("下载");
                }
            } else {
                // isNeedUp "1" means an upload is still needed, "2" offers upload, and any other
                // value, including the "5" set after a finished download, offers "打开".
                if (!StringUtil.isNullOrEmpty(localFilePath)) { //本地有值
                    if ("1".equals(isNeedUp)) { //需要上传
                        if (StringUtil.isNullOrEmpty(timesign)) { //时间戳空
                            // Without a timestamp the row is locked. onClick has no action for
                            // this label.
                            holder.btn.setText("固证中");
                            holder.btn.setClickable(false);
                        } else if (progress == 100) { //上传完成
                            // upLoadState is non-null here because progress can only reach 100
                            // from it. The needed slice count is the file size divided by 1 MiB,
                            // rounded up; for example, 2,621,440 bytes gives 2 full slices plus a
                            // remainder, so 3. A match shows "文件校验中", which onClick sends to the
                            // upload listener. A mismatch offers "继续上传".
                            int sliceCount = upLoadState.getSliceCount();
                            File file = new File(localFilePath);
                            long fileSize = file.length();
                            long bufferSize = 1024 * 1024;
                            int realCount;
                            if (fileSize % bufferSize == 0) {
                                realCount = (int) (file.length() / bufferSize);
                            } else {
                                realCount = (int) (file.length() / bufferSize + 1);
                            }
                            if (sliceCount == realCount) {
                                holder.btn.setText("文件校验中");
                            } else {
                                holder.btn.setText("继续上传");
                            }
                            holder.btn.setClickable(true);
                        } else if (progress != 0) { //进度不为0
                            holder.btn.setText("继续上传");
                            holder.btn.setClickable(true);
                        } else {
                            if (isAuto) { //自动上传
                                String autoUpload = ConfigUtils.getAutoUpConfig(context);
                                if ("1".equals(autoUpload)) { //允许自动上传
                                    holder.btn.setText("等待上传中");
                                } else {
                                    holder.btn.setText("上传");
                                }
                            } else {
                                holder.btn.setText("上传");
                            }
                            holder.btn.setClickable(true);
                        }
                    } else if ("2".equals(isNeedUp)) {
                        holder.btn.setText("上传");
                        holder.btn.setClickable(true);
                    } else {
                        holder.btn.setText("打开");
                        holder.btn.setClickable(true);
                    }
                } else { //本地无值
                    if ("1".equals(isNeedUp)) { //需要上传
                        // setTextSize(10) is in sp. The next bind restores the layout size through
                        // btnTextSize at the top of this block.
                        holder.btn.setTextSize(10);
                        holder.btn.setText("文件已删除");
                    } else {
                        // Without a local file, the downloaded copy is named by the last segment
                        // of the server filepath.
                        String fileNameLong = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                        String downloadFilePath = SeverConfig.FILE_DOWNLOAD + fileNameLong;
                        File downloadFile = new File(downloadFilePath);
                        if (downloadFile.exists()) {
                            long serverSize;
                            if ("ZFY".equals(mattersEvidence.getMattersType())) {
                                serverSize = mattersEvidence.getCodecSize();
                            } else {
                                serverSize = mattersEvidence.getFilesize();
                            }
                            // The shared download flag is cleared whenever a downloaded copy
                            // exists for this row.
                            SeverConfig.isDownloadMatter = false;
                            if (downloadFile.length() == serverSize) {
                                holder.btn.setText("打开");
                                // A complete copy that still has a download row finishes the
                                // download. The row is deleted, isNeedUp is set to "5" and
                                // localFile points to the copy, all saved. Later binds then take
                                // the local-file branch and show "打开".
                                if (downloadEvidenceDB != null) { //下载完成
                                    BaseApplication.dbManager.delete(downloadEvidenceDB);
                                    mattersEvidence.setIsNeedUp("5");
                                    mattersEvidence.setLocalFile(downloadFilePath);
                                    BaseApplication.dbManager.saveOrUpdate(mattersEvidence);
                                }
                            } else {
                                holder.btn.setText("继续下载");
                            }
                        } else {
                            holder.btn.setText("下载");
                        }
                    }
                }
            }
            // The overrides run in order, so later ones win: overall upload status, then
            // verification, then network, then "108005" forcing "播放".
            if (uploadStatus == 2) {
                holder.btn.setText("等待中");
            } else if (uploadStatus == 3) {
                holder.btn.setText("继续上传");
            } else if (uploadStatus == 4) {
                holder.btn.setText("打开");
            }
            if (isCheck && !"打开".equals(holder.btn.getText().toString())) {
                holder.btn.setText("核验中");
            }
            // Offline rows get "继续上传" if an upload row exists and "上传" otherwise, download rows
            // included.
            if (!netWorkIsConnect) {
                if (upLoadState != null) {
                    holder.btn.setText("继续上传");
                } else {
                    holder.btn.setText("上传");
                }
            }
            if ("108005".equals(type)) {
                holder.btn.setText("播放");
            }

            // The supplement button shows only for the named evidence kinds; other rows hide it.
            holder.btnsupplement.setVisibility(View.GONE);
            // For "拍照取证" rows the button appears only while isNeedUp is "1".
            if (isWillCode && "拍照取证".equals(name)) { //证据标识 名称
                try {
                    String isUp = mattersEvidence.getIsNeedUp();
                    if ("1".equals(isUp)) {
                        holder.btnsupplement.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnsupplement.setVisibility(View.GONE);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            // "拍照资料" rows also need a non-empty file-list JSON. With an empty one, the earlier
            // GONE stays.
            if ("拍照资料".equals(name)) {
                try {
                    String fileListJson = mattersEvidence.getFileListJson();
                    if (!StringUtil.isNullOrEmpty(fileListJson)) {
                        String isUp = mattersEvidence.getIsNeedUp();
                        if ("1".equals(isUp)) {
                            holder.btnsupplement.setVisibility(View.VISIBLE);
                        } else {
                            holder.btnsupplement.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires onClickUploadBtn to be set. It is used by the "上传", "等待上传中" and resume paths, while
     * "100%" and "文件校验中" call the listener directly.
     */
    private void notifyUploadClick(final MattersEvidence mattersEvidence, final int position, final UPloadDB uPloadDB) {
        onClickUploadBtn.onClickUploadBtn(mattersEvidence, position, uPloadDB);
    }

    /**
     * An inner (non-static) class, so click handling can read mData, context, the flags and the
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imagetype;
        public TextView tvname;
        public TextView tvtime;
        public TextView tvlocaltion;
        public TextView tvdetailinfo;
        public Button btn;
        public Button btnsupplement;
        /**
         * Captured in pixels from the layout before any change, so bind can undo the 10sp size
         * used for "文件已删除".
         */
        private final float btnTextSize;

        ViewHolder(View view) {
            super(view);
            imagetype = view.findViewById(R.id.imagetype);
            tvname = view.findViewById(R.id.tvname);
            tvtime = view.findViewById(R.id.tvtime);
            tvlocaltion = view.findViewById(R.id.tvlocaltion);
            tvdetailinfo = view.findViewById(R.id.tvdetailinfo);
            btn = view.findViewById(R.id.btn);
            btnsupplement = view.findViewById(R.id.btnsupplement);
            btnTextSize = btn.getTextSize();
            // All four clickable views share this listener, and onClick tells them apart by view
            // id.
            btn.setOnClickListener(this);
            imagetype.setOnClickListener(this);
            tvdetailinfo.setOnClickListener(this);
            btnsupplement.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The layout position indexes mData, so the list must still match what was last bound.
            final int position = getLayoutPosition();
            final MattersEvidence mattersEvidence = mData.get(getLayoutPosition());
            if (viewId == R.id.imagetype) {
                if (isWillCode) {
                    if (onClickWillOpenBtn != null) {
                        onClickWillOpenBtn.onClickWillOpenBtn(mattersEvidence);
                    } else {
                        FileUtil.checkMatter(context, mattersEvidence);
                    }
                } else {
                    FileUtil.checkMatter(context, mattersEvidence);
                }
            } else if (viewId == R.id.btnsupplement) {
                if (supplementListener != null) {
                    supplementListener.onSupplementBtn(mattersEvidence.getFileListJson(), position);
                }
            } else if (viewId == R.id.btn) {
                try {
                    // The label is the only state carried over from bind. Both database rows are
                    // queried again so the click sees the current entries.
                    String event = btn.getText().toString();

                    //上传表
                    UPloadDB uPloadDB = BaseApplication.dbManager.selector(UPloadDB.class)
                            .where("uploadurl", "=", mattersEvidence.getLocalFile())
                            .findFirst();
                    //下载表
                    String downLoadUrl = SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + mData.get(position).getFilepath();
                    DownloadEvidenceDB downloadEvidenceDB = BaseApplication.dbManager.selector(DownloadEvidenceDB.class)
                            .where("downloadurl", "=", downLoadUrl)
                            .findFirst();
                    // "打开" opens the record the same way an icon click does.
                    if ("打开".equals(event)) {
                        FileUtil.checkMatter(context, mattersEvidence);
                    } else if ("播放".equals(event)) {
                        Intent record = new Intent(context, RecordVideoViewActivity.class);
                        record.putExtra("recordurl", mattersEvidence.getFileUrl());
                        context.startActivity(record);
                    } else if ("固证中".equals(event)) {

                    } else if ("100%".equals(event) || "文件校验中".equals(event)) {
                        onClickUploadBtn.onClickUploadBtn(mattersEvidence, position, uPloadDB);
                    } else if ("下载".equals(event) || "继续下载".equals(event)) {
                        // While the shared isDownloadMatter flag is set, the request goes straight
                        // to the listener as "等待下载中", with no network check.
                        if (SeverConfig.isDownloadMatter) {
                            btn.setText("等待下载中");
                            downloadListener.onClickDownloadBtn(mattersEvidence, downloadEvidenceDB);
                        } else {
                            boolean isNetwork = NetworkUtil.isNetworkConnected(context);
                            if (isNetwork) {
                                // Creates the download folder before the listener writes into it.
                                File fileDownload = new File(SeverConfig.FILE_DOWNLOAD);
                                if (!fileDownload.exists()) {
                                    fileDownload.mkdirs();
                                }
                                if (downloadEvidenceDB != null) {
                                    String downloadPath = SeverConfig.FILE_DOWNLOAD + mattersEvidence.getName();
                                    File downloadFile = new File(downloadPath);
                                    // The percentage is shown only when a partial file exists and
                                    // a server size is stored; otherwise the row waits.
                                    if (downloadFile.exists() && downloadEvidenceDB.getServerFilesize() > 0) {
                                        // Progress here divides by the stored server size, when
                                        // there is one. The local path uses getName, which is a
                                        // different name from the one binding uses for ZFY or
                                        // local-file rows.
                                        int percent = (int) (downloadFile.length() * 100 / downloadEvidenceDB.getServerFilesize());
                                        btn.setText(percent + "%");
                                    } else {
                                        btn.setText("等待下载中");
                                    }
                                } else {
                                    btn.setText("等待下载中");
                                }
                                downloadListener.onClickDownloadBtn(mattersEvidence, downloadEvidenceDB);
                            } else {
                                // When offline, the shared download flag is cleared and the user
                                // gets a toast, and the listener is not called.
                                SeverConfig.isDownloadMatter = false;
                                UIUtils.showToast(context, "网络连接不可用，请检查网络设置。");
                            }
                        }
                    } else if ("上传".equals(event)) {
                        String upLoadFilePath = mattersEvidence.getLocalFile();
                        // Upload needs a non-empty local path to a file that exists on disk.
                        if (!StringUtil.isNullOrEmpty(upLoadFilePath) && new File(upLoadFilePath).exists()) {
                            if (uPloadDB != null) {
                                // A row already marked as uploading clears the shared
                                // isUploadMatter flag before it is handed to the listener.
                                if (uPloadDB.isIsupload()) {
                                    SeverConfig.isUploadMatter = false;
                                }
                                // Shows the stored progress; for example, a stored 40 shows "40%".
                                btn.setText(uPloadDB.getProgress() + "%");
                                notifyUploadClick(mattersEvidence, position, uPloadDB);
                            } else {
                                btn.setText("等待上传中");
                                notifyUploadClick(mattersEvidence, position, uPloadDB);
                            }
                        } else {
                            UIUtils.showToast(context, "本地文件不存在，无法上传");
                        }
                    } else if ("等待上传中".equals(event) || "等待下载中".equals(event)) {
                        if (isWillCode && "等待上传中".equals(event)) {
                            notifyUploadClick(mattersEvidence, position, uPloadDB);
                        }
                    } else if (uPloadDB != null) {
                        if (uPloadDB.isIsupload()) {
                            SeverConfig.isUploadMatter = false;
                        }
                        if ("继续上传".equals(event)) {
                            btn.setText("等待上传中");
                        } else {
                            btn.setText(uPloadDB.getProgress() + "%");
                        }
                        notifyUploadClick(mattersEvidence, position, uPloadDB);
                    } else if (downloadEvidenceDB != null) {
                        btn.setText("继续下载");
                        SeverConfig.isDownloadMatter = false;
                        downloadListener.onClickDownloadBtn(mattersEvidence, downloadEvidenceDB);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
