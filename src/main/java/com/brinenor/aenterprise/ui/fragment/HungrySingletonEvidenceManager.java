/*
 * Holds two process-wide Matter lists and one EvidenceListAdapter in static fields, each created
 * on the first getter call. The instance from getInstance carries no state of its own.
 */
package com.brinenor.aenterprise.ui.fragment;

import com.brinenor.aenterprise.adapter.EvidenceListAdapter;
import com.brinenor.aenterprise.bean.Matter;

import java.util.ArrayList;
import java.util.List;

public class HungrySingletonEvidenceManager {

    private static final HungrySingletonEvidenceManager mInstance = new HungrySingletonEvidenceManager();


    /**
     * Public fields can be assigned directly, which bypasses the lazy creation in the getters.
     */
    public static List<Matter> mMatters;
    public static List<Matter> mattersLocal;
    public static EvidenceListAdapter mAdapter;


    private HungrySingletonEvidenceManager() {

    }


    public static HungrySingletonEvidenceManager getInstance() {
      return mInstance;
    }


    public static List<Matter> getmatters() {
        if (mMatters == null) {
            mMatters = new ArrayList<>();
        }
        return mMatters;
    }

    public static List<Matter> getlocalmatters() {
        if (mattersLocal == null) {
            mattersLocal = new ArrayList<>();
        }
        return mattersLocal;
    }



    public static EvidenceListAdapter getmAdapter() {
        if (mAdapter == null) {
            mAdapter = new EvidenceListAdapter();
        }
        return mAdapter;
    }


}
