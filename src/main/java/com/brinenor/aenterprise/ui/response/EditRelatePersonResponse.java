package com.brinenor.aenterprise.ui.response;

/**
 * The answer of changing a testament case's related person.
 */
public class EditRelatePersonResponse extends BaseResponse {
}
