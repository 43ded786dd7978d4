/*
 * Builds and sends the app's HTTP requests to its backend, one static method per endpoint, each
 * posting to HOST plus a fixed path. Each method fills a form body, or a multipart body for the
 * two file uploads, and attaches the access_token header for calls bound to a session. It then
 * enqueues the request on the client returned by OkHttp.getOkHttpClient(), so every method returns
 * before any response arrives and hands back nothing itself. Each method wraps the caller's
 * Callback in a GsonCallbackWrapper together with a TypeToken naming the expected model type.
 * Token, subscriber id and login-expired state are read from App's user session when the request
 * is built, and HouseInfoHolder.selectedHouseInfo and the mutable statics HOST and REQUEST_ALL are
 * also read at call time.
 */
package com.tl.network;

import com.google.gson.reflect.TypeToken;
import com.tl.houseinfo.App;
import com.tl.houseinfo.HouseInfoHolder;
import com.tl.model.Area;
import com.tl.model.CardNumber;
import com.tl.model.CodeSubscriber;
import com.tl.model.CommonCode;
import com.tl.model.GetAPPVersion;
import com.tl.model.GetAreaList;
import com.tl.model.GetHouseBuilding;
import com.tl.model.GetHouseEstateDetails;
import com.tl.model.GetHouseEstatesByProject;
import com.tl.model.GetHouseEstatesNumberByProject;
import com.tl.model.GetHouseSelectPeriod;
import com.tl.model.GetPaticipateInfo;
import com.tl.model.GetPhone;
import com.tl.model.GetPreSelectedHouse;
import com.tl.model.GetProjectsByArea;
import com.tl.model.GetRoomQuantityInfo;
import com.tl.model.GetSelectedHouse;
import com.tl.model.GetSign;
import com.tl.model.GetStartVideo;
import com.tl.model.House;
import com.tl.model.HouseDetail;
import com.tl.model.HouseEstate;
import com.tl.model.HouseEstateNumber;
import com.tl.model.LoginInfo;
import com.tl.model.PaticipateInfo;
import com.tl.model.Period;
import com.tl.model.Project;
import com.tl.model.ProjectEntry;
import com.tl.model.SelectedHouseInfo;
import com.tl.model.UploadResult;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * description : 接口请求
 */
public class NetworkAPI {
    /**
     * Has no initializer, so it holds 0 unless other code assigns it; it is not final, so
     * requestProjectsByArea(int, Callback) compares against whatever value it has when called.
     */
    public static int REQUEST_ALL;


    /**
     * Every request URL is this value followed directly by an endpoint path such as
     * "FrontLoginV3", so a replacement must keep the trailing slash. Because it is not final,
     * reassigning it changes only requests built afterwards, not those already enqueued.
     */
    public static String HOST = "https://api.houseinfo.example:8081/api/";
    /**
     * 登录接口
     *
     * @param identityNumber 身份证
     * @param phoneNumber    电话号码
     * @param verifyCode     验证码
     */
    public static void login(String identityNumber, String phoneNumber, String verifyCode, Callback<LoginInfo> callback) {
        // Sends the three credentials as form fields with no access_token header, and expects the
        // reply to be parsed as LoginInfo.
        String requestUrl = HOST + "FrontLoginV3";
        FormBody.Builder body = new FormBody.Builder();
        body.add("IdentityNumber", identityNumber);
        body.add("PhoneNumber", phoneNumber);
        body.add("VerifyCode", verifyCode);
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        // The empty braces create an anonymous TypeToken subclass, which keeps the full generic
        // type at runtime. This pattern repeats in every method and lets parameterized replies
        // such as GetHouseBuilding<String> be described, which a plain class literal cannot do.
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<LoginInfo>(callback, new TypeToken<LoginInfo>() {
        }));
    }

    /**
     * 登出接口
     */
    public static void loginOut(Callback<CommonCode> callback) {
        String requestUrl = HOST + "FrontLogout";
        FormBody.Builder body = new FormBody.Builder();
        // The token is sent twice, as the form field Token and as the access_token header, and
        // each use reads it from the session separately at call time.
        body.add("Token", App.getInstance().getUserSession().getAccessToken());
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CommonCode>(callback, new TypeToken<CommonCode>() {
        }));
    }

    /**
     * 通过身份证号获取部分手机号
     *
     * @param identityNumber 身份证
     */
    public static void requestGetInfoPhone(String identityNumber, Callback<GetPhone> callback) {
        // Needs no session: only the identity number is posted and no header is added, so it can
        // run before login.
        String requestUrl = HOST + "GetPartPhoneByIdentity";
        FormBody.Builder body = new FormBody.Builder();
        body.add("IdentityNumber", identityNumber);
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetPhone>(callback, new TypeToken<GetPhone>() {
        }));
    }

    /**
     * 获取建筑信息
     *
     * @param ProjectId     项目ID
     * @param HouseEstateId 地块ID
     */
    public static void requestHouseBuildingsID(int ProjectId, int HouseEstateId, Callback<GetHouseBuilding<String>> callback) {
        String requestUrl = HOST + "GetHouseBuildings";
        FormBody.Builder body = new FormBody.Builder();
        // Integer ids become decimal strings through concatenation, for example ProjectId 12 is
        // sent as "12" and a negative id such as -3 as "-3".
        body.add("ProjectId", ProjectId + "");
        body.add("HouseEstateId", HouseEstateId + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        // The TypeToken carries the nested argument as well, here GetHouseBuilding<String>.
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetHouseBuilding<String>>(callback, new TypeToken<GetHouseBuilding<String>>() {
        }));
    }

    /**
     * 通过地区ID获取项目列表
     *
     * @param AreaId 地区ID，等于 REQUEST_ALL 时发送 "0"
     */
    public static void requestProjectsByArea(int AreaId, Callback<GetProjectsByArea<Project>> callback) {
        String requestUrl = HOST + "GetProjectsByArea";
        FormBody.Builder body = new FormBody.Builder();
        // Worked case: with REQUEST_ALL left at 0, AreaId 0 takes this branch and sends "0", while
        // AreaId 7 sends "7". If REQUEST_ALL were set to -1, passing -1 would send "0" instead of
        // "-1".
        if (AreaId == REQUEST_ALL) {
            body.add("AreaId", "0");
        } else {
            body.add("AreaId", AreaId + "");
        }
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetProjectsByArea<Project>>(callback, new TypeToken<GetProjectsByArea<Project>>() {
        }));
    }

    /**
     * 下载应用
     */
    public static void requestDownloadApp(Callback<GetAPPVersion> callback) {
        String requestUrl = HOST + "DownloadApp";
        FormBody.Builder body = new FormBody.Builder();
        // AppType is fixed at 1, the same value requestGetAPPVersion and uploadLogMessage send.
        body.add("AppType", 1 + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetAPPVersion>(callback, new TypeToken<GetAPPVersion>() {
        }));
    }

    /**
     * 获取应用版本
     */
    public static void requestGetAPPVersion(Callback<GetAPPVersion> callback) {
        // Identical to requestDownloadApp apart from the endpoint path; both expect GetAPPVersion
        // and add no token header.
        String requestUrl = HOST + "GetAPPVersion";
        FormBody.Builder body = new FormBody.Builder();
        body.add("AppType", 1 + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetAPPVersion>(callback, new TypeToken<GetAPPVersion>() {
        }));
    }

    /**
     * 获取房源列表信息
     *
     * @param ProjectId     项目ID
     */
    public static void requestHouseEstatesByProject(int ProjectId, Callback<GetHouseEstatesByProject<HouseEstate>> callback) {
        // Anonymous call: only ProjectId is posted and the reply is read as
        // GetHouseEstatesByProject<HouseEstate>.
        String requestUrl = HOST + "GetHouseEstatesByProject";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectId", ProjectId + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetHouseEstatesByProject<HouseEstate>>(callback, new TypeToken<GetHouseEstatesByProject<HouseEstate>>() {
        }));
    }

    /**
     * 获取房源统计报告信息
     *
     * @param ProjectId 项目ID
     */
    public static void requestHouseEstatesNumberByProject(int ProjectId, Callback<GetHouseEstatesNumberByProject<HouseEstateNumber>> callback) {
        // Posts to GetRoomQuantityInfoByProject with the token header but no SubscriberID. By
        // contrast, requestGetRoomQuantityInfo also sends HouseEstateId and no header.
        String requestUrl = HOST + "GetRoomQuantityInfoByProject";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectId", ProjectId + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetHouseEstatesNumberByProject<HouseEstateNumber>>(callback, new TypeToken<GetHouseEstatesNumberByProject<HouseEstateNumber>>() {
        }));
    }

    /**
     * 获取选房时段信息
     *
     * @param projectID 项目ID
     */
    public static void requestHouseSelectPeriod(int projectID, Callback<GetHouseSelectPeriod<Period>> callback) {
        // The parameter is lower-case projectID here, but the form field is still sent as
        // ProjectId.
        String requestUrl = HOST + "GetHouseSelectPeriod";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectId", projectID + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetHouseSelectPeriod<Period>>(callback, new TypeToken<GetHouseSelectPeriod<Period>>() {
        }));
    }

    /**
     * 获取用户房源信息
     *
     * @param ProjectId     项目ID
     * @param HouseEstateId 地块ID
     * @param BuildingId    建筑ID
     */
    public static void requestGetHouseEstateDetails(int ProjectId, int HouseEstateId, String BuildingId, Callback<GetHouseEstateDetails<House>> callback) {
        // Starts from the anonymous endpoint. Whether the session is still valid decides below
        // which endpoint, fields and header are used.
        String requestUrl = HOST + "GetHouseEstateDetails";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectId", ProjectId + "");
        body.add("HouseEstateId", HouseEstateId + "");
        // BuildingId is already a String, and concatenating it with "" turns a null into the
        // literal text "null" rather than throwing.
        body.add("BuildingId", BuildingId + "");
        // When the login has not expired, the endpoint switches to
        // GetHouseEstateDetailsWithPreSelect and SubscriberID is appended. This must happen before
        // body.build() below, since the built FormBody takes no further fields.
        if (!App.getInstance().isLoginExpired()) {
            requestUrl = HOST + "GetHouseEstateDetailsWithPreSelect";
            body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        }
        Request request;
        // The expired-state check runs again to choose the header. Logged-in requests carry the
        // token, and expired ones go to the plain endpoint without it. Both parse the reply as
        // GetHouseEstateDetails<House>.
        if (!App.getInstance().isLoginExpired()) {
            request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();
        } else {
            request = new Request.Builder().post(body.build()).url(requestUrl).build();
        }
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetHouseEstateDetails<House>>(callback, new TypeToken<GetHouseEstateDetails<House>>() {
        }));
    }

    /**
     * 获取预选房源列表
     *
     * @param ProjectID 项目ID
     */
    public static void requestGetPreSelectHouseList(int ProjectID, Callback<GetPreSelectedHouse<HouseDetail>> callback) {
        // Note the field spelling ProjectID, capital D, unlike the ProjectId used by the anonymous
        // project queries.
        String requestUrl = HOST + "GetPreSelectHouseList";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectID", ProjectID + "");
        // The subscriber id is concatenated with "" whatever its type, so its string form is what
        // the server receives.
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetPreSelectedHouse<HouseDetail>>(callback, new TypeToken<GetPreSelectedHouse<HouseDetail>>() {
        }));
    }

    /**
     * 获取用户参与信息
     */
    public static void requestGetPaticipateInfo(Callback<GetPaticipateInfo<PaticipateInfo>> callback) {
        // Takes no arguments. The request is built entirely from the current session's subscriber
        // id and token, as are requestGetSelectHouseRecord and requestSubscriberProject.
        String requestUrl = HOST + "GetPaticipateInfo";
        FormBody.Builder body = new FormBody.Builder();
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetPaticipateInfo<PaticipateInfo>>(callback, new TypeToken<GetPaticipateInfo<PaticipateInfo>>() {
        }));
    }

    /**
     * 获取选中房源信息列表
     */
    public static void requestGetSelectHouseRecord(Callback<GetSelectedHouse<SelectedHouseInfo>> callback) {
        // The reply is read as GetSelectedHouse<SelectedHouseInfo>.
        String requestUrl = HOST + "GetSelectHouseRecord";
        FormBody.Builder body = new FormBody.Builder();
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetSelectedHouse<SelectedHouseInfo>>(callback, new TypeToken<GetSelectedHouse<SelectedHouseInfo>>() {
        }));
    }

    /**
     * 获取地块房间信息
     *
     * @param ProjectId     项目ID
     * @param HouseEstateId 地块ID
     */
    public static void requestGetRoomQuantityInfo(int ProjectId, int HouseEstateId, Callback<GetRoomQuantityInfo> callback) {
        // Anonymous call with two numeric ids and a non-generic reply type, GetRoomQuantityInfo.
        String requestUrl = HOST + "GetRoomQuantityInfo";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectId", ProjectId + "");
        body.add("HouseEstateId", HouseEstateId + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetRoomQuantityInfo>(callback, new TypeToken<GetRoomQuantityInfo>() {
        }));
    }

    /**
     * 获取用户的项目列表
     */
    public static void requestSubscriberProject(Callback<GetProjectsByArea<Project>> callback) {
        // Lists the logged-in subscriber's projects but reuses the GetProjectsByArea<Project>
        // reply type of the area lookup, so callers receive the same model for both lists.
        String requestUrl = HOST + "GetSubscriberProjects";
        FormBody.Builder body = new FormBody.Builder();
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetProjectsByArea<Project>>(callback, new TypeToken<GetProjectsByArea<Project>>() {
        }));
    }

    /**
     * 获取视频签名
     *
     * @param userId 用户ID
     */
    public static void requestGetVideoSign(String userId, Callback<GetSign> callback) {
        // userId is passed through as given; the method does not derive it from the session,
        // although the token still comes from there.
        String requestUrl = HOST + "GetVideoSign";
        FormBody.Builder body = new FormBody.Builder();
        body.add("userId", userId);
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetSign>(callback, new TypeToken<GetSign>() {
        }));
    }

    /**
     * 获取人脸验证签名
     *
     * @param userId                  用户ID
     * @param houseSelectionRecordID 记录ID
     */
    public static void requestGetFaceSign(String userId, String houseSelectionRecordID, Callback<GetSign> callback) {
        // The same HouseSelectionRecordID and userId fields are sent again by the six-argument
        // uploadRecordFaceVerification when the verification result is reported.
        String requestUrl = HOST + "GetFaceSign";
        FormBody.Builder body = new FormBody.Builder();
        body.add("userId", userId);
        body.add("HouseSelectionRecordID", houseSelectionRecordID);
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetSign>(callback, new TypeToken<GetSign>() {
        }));
    }

    /**
     * 添加预选房源
     *
     * @param ProjectID 项目ID
     * @param HouseID   房源ID
     */
    public static void requestAddSelectHouse(int ProjectID, int HouseID, Callback<CommonCode> callback) {
        // The add and delete calls differ only in path. Both send ProjectID, HouseID and the
        // session's SubscriberID and expect CommonCode.
        String requestUrl = HOST + "AddPreSelectHouse";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectID", ProjectID + "");
        body.add("HouseID", HouseID + "");
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CommonCode>(callback, new TypeToken<CommonCode>() {
        }));
    }

    /**
     * 删除预选房源
     *
     * @param ProjectID 项目ID
     * @param HouseID   房源ID
     */
    public static void requestdeleteSelectHouse(int ProjectID, int HouseID, Callback<CommonCode> callback) {
        // Uses the same three fields and header as requestAddSelectHouse, so a change to one field
        // layout likely belongs in both.
        String requestUrl = HOST + "DeletePreSelectHouse";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ProjectID", ProjectID + "");
        body.add("HouseID", HouseID + "");
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CommonCode>(callback, new TypeToken<CommonCode>() {
        }));
    }

    /**
     * 获取地区
     */
    public static void requestAreaList(Callback<GetAreaList<Area>> callback) {
        String requestUrl = HOST + "GetAreaList";
        FormBody.Builder body = new FormBody.Builder();
        // The CityName field is always present but empty; no parameter lets a caller choose its
        // value.
        body.add("CityName", "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetAreaList<Area>>(callback, new TypeToken<GetAreaList<Area>>() {
        }));
    }

    /**
     * 发送验证码
     *
     * @param identityNumber : 身份证号码
     * @param phoneNumber    : 电话号码
     */
    public static void requestSendVerifyCode(String identityNumber, String phoneNumber, Callback<CommonCode> callback) {
        // Sends the same IdentityNumber and PhoneNumber fields that login sends alongside
        // VerifyCode, without a token.
        String requestUrl = HOST + "SendVerifyCode";
        FormBody.Builder body = new FormBody.Builder();
        body.add("IdentityNumber", identityNumber);
        body.add("PhoneNumber", phoneNumber);
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CommonCode>(callback, new TypeToken<CommonCode>() {
        }));
    }

    /**
     * 发起放弃房源视频
     *
     * @param houseIDs : 房源ID
     */
    public static void requestStartVideoAbandon(String houseIDs, Callback<GetStartVideo> callback) {

        String requestUrl = HOST + "StartVideoAbandon";
        FormBody.Builder body = new FormBody.Builder();
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");
        // houseIDs is posted unchanged as a single HouseID field, so any joining of several ids is
        // up to the caller.
        body.add("HouseID", houseIDs);

        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetStartVideo>(callback, new TypeToken<GetStartVideo>() {
        }));
    }

    /**
     * 验证放弃确认单是否已经上传完成
     */
    public static void requestCheckAbandonConfirmOrderComplete(Callback<CommonCode> callback) {

        String requestUrl = HOST + "CheckAbandonConfirmOrderComplete";
        FormBody.Builder body = new FormBody.Builder();
        // Reads the static HouseInfoHolder.selectedHouseInfo, which must already hold the chosen
        // house. If it is null, a NullPointerException is thrown here on the caller's thread,
        // before any request is enqueued.
        body.add("HouseID", HouseInfoHolder.selectedHouseInfo.getHouseInfo().getHouseID() + "");
        body.add("SubscriberID", App.getInstance().getUserSession().getSubscriberId() + "");


        Request request = new Request.Builder().post(body.build()).url(requestUrl).addHeader("access_token", App.getInstance().getUserSession().getAccessToken()).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CommonCode>(callback, new TypeToken<CommonCode>() {
        }));
    }

    /**
     * 上传放弃确认单
     */
    public static void uploadImage(int houseID, File f, String fileName, Callback<UploadResult> callback) {

        // The ids travel in the query string because the body is multipart. The subscriber id
        // comes from getLoginInfo().getSubscriber().getID() rather than the getSubscriberId() used
        // elsewhere. For houseID 42 the URL ends in "&HouseID=42".
        String requestUrl = HOST + "UploadAbandonConfirmOrder?SubscriberID=" + App.getInstance().getUserSession().getLoginInfo().getSubscriber().getID()
                + "&HouseID=" + houseID;

        // OkHttp's file-based RequestBody reads the file when the body is written during the call,
        // not here, so the file has to stay in place until the upload finishes.
        RequestBody image = RequestBody.create(MediaType.parse("application/octet-stream"), f);

        // The single form part is named "application/octet-stream" and carries fileName as its
        // filename and the file bytes as its content.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                "application/octet-stream", fileName, image).build();

        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .post(body).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<UploadResult>(callback, new TypeToken<UploadResult>() {
        }));
    }

    /**
     * 上传Log信息
     */
    public static void uploadLogMessage(String msg, Callback<UploadResult> callback) {

        // Sends no access_token header and reads nothing from the session; only AppType "1" and
        // the message text are posted.
        String requestUrl = HOST + "UploadLogInfo";
        FormBody.Builder body = new FormBody.Builder();
        body.add("AppType", "1");
        body.add("LogInfo", msg);

        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<UploadResult>(callback, new TypeToken<UploadResult>() {
        }));
    }

    /**
     * 上传人脸验证结果
     */
    public static void uploadRecordFaceVerification(String houseSelectionRecordID, String userId, String order_no, String code, String msg, Callback<UploadResult> callback) {

        // This is the six-argument overload for a house-selection record, which posts to
        // RecordFaceVerification. Java picks it or the five-argument version for the forward-sale
        // flow purely by argument count.
        String requestUrl = HOST + "RecordFaceVerification";
        FormBody.Builder body = new FormBody.Builder();
        body.add("HouseSelectionRecordID", houseSelectionRecordID);
        body.add("userId", userId);
        body.add("order_no", order_no);
        body.add("code", code);
        body.add("msg", msg);

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body.build())
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<UploadResult>(callback, new TypeToken<UploadResult>() {
        }));
    }


    /**
     * 校验临时录入码
     */
    public static void CheckTemporaryEnterCode(String enterCode, Callback<ProjectEntry> callback) {

        // Posts only the entered code plus the token header, and expects the reply to be parsed as
        // ProjectEntry.
        String requestUrl = HOST + "CheckTemporaryEnterCode";
        FormBody.Builder body = new FormBody.Builder();
        body.add("EnterCode", enterCode);

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body.build())
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<ProjectEntry>(callback, new TypeToken<ProjectEntry>() {
        }));
    }

    /**
     * 添加用户
     */
    public static void AddShakingNumberSubscriber(int CertificateType, String Name, String IdentityNumber, String Telephone, String EnterCode, Callback<CodeSubscriber> callback) {

        String requestUrl = HOST + "AddShakingNumberSubscriber";
        FormBody.Builder body = new FormBody.Builder();
        // CertificateType is converted from int with an empty-string prefix; the remaining fields
        // are posted as given, and the reply is read as CodeSubscriber.
        body.add("CertificateType", "" + CertificateType);
        body.add("Name", Name);
        body.add("IdentityNumber", IdentityNumber);
        body.add("Telephone", Telephone);
        body.add("EnterCode", EnterCode);

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body.build())
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CodeSubscriber>(callback, new TypeToken<CodeSubscriber>() {
        }));
    }

    /**
     * 身份证上传
     */
    public static void CheckCertificateByOCR(int ShakingNumberSubscriberID, File f, String fileName, Callback<UploadResult> callback) {

        // Uses the same multipart layout as uploadImage. The int ShakingNumberSubscriberID goes in
        // the query string, for example 15 gives "?ShakingNumberSubscriberID=15".
        String requestUrl = HOST + "CheckCertificateByOCR?ShakingNumberSubscriberID=" + ShakingNumberSubscriberID;

        RequestBody image = RequestBody.create(MediaType.parse("application/octet-stream"), f);

        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                "application/octet-stream", fileName, image).build();

        Request request = new Request.Builder()
                .url(requestUrl)
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .post(body).build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<UploadResult>(callback, new TypeToken<UploadResult>() {
        }));
    }
    /**
     * 发起摇号的登记信息确认
     */
    public static void ConfirmForwardSaleApplyInfo(String ShakingNumberSubscriberID, Callback<CardNumber> callback) {

        String requestUrl = HOST + "ConfirmForwardSaleApplyInfo";
        FormBody.Builder body = new FormBody.Builder();
        // Here ShakingNumberSubscriberID arrives as a String, while CheckCertificateByOCR and
        // requestGetForwardSaleFaceSign take an int, so callers convert as needed.
        body.add("ShakingNumberSubscriberID", ShakingNumberSubscriberID);

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body.build())
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<CardNumber>(callback, new TypeToken<CardNumber>() {
        }));
    }

    /**
     * 获取发起摇号的人脸验证签名
     */
    public static void requestGetForwardSaleFaceSign(int ShakingNumberSubscriberID, Callback<GetSign> callback) {
        String requestUrl = HOST + "GetForwardSaleFaceSign";
        FormBody.Builder body = new FormBody.Builder();
        // The int id is concatenated with "" to form the field value.
        body.add("ShakingNumberSubscriberID", ShakingNumberSubscriberID+"");
        Request request = new Request.Builder().post(body.build()).url(requestUrl)
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetSign>(callback, new TypeToken<GetSign>() {
        }));
    }

    /**
     * 上传结果信息
     */
    public static void uploadRecordFaceVerification(String ShakingNumberSubscriberID, String order_no, String code, String msg, Callback<UploadResult> callback) {

        // This is the five-argument overload, which posts to RecordForwardSaleFaceVerification.
        // Unlike the six-argument version it has no userId or HouseSelectionRecordID and
        // identifies the applicant by ShakingNumberSubscriberID.
        String requestUrl = HOST + "RecordForwardSaleFaceVerification";
        FormBody.Builder body = new FormBody.Builder();
        body.add("ShakingNumberSubscriberID", ShakingNumberSubscriberID);
        body.add("order_no", order_no);
        body.add("code", code);
        body.add("msg", msg);

        Request request = new Request.Builder()
                .url(requestUrl)
                .post(body.build())
                .addHeader("access_token", App.getInstance().getUserSession().getAccessToken())
                .build();

        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<UploadResult>(callback, new TypeToken<UploadResult>() {
        }));
    }

    /**
     * 以空的 AreaId 获取项目列表
     */
    public static void requestProjectsByArea( Callback<GetProjectsByArea<Project>> callback) {
        // A call with only a callback resolves to this overload, which posts AreaId as an empty
        // string. The int overload never does that; it sends "0" or the number.
        String requestUrl = HOST + "GetProjectsByArea";
        FormBody.Builder body = new FormBody.Builder();
            body.add("AreaId", "");
        Request request = new Request.Builder().post(body.build()).url(requestUrl).build();
        OkHttp.getOkHttpClient().newCall(request).enqueue(new GsonCallbackWrapper<GetProjectsByArea<Project>>(callback, new TypeToken<GetProjectsByArea<Project>>() {
        }));
    }
    /**
     * This is the reply contract for every request method here. Each method passes its Callback
     * only into a GsonCallbackWrapper, and nothing in this class calls onSuccess or onFailure
     * directly; which one fires and with what code is decided by that wrapper.
     */
    public interface Callback<T> {

        /**
         * @param result 返回数据
         */
        void onSuccess(T result);

        /**
         * 错误回调
         *
         * @param e    异常
         * @param code 错误码
         */
        void onFailure(Exception e, int code);
    }

}
