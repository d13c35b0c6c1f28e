package com.brinenor.aenterprise.ui.response;

/**
 * The answer of a face check: retCode 0 when the face is the signed-in person's.
 */
public class VerifyPersonFaceResopnse extends BaseResponse {
}
