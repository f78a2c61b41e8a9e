/*
 * Exercises the database managers on a Robolectric application. IMUserManager inserts chat users,
 * renames them and looks them up by username. QuickReplyManager stores replies under an owner id,
 * lists them, searches them by part of their text, edits them and removes them by id.
 */
package com.green.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.green.database.table.IMUser;
import com.green.database.table.QuickReply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Chat users and quick replies kept in green.db. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    @Test
    public void usersAndQuickRepliesAreKeptInGreenDb() {
        MyDatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Calling init a second time on the same application must be harmless, because the
        // managers are used right after.
        MyDatabaseManager.getInstance().init(RuntimeEnvironment.getApplication());

        IMUserManager users = IMUserManager.getInstance();
        users.insertAll(new IMUser(null, "cky1001", "张三", "a.png"));
        users.insertAll(new IMUser(null, "cky1002", "李四", ""));
        users.updateUsername("cky1001", "张先生");
        // Renaming a username that was never inserted is a silent no-op.
        users.updateUsername("cky9999", "nobody");
        assertEquals("张先生", users.selectUsername("cky1001").getNickname());
        assertEquals("a.png", users.selectUsername("cky1001").getAvatar());
        // The user inserted with an empty avatar is not returned.
        assertNull(users.selectUsername("cky1002"));
        assertNull(users.selectUsername("cky9999"));

        QuickReplyManager replies = QuickReplyManager.getInstance();
        // A null id lets the database assign one, and "7" is stored as id 7. A non-numeric id such
        // as "x" stores nothing, so u1 ends with two replies.
        replies.insertAll((Long) null, "u1", "请按时服药");
        replies.insertAll("7", "u1", "好的，收到");
        replies.insertAll("x", "u1", "never stored");
        replies.insertAll((Long) null, "u2", "明天复诊");
        assertEquals(2, replies.selectAll("u1").size());
        // selectLike matches part of the content, so "收到" finds only "好的，收到" among u1's replies.
        List<QuickReply> like = replies.selectLike("u1", "收到");
        assertEquals(1, like.size());
        assertEquals(Long.valueOf(7), like.get(0).getId());

        replies.updateContent(7L, "已收到");
        assertEquals("已收到", replies.selectId(7L).getReplyContent());
        replies.remove("7");
        assertNull(replies.selectId(7L));
        // With no match, selectLike returns null rather than an empty list.
        assertNull(replies.selectLike("u1", "收到"));
        // Removing id 7 leaves u2's reply untouched.
        assertEquals(1, replies.selectAll("u2").size());
    }
}
