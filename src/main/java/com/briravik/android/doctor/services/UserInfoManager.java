/*
 * Fetches the signed-in user's profile and keeps a trimmed copy in memory, and reads item,
 * master-center and role values saved in shared preferences. A public getUserInfo call first loads
 * the role list through RoleManager. It then either serves the cached copy or runs
 * requestUserInfo, whose subscriber copies the server response field by field into
 * mUserInfoResponse before handing the response to onNext. The role is taken from the "ROLE"
 * preference and its display title from the role list, falling back to RoleParseUtils when the
 * list is missing or lacks that role. resetUserInfoManager drops the cache and the singleton, so
 * the next getInstance and getUserInfo start over.
 */
package com.briravik.android.doctor.services;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.user.request.UserInfoRequest;
import com.briravik.android.doctor.domain.user.response.HoursSetResponse;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.engineers.RoleParseUtils;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserInfoManager {

    private static UserInfoManager instance;
    /**
     * Held weakly, so the singleton does not by itself keep the Context passed to the first
     * getInstance call from being collected.
     */
    private final WeakReference<Context> mContext;
    /**
     * In-memory copy built on the first successful fetch; while it is non-null, every getUserInfo
     * call returns it without a network request.
     */
    private UserInfoResponse mUserInfoResponse;
    /**
     * Weak reference to the data of the latest raw response, set in requestUserInfo and cleared by
     * resetUserInfoManager.
     */
    private WeakReference<UserInfoResponse.UserInfoData> mUserInfo;

    private UserInfoManager(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    @Nullable
    public static ItemListResponse.Item.ItemData getLocalItemData() {
        String itemStr = SPUtils.getString("ITEM_INFO", "");
        if (TextUtils.isEmpty(itemStr)) return null;
        if (!itemStr.startsWith("{")) return null;
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setVersion(1.0)
                .create()
                .fromJson(itemStr, ItemListResponse.Item.ItemData.class);
    }

    /**
     * Same checks and Gson setup as getLocalItemData, applied to the "MASTER_CENTER_INFO"
     * preference.
     */
    @Nullable
    public static MasterCenterResponse.MasterCenterData.MasterCenterItem getLocalMasterCenterItem() {
        String masterCenterStr = SPUtils.getString("MASTER_CENTER_INFO", "");
        if (TextUtils.isEmpty(masterCenterStr)) return null;
        if (!masterCenterStr.startsWith("{")) return null;
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setVersion(1.0)
                .create()
                .fromJson(masterCenterStr, MasterCenterResponse.MasterCenterData.MasterCenterItem.class);
    }

    /**
     * Falls back to "researcher" when no role is stored, unlike getRole, which falls back to an
     * empty string.
     */
    public static String getLocalRole() {
        return SPUtils.getString("ROLE", "researcher");
    }

    /**
     * The context matters only on the first call, or the first call after resetUserInfoManager;
     * later calls return the existing instance and ignore the argument.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The role list is requested before the profile, and both outcomes continue; a failed lookup
     * passes a null RoleResponse, so role titles come from RoleParseUtils instead.
     */
    public void getUserInfo(Action1<UserInfoResponse> onNext, Action1<Throwable> onError, Action0 onCompleted, Action0 onFinally) {
        RoleManager.getInstance().getRoleList(response -> {
            getUserInfo(response, onNext, onError, onCompleted, onFinally);
        }, e -> {
            getUserInfo(null, onNext, onError, onCompleted, onFinally);
        }, true);
    }

    /**
     * onNext receives the server response on a fresh fetch but the cached copy on later calls, so
     * the two deliveries carry different objects; onFinally runs after either completion or error.
     */
    public void getUserInfo(RoleResponse response, Action1<UserInfoResponse> onNext, Action1<Throwable> onError, Action0 onCompleted, Action0 onFinally) {
        // A cached response short-circuits the request.
        if (mUserInfoResponse != null) {
            onNext.call(mUserInfoResponse);
            if (onCompleted != null) onCompleted.call();
            if (onFinally != null) onFinally.call();
            return;
        }
        requestUserInfo(new Subscriber<UserInfoResponse>() {
            @Override
            public void onCompleted() {
                if (onCompleted != null) onCompleted.call();
                if (onFinally != null) onFinally.call();
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable is replaced so that the getMessage call below and onError still
                // get an object.
                if (e == null) e = new RuntimeException("");
                // Only throwables with a message are logged here; those with an empty message are
                // rebuilt instead.
                if (TextUtils.isEmpty(e.getMessage())) {
                    // Recreate the throwable with the same type but an empty message
                    Class<? extends Throwable> cls = e.getClass();
                    try {
                        Constructor<? extends Throwable> constructor = cls.getConstructor(String.class);
                        Throwable throwable = constructor.newInstance("");
                        e = throwable;
                    } catch (Exception ex) {
                        LogUtils.logException(ex);
                        e = new RuntimeException("");
                    }
                } else {
                    LogUtils.logException(e);
                }
                // onCompleted is not called on this path, while onFinally still runs after
                // onError.
                if (onError != null) onError.call(e);
                if (onFinally != null) onFinally.call();
            }

            @Override
            public void onNext(UserInfoResponse s) {

                // The cache is a new object filled field by field from s; s.data and
                // s.data.workerProfile must be non-null, since they are dereferenced without
                // checks.
                mUserInfoResponse = new UserInfoResponse();

                if (mUserInfoResponse.data == null)
                    mUserInfoResponse.data = new UserInfoResponse.UserInfoData();
                if (mUserInfoResponse.data.workerProfile == null)
                    mUserInfoResponse.data.workerProfile = new UserInfoResponse.UserInfoData.WorkerProfileBean();

                mUserInfoResponse.data.id = s.data.id;
                mUserInfoResponse.data.username = s.data.username;
                // realname comes from the worker profile's name, not from a name field in data.
                mUserInfoResponse.data.realname = s.data.workerProfile.name;
                mUserInfoResponse.data.email = s.data.email;
                mUserInfoResponse.data.mobile = s.data.mobile;
                // The role comes from the stored preference, not from the server, and is written
                // into both s and the cache so both deliveries agree. Example: with "ROLE" set to
                // "doctor" and the role list holding an item under "doctor", both roleTitle fields
                // get that item's title; with no such item, or no list, they get
                // RoleParseUtils.getRoleName("doctor").
                final String role = getRole();
                s.data.role = role;
                mUserInfoResponse.data.role = role;
                if (response != null) {
                    RoleResponse.RoleItem roleItem = response.data.get(role);
                    if (roleItem != null) {
                        s.data.roleTitle = roleItem.title;
                        mUserInfoResponse.data.roleTitle = roleItem.title;
                    } else {
                        s.data.roleTitle = getRoleTips(role);
                        mUserInfoResponse.data.roleTitle = getRoleTips(role);
                    }
                } else {
                    s.data.roleTitle = getRoleTips(role);
                    mUserInfoResponse.data.roleTitle = getRoleTips(role);
                }
                mUserInfoResponse.data.workerProfile.name = s.data.workerProfile.name;
                mUserInfoResponse.data.workerProfile.isAllowConsulting = s.data.workerProfile.isAllowConsulting;
                mUserInfoResponse.data.workerProfile.avatar = s.data.workerProfile.avatar;
                mUserInfoResponse.data.workerProfile.bio = s.data.workerProfile.bio;
                mUserInfoResponse.data.workerProfile.company = s.data.workerProfile.company;
                mUserInfoResponse.data.workerProfile.department = s.data.workerProfile.department;
                mUserInfoResponse.data.workerProfile.title = s.data.workerProfile.title;
                // Notices are copied into new TipsBean objects, so the cache shares no notice
                // instance with s; a null source list leaves an empty list in the cache.
                mUserInfoResponse.data.workerProfile.consultingNotice = new ArrayList<>();
                if (s.data.workerProfile.consultingNotice != null) {
                    for (HoursSetResponse.DataBean.TipsBean bean : s.data.workerProfile.consultingNotice) {
                        HoursSetResponse.DataBean.TipsBean tmpValue = new HoursSetResponse.DataBean.TipsBean();
                        tmpValue.setContent(bean.getContent());
                        tmpValue.setCreatedAt(bean.getCreatedAt());
                        tmpValue.setTitle(bean.getTitle());
                        mUserInfoResponse.data.workerProfile.consultingNotice.add(tmpValue);
                    }
                }
                // consultingHours stays unset in the cache when the server sends none; when it is
                // present, each of the seven day lists is copied into a new list.
                if (s.data.workerProfile.consultingHours != null) {
                    mUserInfoResponse.data.workerProfile.consultingHours = new HoursSetResponse.DataBean.ConsultingHoursBean();
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay1(setUpWeekData(s.data.workerProfile.consultingHours.getDay1()));
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay2(setUpWeekData(s.data.workerProfile.consultingHours.getDay2()));
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay3(setUpWeekData(s.data.workerProfile.consultingHours.getDay3()));
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay4(setUpWeekData(s.data.workerProfile.consultingHours.getDay4()));
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay5(setUpWeekData(s.data.workerProfile.consultingHours.getDay5()));
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay6(setUpWeekData(s.data.workerProfile.consultingHours.getDay6()));
                    mUserInfoResponse.data.workerProfile.consultingHours.setDay7(setUpWeekData(s.data.workerProfile.consultingHours.getDay7()));
                }

                // Runs after the cache is set, and passes the server object s, which now carries
                // role and roleTitle.
                if (onNext != null) onNext.call(s);
            }
        });
    }

    /**
     * Returns a new ArrayList holding week's elements; a null week makes addAll throw
     * NullPointerException, so every day list must be present whenever consultingHours is.
     */
    @NonNull
    private List<String> setUpWeekData(List<String> week) {
        List<String> data = new ArrayList<>();
        data.addAll(week);
        return data;
    }

    /**
     * An unset role yields an empty key for the role-title lookup in onNext.
     */
    private String getRole() {
       return SPUtils.getString("ROLE", "");
    }

    private String getRoleTips(String role) {
        return RoleParseUtils.getRoleName(role);
    }

    /**
     * These overloads fill missing callbacks with null; without onError, failures are only logged.
     */
    public void getUserInfo(Action1<UserInfoResponse> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        getUserInfo(onNext, onError, onCompleted, null);
    }

    public void getUserInfo(Action1<UserInfoResponse> onNext, Action1<Throwable> onError) {
        getUserInfo(onNext, onError, null, null);
    }

    public void getUserInfo(Action1<UserInfoResponse> onNext) {
        getUserInfo(onNext, null, null, null);
    }

    /**
     * Sends fetchUserInfo with empty UserInfoArguments to the API base URL. On success it calls
     * onNext before onCompleted, so the cache exists before the completion callbacks and onFinally
     * run.
     */
    private void requestUserInfo(Subscriber<UserInfoResponse> callback) {
        // Request failures are logged and passed to the subscriber's onError.
        RequestEngineer.executeRequest(
                RequestEngineer.createService(URLConstants.getApiBaseUrl(), UserInfoRequest.class)
                        .fetchUserInfo(new UserInfoRequest.UserInfoArguments()), data -> {
                    mUserInfo = new WeakReference<>(data.data);
                    callback.onNext(data);
                    callback.onCompleted();
                }, throwable -> {
                    LogUtils.logException(throwable, LogUtils.getLogLevel());
                    callback.onError(throwable);
                });
    }

    /**
     * Reads the "IS_ALLOW_PATIENT_ASK" preference, false when unset.
     */
    private boolean getConsultative() {
        return SPUtils.getBoolean("IS_ALLOW_PATIENT_ASK", false);
    }

    /**
     * Afterwards the next getInstance builds a new manager and the next getUserInfo fetches again;
     * callers still holding the old instance see an empty cache and fetch as well.
     */
    public void resetUserInfoManager() {
        mUserInfoResponse = null;
        if (mUserInfo != null) mUserInfo.clear();
        mUserInfo = null;
        instance = null;
    }
}
