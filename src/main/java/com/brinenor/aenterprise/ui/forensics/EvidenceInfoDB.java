package com.brinenor.aenterprise.ui.forensics;

import android.content.Context;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.RoleInfo;

import org.xutils.db.sqlite.WhereBuilder;

import java.util.List;

/**
 * The rows a video capture keeps in the evidence table while it records (the video, the
 * screenshots' folder), so a recording cut off by the app's end is still on the phone; a capture
 * that ends normally, or that the user leaves, deletes them again (its evidence then travels in
 * the result). A witness video's rows are of the witness kind (取证方式 见证录音录像).
 */
public class EvidenceInfoDB {

    /**
     * Stored as obtainWay on witness rows, in place of the evidence's own eType.
     */
    static final String WITNESS = "见证录音录像";

    public static void saveInfoToDB(Context context, EvidenceTimebean bean) {
        save(bean, bean.geteType());
    }

    /**
     * Differs from saveInfoToDB only in the obtainWay stored.
     */
    public static void saveWitnessInfoToDB(Context context, EvidenceTimebean bean, RoleInfo roleInfo) {
        save(bean, WITNESS);
    }

    /**
     * Matches on key and package UUID, so a row with the same time and type in another package
     * stays. A failure is logged and the remaining beans are still deleted.
     */
    public static void deleteExit(List<EvidenceTimebean> beans) {
        for (EvidenceTimebean bean : beans) {
            try {
                BaseApplication.dbManager.delete(MattersEvidence.class, WhereBuilder.b("crttime", "=", key(bean))
                        .and("evidencePackageUUID", "=", bean.getEvidencePackageUUID()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Witness rows use the same key, so the same delete applies.
     */
    public static void deleteWitnessExit(List<EvidenceTimebean> beans) {
        deleteExit(beans);
    }

    private static void save(EvidenceTimebean bean, String obtainWay) {
        MattersEvidence row = new MattersEvidence();
        row.setCrttime(key(bean));
        row.setCreateTime(bean.getCreateTime());
        // strforensicId must be a decimal integer. A NumberFormatException here is outside the try
        // and escapes, so nothing is saved.
        row.setForensicId(Integer.parseInt(bean.getStrforensicId()));
        row.setMattersType(bean.getEvidenceType());
        row.setEvname(bean.geteType());
        row.setObtainWay(obtainWay);
        row.setLocalFile(bean.getPath());
        row.setEvidencePackageUUID(bean.getEvidencePackageUUID());
        row.setStartTimeSource(bean.getStartTimeSource());
        row.setEndTimeSource(bean.getEndTimeSource());
        row.setFixTimeSource(bean.getFixTimeSource());
        row.setFileListJson(bean.getFileListJson());
        row.setLatitude(bean.getLatitude());
        row.setLongitude(bean.getLongitude());
        row.setDetailAddress(bean.getDetailAddress());
        row.setIsNeedUp("1");
        try {
            // A failed save is only logged; the capture goes on without its row.
            BaseApplication.dbManager.saveOrUpdate(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A row's key: its time and type, so the video and its screenshots' folder are two rows. */
    private static String key(EvidenceTimebean bean) {
        // createTime X with evidence types 1 and 2 gives the keys "X 1" and "X 2".
        return bean.getCreateTime() + " " + bean.getEvidenceType();
    }
}
