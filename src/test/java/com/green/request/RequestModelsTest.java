/*
 * Robolectric tests that run the request models against StubServer, which is started before each
 * test, and wait for their callbacks. The first test reads the scan, department and doctor calls
 * and takes quick replies through save, read, update and delete. The second drives the error and
 * empty branches, including a version file chosen through a system property.
 */
package com.green.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.green.request.bean.GetIsHuanBean;
import com.green.request.bean.GetStrokeCenterDepartmentListBean;
import com.green.request.bean.GetStrokeCenterDoctorListBean;
import com.green.request.bean.GetVersion;
import com.green.request.bean.MusicListBean;
import com.green.request.bean.QuickReplyBean;
import com.green.request.model.GetIsHuan;
import com.green.request.model.GetMusicListModel;
import com.green.request.model.GetQuickReplyModel;
import com.green.request.model.GetStrokeCenterDepartmentListModel;
import com.green.request.model.GetStrokeCenterDoctorListModel;
import com.green.request.model.GetVersionModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import stubserver.StubServer;

/** The request models and their branches, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestModelsTest {

    /**
     * Records whichever HttpCallback method fires; the fields are volatile so values written on
     * another thread are seen by the polling test thread.
     */
    static class Result<T> extends HttpCallback<T> {
        /**
         * Count of one: the first callback to fire ends call()'s wait.
         */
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

    /**
     * Starts the request on the test thread, then polls every 5 ms for up to 10 seconds; without
     * an answer the assert fails with "no answer" instead of hanging.
     */
    static <T> Result<T> call(Consumer<Result<T>> request) throws InterruptedException {
        Result<T> result = new Result<>();
        request.accept(result);
        long end = System.currentTimeMillis() + 10_000;
        while (result.done.getCount() > 0 && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, where callbacks delivered on the main
            // thread wait until the test idles it.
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

    /** The calls no screen reaches yet, each against the servers' stand-in. */
    @Test
    public void scanQuickRepliesDepartmentsAndDoctors() throws Exception {
        // The outer data is the GetIsHuanBean; its own data field is a boolean, expected true for
        // this id.
        assertTrue(call((Result<GetIsHuanBean> r) -> GetIsHuan.getInstance().getData("cky1001", r)).data.data);

        GetQuickReplyModel model = GetQuickReplyModel.getInstance();
        // save answers with a BaseResponse whose code 0 means success; get(0) then assumes that
        // this id has no other replies.
        assertEquals(0, call((Result<BaseResponse> r) -> model.save("cky3001", "稍后回复您", r)).data.code);
        QuickReplyBean.DataBean saved = call((Result<QuickReplyBean> r) -> model.getData("cky3001", r)).data.data.get(0);
        assertEquals("稍后回复您", saved.replyContent);
        // Update and remove use the id that getData returned for the saved reply.
        call((Result<BaseResponse> r) -> model.updata(saved.id, "cky3001", "马上回复", r));
        assertEquals("马上回复", call((Result<QuickReplyBean> r) -> model.getData("cky3001", r)).data.data.get(0).replyContent);
        call((Result<BaseResponse> r) -> model.remove(r, saved.id));
        // After the remove the list comes back empty rather than null.
        assertTrue(call((Result<QuickReplyBean> r) -> model.getData("cky3001", r)).data.data.isEmpty());

        // The department model hands the list itself to the callback while the doctor model hands
        // the whole bean, hence data.size() against data.getData().size(); each returns two
        // entries here.
        assertEquals(2, call((Result<List<GetStrokeCenterDepartmentListBean.DataDTO>> r) ->
                new GetStrokeCenterDepartmentListModel().getData("1", "1", r)).data.size());
        assertEquals(2, call((Result<GetStrokeCenterDoctorListBean> r) ->
                new GetStrokeCenterDoctorListModel().getData("11", "1", r)).data.getData().size());
    }

    /** music: code 0 without data is -2, another code passes; departments: null data is the empty
     *  list, then onDataEmpty; quick replies: null data is an error; version file: unparsable. */
    @Test
    public void modelBranches() throws Exception {
        assertEquals(-2, call((Result<MusicListBean> r) -> GetMusicListModel.getInstance().getData("9", r)).code);
        assertEquals(400, call((Result<MusicListBean> r) -> GetMusicListModel.getInstance().getData("", r)).code);

        Result<List<GetStrokeCenterDepartmentListBean.DataDTO>> none =
                call(r -> new GetStrokeCenterDepartmentListModel().getData("9", "1", r));
        // Both checks pass only if onDataSuccess, with an empty list, and onDataEmpty have both
        // run before call() returns, although the latch opens at the first.
        assertTrue(none.data.isEmpty());
        assertTrue(none.empty);

        // For id "cky" the model reports null data through onError with message "err:" and code
        // -1, not through onDataEmpty.
        Result<QuickReplyBean> noDoctor = call(r -> GetQuickReplyModel.getInstance().getData("cky", r));
        assertEquals("err:", noDoctor.error);
        assertEquals(-1, noDoctor.code);

        // A temporary version.json whose "html" is a string where GetVersion expects an object, so
        // parsing fails and the error text names BEGIN_OBJECT.
        File data = Files.createTempDirectory("version").toFile();
        Files.write(new File(data, "version.json").toPath(), "{\"html\":\"down\"}".getBytes("UTF-8"));
        System.setProperty("green.server.data", data.getPath());
        try {
            Result<GetVersion> unparsable = call(r -> GetVersionModel.getInstance().getData(r));
            assertEquals(-1, unparsable.code);
            assertTrue(unparsable.error.contains("BEGIN_OBJECT"));
        } finally {
            // Cleared in finally, so the override does not outlast this test even if an assertion
            // fails.
            System.clearProperty("green.server.data");
        }
    }
}
