package com.brinenor.aenterprise.ui.response;

/**
 * The case's address and price were saved (retCode 0) or why not.
 */
public class ModifyMattersInfoResponse extends BaseResponse {
}
