/*
 * Sends one multipart enrollment request: eight file parts plus nine text or number fields. Every
 * argument goes unchanged to IdentityService.companyEnroll on the upload client. The answer
 * arrives asynchronously, and each request ends in exactly one view call: showEnrollResult for a
 * parsed body, showEnrollFail otherwise.
 */
package com.brinenor.aenterprise.ui.enotary.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.enotary.contract.CompanyEnrollContract;
import com.brinenor.aenterprise.ui.response.CompanyEnrollResponse;
import com.brinenor.aenterprise.ui.services.IdentityService;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Enrolls a company: the legal representative's and the operator's ID cards and faces, the
 * business licence and the delegation letter, with the registrant's role and the company's name
 * and code. A refusal (a non-2xx answer, as an HttpException) or a failed request goes to
 * showEnrollFail.
 */
public class CompanyEnrollPersenter {

    private final CompanyEnrollContract.View view;

    public CompanyEnrollPersenter(CompanyEnrollContract.View view) {
        this.view = view;
    }

    /**
     * All seventeen parameters are positional, and several of the same type sit side by side (the
     * file parts, and the name and number strings). Swapping two of them still compiles but sends
     * the wrong field, so callers must follow this order exactly as companyEnroll declares it.
     */
    public void companyEnroll(MultipartBody.Part uploadFileCorp1, MultipartBody.Part uploadFileCorp2,
                              MultipartBody.Part uploadFileOper1, MultipartBody.Part uploadFileOper2,
                              MultipartBody.Part uploadFileBusiLic, MultipartBody.Part uploadFileCorpBiom,
                              MultipartBody.Part uploadFileOperBiom, MultipartBody.Part uploadFileDaletter,
                              String registrantRole, long uid, String operName, int certType, String operCertNo,
                              String agentName, String agentNo, String companyName, String companyCode) {
        OkHttpUtils.getUploadInstance().create(IdentityService.class)
                .companyEnroll(uploadFileCorp1, uploadFileCorp2, uploadFileOper1, uploadFileOper2, uploadFileBusiLic,
                        uploadFileCorpBiom, uploadFileOperBiom, uploadFileDaletter, registrantRole, uid, operName, certType,
                        operCertNo, agentName, agentNo, companyName, companyCode)
                .enqueue(new Callback<CompanyEnrollResponse>() {
                    @Override
                    public void onResponse(Call<CompanyEnrollResponse> call, Response<CompanyEnrollResponse> response) {
                        // Whatever the parsed body says, it goes to showEnrollResult, which must
                        // read the server's own result fields to tell acceptance from refusal.
                        if (response.body() != null) {
                            view.showEnrollResult(response.body());
                        } else {
                            view.showEnrollFail(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyEnrollResponse> call, Throwable t) {
                        // Covers requests that never got an answer and answers whose body could
                        // not be converted.
                        view.showEnrollFail(t);
                    }
                });
    }
}
