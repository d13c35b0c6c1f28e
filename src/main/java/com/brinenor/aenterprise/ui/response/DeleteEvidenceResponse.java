package com.brinenor.aenterprise.ui.response;

/**
 * The forensic was deleted (retCode 0) or why not.
 */
public class DeleteEvidenceResponse extends BaseResponse {
}
