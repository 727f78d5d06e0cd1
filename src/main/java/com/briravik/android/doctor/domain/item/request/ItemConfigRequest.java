/*
 * Retrofit endpoints for loading study settings: configuration, patient QR-code display,
 * permissions, photo forms and a special JS config file. Each takes an argument class that adds no
 * fields, so only the base request fields are sent.
 */
package com.briravik.android.doctor.domain.item.request;

import android.annotation.SuppressLint;

import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.item.response.ItemPhotoFormsResponse;
import com.briravik.android.doctor.domain.item.response.ItemSpecialJSFileResponse;
import com.briravik.android.doctor.domain.item.response.ShowPatientQRCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The SuppressLint marks silence the lint check that asks for a Parcelable CREATOR field on these
 * empty argument classes.
 */
public interface ItemConfigRequest {
    //项目配置
    @SuppressLint("ParcelCreator")
    class ItemConfigReqArgs extends BaseRequestCompleteArguments {
    }

    /**
     * Fetches the study configuration.
     */
    @POST("my/study-config")
    Observable<ItemConfigResponse> getItemConfig(@Body ItemConfigReqArgs reqArgs);

    /**
     * Carries only base fields.
     */
    @SuppressLint("ParcelCreator")
    class IsShowPatientQRCodeReqArgs extends BaseRequestCompleteArguments {
    }

    /**
     * Asks whether the patient applet QR code should be shown.
     */
    @POST("followmini/patient/show-applet-qrcode")
    Observable<ShowPatientQRCodeResponse> showPatientQrCode(@Body IsShowPatientQRCodeReqArgs reqArgs);

    //项目权限查询
    @SuppressLint("ParcelCreator")
    class ItemPermissionReqArgs extends BaseRequestCompleteArguments {
    }

    /**
     * Fetches the current user's study permissions.
     */
    @POST("study/spell-rbac")
    Observable<ItemPermissionResponse> getItemPermission(@Body ItemPermissionReqArgs reqArgs);

    //图片接口
    @SuppressLint("ParcelCreator")
    class ItemPhotoFormsReqArgs extends BaseRequestCompleteArguments {
    }

    /**
     * Fetches photo forms; the special JS file call after this one reuses ItemConfigReqArgs, so a
     * change to that class affects both requests.
     */
    @POST("img-response/forms")
    Observable<ItemPhotoFormsResponse> getItemPhotoForms(@Body ItemPhotoFormsReqArgs reqArgs);

    //特殊js配置文件
    @POST("study/socs-config-file")
    Observable<ItemSpecialJSFileResponse> getSpecialJsFile(@Body ItemConfigReqArgs reqArgs);
}
