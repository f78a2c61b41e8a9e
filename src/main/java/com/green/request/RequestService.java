/*
 * The clinic API as the request models call it (paths relative to RetrofitUtil.BASE_URL).
 */
package com.green.request;

import com.green.request.bean.GetIsHuanBean;
import com.green.request.bean.GetStrokeCenterDepartmentListBean;
import com.green.request.bean.GetStrokeCenterDoctorListBean;
import com.green.request.bean.GetStrokeCenterListBean;
import com.green.request.bean.GetUserMessage;
import com.green.request.bean.HealthBean;
import com.green.request.bean.LiveJoinBean;
import com.green.request.bean.MusicListBean;
import com.green.request.bean.QuickReplyBean;
import com.green.request.bean.WavBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RequestService {

    /** whether the scanned user id is a patient */
    @GET("sysuser/ishuan/{userId}")
    Observable<GetIsHuanBean> getIsHuan(@Path("userId") String userId);

    /** health audio of a type */
    @GET("healthaudio/list")
    Observable<MusicListBean> getMusicList(@QueryMap Map<String, Object> map);

    /** {"orderId"}: the doctor has a new message in the order */
    @POST("imaskrecord/doctorstatus")
    Observable<HealthBean> GetOrderIdr(@Body RequestBody body);

    /** {"orderId"}: the patient has sent a message in the order */
    @POST("imaskrecord/patientstatus")
    Observable<HealthBean> GetOrderIdrPatient(@Body RequestBody body);

    @GET("imquickreply/list")
    Observable<QuickReplyBean> getQuickReply(@Query("doctorId") String doctorId);

    @POST("imquickreply/save")
    Observable<BaseResponse> saveQuickReply(@Body RequestBody body);

    @POST("imquickreply/update")
    Observable<BaseResponse> updataQuickReply(@Body RequestBody body);

    @POST("imquickreply/remove")
    Observable<BaseResponse> removeQuickReply(@Body RequestBody body);

    @POST("liveroom/join")
    Observable<LiveJoinBean> JOIN(@Body RequestBody body);

    @POST("liveroom/leave")
    Observable<LiveJoinBean> Leave(@Body RequestBody body);

    /** {"amrFile": base64}: speech to text */
    @POST("http://net-new.appvendor.example:8004/client-biz/agora/putAmr")
    Observable<WavBean> putAmr(@Body RequestBody body);

    /** centres of a type near lat, lng */
    @GET("strokecenter/list")
    Observable<GetStrokeCenterListBean> getStrokeCenterList(@QueryMap Map<String, Object> map);

    @GET("strokecenter/department/list")
    Observable<GetStrokeCenterDepartmentListBean> getStrokeCenterDepartmentList(@QueryMap Map<String, Object> map);

    @GET("strokecenter/doctor/list")
    Observable<GetStrokeCenterDoctorListBean> getStrokeCenterDoctorList(@QueryMap Map<String, Object> map);

    /** the team behind an IM group */
    @GET("imgroup/info/{groupId}")
    Observable<GetUserMessage> getGroupInfo(@Path("groupId") String groupId);

    /** {"uuid","model","androidVersion","type"}: device report */
    @POST("sysdevice/save")
    Observable<BaseResponse> postDevice(@Body RequestBody body);
}
