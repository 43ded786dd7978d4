/*
 * Describes the faceId request to the face service and its reply. requestExec posts the parameter
 * object to the given URL and hands the parsed GetFaceIdResponse to the callback.
 */
package com.tl.model;

import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;

/**
 * 获取faceId: the request to the face service and its answer.
 */
public class GetFaceId {

    public static class GetFaceIdParam {
        public String webankAppId;
        public String orderNo;
        public String name;
        public String idNo;
        public String userId;
        public String sign;
        public String version;
    }

    /**
     * The caller treats code "0" with a non-empty result.faceId as success.
     */
    public static class GetFaceIdResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String faceId;
    }

    public static void requestExec(WeOkHttp http, String url, GetFaceIdParam param, WeReq.WeCallback<GetFaceIdResponse> callback) {
        http.post(url, param, GetFaceIdResponse.class, callback);
    }
}
