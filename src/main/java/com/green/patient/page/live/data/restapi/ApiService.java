/*
 * Retrofit interface for the live-streaming HTTP endpoints. Every method except getAgoraTokenByHx
 * returns LiveData, so the Retrofit instance must be built with a call adapter that turns calls
 * into LiveData. getAgoraTokenByHx returns a plain Call, and the caller must enqueue or execute
 * it. The room list queries page with limit and cursor and wrap results in ResponseModule. Room
 * create, update, delete and status calls all map the reply to LiveRoom.
 */
package com.green.patient.page.live.data.restapi;

import androidx.lifecycle.LiveData;

import com.green.patient.page.live.data.model.AgoraTokenBean;
import com.green.patient.page.live.data.model.LiveDetalsBean;
import com.green.patient.page.live.data.model.LiveRoom;
import com.green.patient.page.live.data.model.LiveRoomUrlBean;
import com.green.patient.page.live.data.restapi.model.ResponseModule;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * network api
 *
 */
public interface ApiService {

    /**
     * The id argument replaces the {id} segment of the path, so it should not contain slashes that
     * would change the URL.
     */
    @GET("liveroomrecords/doctor/records/{id}")
    LiveData<LiveDetalsBean> getLiveRoomDetail(@Path("id") String id);

    /**
     * The body is a raw RequestBody, so the caller builds both the content and its media type.
     * Retrofit adds no JSON conversion for this argument.
     */
    @POST("livepatient/give/")
    LiveData<LiveDetalsBean> SetLiveRoomGive(@Body RequestBody body);

 /**
  * The first argument is sent as the userAccount query parameter, and uid goes out as a decimal
  * query value. Retrofit leaves out a String query whose value is null, but uid is a primitive and
  * is always sent.
  */
 @GET("token/liveToken/")
 LiveData<AgoraTokenBean> getAgoraToken(@Query("userAccount") String token, @Query("channelName") String channelName,
                                        @Query("appkey") String app_Id,
                                        @Query("uid") int uid );
    /**
     * 获取环信声网语音token
     */
    @GET("token/rtcToken/v1")
    Call<AgoraTokenBean> getAgoraTokenByHx(@Query("userAccount") String appToken, @Query("channelName") String channelName,
                                        @Query("appkey") String app_Id);
    /**
     * 获取环信直播的publish url
     */
    @GET("appserver/streams/url/publish/")
    LiveData<LiveRoomUrlBean> getLiveRoomPublishUrl(@Query("streamKey") String roomId);

    /**
     * 获取环信直播的play url
     */
    @GET("appserver/streams/url/play/")
    LiveData<LiveRoomUrlBean> getLiveRoomPlayUrl(@Query("streamKey") String roomId);

    /**
     * 创建一个直播间
     */
    @POST("appserver/liverooms")
    LiveData<LiveRoom> createLiveRoom(@Body LiveRoom liveRoom);

    /**
     * 更新一个直播间
     */
    @PUT("appserver/liverooms/{id}")
    LiveData<LiveRoom> updateLiveRoom(@Path("id") String id,@Body RequestBody body);

    /**
     * 删除一个直播间
     */
    @DELETE("appserver/liverooms/{id}")
    LiveData<LiveRoom> deleteLiveRoom(@Path("id") String id);

    /**
     * 当用户加入或离开直播时
     */
    @POST("appserver/liverooms/{liveroomid}/users/{username}/{status}")
    LiveData<LiveRoom> changeLiveStatus(@Path("liveroomid") String roomId, @Path("username") String username,
                                           @Path("status") String status);

    /**
     * 查询环信直播列表
     */
    @GET("appserver/liverooms")
    LiveData<ResponseModule<List<LiveRoom>>> getLiveRoomList(@Query("limit") int limit, @Query("cursor") String cursor);

    /**
     * 查询环信直播中的列表
     */
    @GET("appserver/liverooms/ongoing")
    LiveData<ResponseModule<List<LiveRoom>>> getLivingRoomList(@Query("limit") int limit, @Query("cursor") String cursor, @Query("video_type") String videoType);


}
