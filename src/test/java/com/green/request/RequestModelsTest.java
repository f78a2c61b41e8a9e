package com.green.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.green.request.bean.GetIsHuanBean;
import com.green.request.bean.GetStrokeCenterDepartmentListBean;
import com.green.request.bean.GetStrokeCenterDoctorListBean;
import com.green.request.bean.GetStrokeCenterListBean;
import com.green.request.bean.GetUserMessage;
import com.green.request.bean.GetVersion;
import com.green.request.bean.HealthBean;
import com.green.request.bean.LiveJoinBean;
import com.green.request.bean.MusicListBean;
import com.green.request.bean.QuickReplyBean;
import com.green.request.bean.WavBean;
import com.green.request.model.CenterListModel;
import com.green.request.model.GetGroupIdModel;
import com.green.request.model.GetIsHuan;
import com.green.request.model.GetMusicListModel;
import com.green.request.model.GetOrderId;
import com.green.request.model.GetQuickReplyModel;
import com.green.request.model.GetStrokeCenterDepartmentListModel;
import com.green.request.model.GetStrokeCenterDoctorListModel;
import com.green.request.model.GetVersionModel;
import com.green.request.model.JOINStudio;
import com.green.request.model.PutAmrModel;
import com.green.util.VersionUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import stubserver.StubServer;

/** J21 and the branches of the request models, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestModelsTest {

    static class Result<T> extends HttpCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile T data;
        volatile String error;
        volatile int code;
        volatile boolean empty;

        @Override
        public void onDataSuccess(T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(String errorMessage, int code) {
            this.error = errorMessage;
            this.code = code;
            done.countDown();
        }

        @Override
        public void onDataEmpty() {
            empty = true;
            done.countDown();
        }
    }

    static <T> Result<T> call(Consumer<Result<T>> request) throws InterruptedException {
        Result<T> result = new Result<>();
        request.accept(result);
        long end = System.currentTimeMillis() + 10_000;
        while (result.done.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("no answer", 0, result.done.getCount());
        return result;
    }

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void scanAndGroupAndOrderCalls() throws Exception {
        Result<GetIsHuanBean> patient = call(r -> GetIsHuan.getInstance().getData("cky1001", r));
        assertTrue(patient.data.data);
        Result<GetUserMessage> group = call(r -> GetGroupIdModel.getInstance().getData("g100", r));
        assertEquals("42", group.data.getData().id);
        assertNull(call((Result<GetUserMessage> r) -> GetGroupIdModel.getInstance().getData("g404", r)).data.getData());
        Result<HealthBean> order = call(r -> GetOrderId.getInstance().getPatientData("A100", r));
        assertEquals(0, order.data.code);
    }

    @Test
    public void quickRepliesAreSavedChangedAndRemoved() throws Exception {
        GetQuickReplyModel model = GetQuickReplyModel.getInstance();
        assertEquals(0, call((Result<BaseResponse> r) -> model.save("cky3001", "稍后回复您", r)).data.code);
        QuickReplyBean.DataBean saved = call((Result<QuickReplyBean> r) -> model.getData("cky3001", r)).data.data.get(0);
        assertEquals("稍后回复您", saved.replyContent);

        assertEquals(0, call((Result<BaseResponse> r) -> model.updata(saved.id, "cky3001", "马上回复", r)).data.code);
        assertEquals("马上回复", call((Result<QuickReplyBean> r) -> model.getData("cky3001", r)).data.data.get(0).replyContent);
        assertEquals(404, call((Result<BaseResponse> r) -> model.updata("999", "cky3001", "x", r)).data.code);

        call((Result<BaseResponse> r) -> model.remove(r, saved.id));
        assertTrue(call((Result<QuickReplyBean> r) -> model.getData("cky3001", r)).data.data.isEmpty());
        // null data (no doctor id) is an error
        Result<QuickReplyBean> noDoctor = call(r -> model.getData("cky", r));
        assertEquals(-1, noDoctor.code);
        assertEquals("err:", noDoctor.error);
    }

    @Test
    public void strokeCentreDepartmentsAndDoctors() throws Exception {
        Result<List<GetStrokeCenterListBean.DataBean.RecordsBean>> centres =
                call(r -> CenterListModel.getInstance().getData("1", "39.9150", "116.4400", r));
        assertEquals(3, centres.data.size());
        assertEquals("城东卒中中心", centres.data.get(0).name);
        assertTrue(centres.data.get(0).straightLineDistance < centres.data.get(1).straightLineDistance);
        assertEquals(400, call((Result<List<GetStrokeCenterListBean.DataBean.RecordsBean>> r) ->
                CenterListModel.getInstance().getData("1", "", "", r)).code);

        Result<List<GetStrokeCenterDepartmentListBean.DataDTO>> departments =
                call(r -> new GetStrokeCenterDepartmentListModel().getData("1", "1", r));
        assertEquals(2, departments.data.size());
        Result<List<GetStrokeCenterDepartmentListBean.DataDTO>> none =
                call(r -> new GetStrokeCenterDepartmentListModel().getData("9", "1", r));
        assertTrue(none.data.isEmpty());
        assertTrue(none.empty);

        Result<GetStrokeCenterDoctorListBean> doctors = call(r -> new GetStrokeCenterDoctorListModel().getData("11", "1", r));
        assertEquals(2, doctors.data.getData().size());
        Result<GetStrokeCenterDoctorListBean> noDoctors = call(r -> new GetStrokeCenterDoctorListModel().getData("12", "1", r));
        assertTrue(noDoctors.empty);
        assertNull(noDoctors.data);
    }

    @Test
    public void musicListCodes() throws Exception {
        assertEquals(2, call((Result<MusicListBean> r) -> GetMusicListModel.getInstance().getData("1", r)).data.data.size());
        assertEquals(-2, call((Result<MusicListBean> r) -> GetMusicListModel.getInstance().getData("9", r)).code);
        assertEquals(400, call((Result<MusicListBean> r) -> GetMusicListModel.getInstance().getData("", r)).code);
    }

    @Test
    public void liveRoomJoinAndLeaveAreCounted() throws Exception {
        LiveJoinBean joined = call((Result<LiveJoinBean> r) -> JOINStudio.getInstance().getData("88", "u1", r)).data;
        assertEquals("room88", joined.getData().getImRoomId());
        assertEquals("11", joined.getData().getLookCount());
        assertEquals("10", call((Result<LiveJoinBean> r) -> JOINStudio.getInstance().Leave("88", "u1", r)).data.getData().getLookCount());
    }

    @Test
    public void voiceIsTurnedIntoText() throws Exception {
        File amr = File.createTempFile("voice", ".amr");
        Files.write(amr.toPath(), new byte[6 + 32 * 50]);
        WavBean text = call((Result<WavBean> r) -> PutAmrModel.getInstance().getData(amr.getPath(), r)).data;
        assertEquals(0, text.code);
        assertEquals("语音消息（1.0秒）", text.data);
    }

    @Test
    public void versionFileAndItsErrors() throws Exception {
        GetVersion version = call((Result<GetVersion> r) -> GetVersionModel.getInstance().getData(r)).data;
        assertTrue(version.html.patUrl.startsWith("https://static.healthportal.example/"));
        assertEquals(0, VersionUtils.compareVersions(version.android.patVersion, 11482));
        assertEquals(-1, VersionUtils.compareVersions("1.1.483", 11482));

        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", ex -> {
            byte[] body = "<html>down</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        broken.start();
        try {
            System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort());
            assertEquals(-1, call((Result<GetVersion> r) -> GetVersionModel.getInstance().getData(r)).code);
            broken.stop(0);
            Result<GetIsHuanBean> down = call(r -> GetIsHuan.getInstance().getData("cky1001", r));
            assertEquals(-1, down.code);
            assertTrue(down.error.startsWith("err:"));
        } finally {
            broken.stop(0);
            StubServer.start();
        }
    }
}
