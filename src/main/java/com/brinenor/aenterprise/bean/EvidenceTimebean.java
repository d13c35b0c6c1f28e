package com.brinenor.aenterprise.bean;

/**
 * The evidence that a capture screen hands back as JSON (matterjson); Home reads its forensic.
 */
public class EvidenceTimebean {

    private String strforensicId;

    public String getStrforensicId() {
        return strforensicId;
    }

    public void setStrforensicId(String strforensicId) {
        this.strforensicId = strforensicId;
    }
}
