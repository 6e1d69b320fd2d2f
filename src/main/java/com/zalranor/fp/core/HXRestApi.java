package com.zalranor.fp.core;

import com.zalranor.fp.data.HXAddGroupResponse;
import com.zalranor.fp.data.HXTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 环信Api
 */
public interface HXRestApi {
    /**
     * 获取环信的token
     *
     * @param org_name 公司名称
     * @param app_name
     * @param body
     */
    @Headers("Content-type: application/json")
    @POST("/{org_name}/{app_name}/token")
    Observable<HXTokenResponse> getHXToken(@Path("org_name") String org_name, @Path("app_name") String app_name, @Body Object body);

    /**
     * add群里人员
     *
     * @param token
     * @param org_name
     * @param app_name
     * @param group_id
     * @param body
     */
    @POST("/{org_name}/{app_name}/chatgroups/{group_id}/users")
    Observable<HXAddGroupResponse> groupAddUsers(@Header("Authorization") String token, @Path("org_name") String org_name, @Path("app_name") String app_name, @Path("group_id") String group_id, @Body Object body);
}
