package com.brinenor.aenterprise.fixmatter;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;
import com.brinenor.aenterprise.ui.services.GetTimeSignServise;
import com.brinenor.aenterprise.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import retrofit2.Response;

/**
 * What the time-stamp repairs share: the local evidence still waiting for upload, and asking the
 * server for the time sign of a record's digest and storing it, as UploadFileManager does when it
 * posts a record. Called on a background thread, so the server call is synchronous.
 */
final class TimeSignFix {

    /** What a record keeps when its time-sign request failed at the interface. */
    static final String FAILED_TIMESIGN = "timesign";
    /** The time-sign service code that UploadFileManager sends too. */
    private static final String TIMESIGN_CODE = "102010";

    private TimeSignFix() {
    }

    /** Local evidence still to be uploaded (isNeedUp "1"). */
    static List<MattersEvidence> waitingForUpload() throws DbException {
        List<MattersEvidence> matters = BaseApplication.dbManager.selector(MattersEvidence.class)
                .where("isNeedUp", "=", "1").findAll();
        // An empty list replaces null, so callers can loop without checking.
        return matters == null ? new ArrayList<MattersEvidence>() : matters;
    }

    /**
     * Asks for the time sign of the record's digest (the SHA-1 of its local file when it has
     * none) and stores it with the digest and the signed time as the fix time. Returns false and
     * leaves the record as it was when there is nothing to sign or the server does not sign.
     */
    static boolean sign(MattersEvidence matter) {
        String timedigest = matter.getTimedigest();
        try {
            // Without a stored digest the local file is hashed. A missing path, or a path that is
            // not a file, leaves nothing to sign.
            if (StringUtil.isNullOrEmpty(timedigest)) {
                if (StringUtil.isNullOrEmpty(matter.getLocalFile()) || !new File(matter.getLocalFile()).isFile()) {
                    return false;
                }
                timedigest = sha1(matter.getLocalFile());
            }
            // The digest sent is the one stored below, so a stored time sign always belongs to the
            // stored digest.
            GetTimeSignRequest request = new GetTimeSignRequest(timedigest, TIMESIGN_CODE, matter.getLocalFile());
            // execute() blocks until the server answers, so this must not run on the main thread.
            Response<GetTimeSignReponse> response = OkHttpUtils.getJsonInstance().create(GetTimeSignServise.class)
                    .getTimeSign(request).execute();
            GetTimeSignReponse body = response.body();
            // A missing body, data or time sign, or a non-zero retCode, counts as not signed, and
            // nothing is written.
            if (body == null || body.getRetCode() != 0 || body.getData() == null
                    || StringUtil.isNullOrEmpty(body.getData().getTimeSign())) {
                return false;
            }
            String timesign = body.getData().getTimeSign();
            // The server's time wins. Without one, the record keeps its own fix time.
            String fixtime = StringUtil.isNullOrEmpty(body.getData().getTime()) ? matter.getFixtime() : body.getData().getTime();
            // Rows are matched by crttime, so every row sharing that crttime gets this time sign.
            BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b("crttime", "=", matter.getCrttime()),
                    new KeyValue("timesign", timesign), new KeyValue("timedigest", timedigest), new KeyValue("fixtime", fixtime));
            // The record in hand is changed only after the database update succeeded, so it
            // matches the stored row whenever true is returned.
            matter.setTimesign(timesign);
            matter.setTimedigest(timedigest);
            matter.setFixtime(fixtime);
            return true;
        } catch (IOException e) {
            // the network failed or the database did not take it (DbException is an IOException)
            e.printStackTrace();
        }
        // Reached only after an IOException.
        return false;
    }

    /**
     * Lowercase hex SHA-1 of the file, 40 characters long. The file is read in 8 KB blocks, so a
     * large recording is never loaded whole.
     */
    private static String sha1(String path) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two digits per byte with the leading zero kept: 0x0a gives "0a" and 0xff gives
                // "ff". The 20 digest bytes give 40 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1. It is passed on as an IOException so that
            // sign() treats it like a read failure.
            throw new IOException(e);
        }
    }
}
