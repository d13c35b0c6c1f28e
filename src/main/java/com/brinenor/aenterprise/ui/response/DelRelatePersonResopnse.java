package com.brinenor.aenterprise.ui.response;

/**
 * The answer of deleting a testament case's related person.
 */
public class DelRelatePersonResopnse extends BaseResponse {
}
