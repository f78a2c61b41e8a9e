/*
 * DAO for QuickReply over table "myquickreply", in greenDAO's generated form. The table is
 * created by MyDatabaseManager, not by this DAO.
 */
package com.green.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuickReplyDao extends AbstractDao<QuickReply, Long> {

    public static final String TABLENAME = "myquickreply";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These column names are in mixed case, unlike the upper-case IMUSER columns. Queries
         * built from these Properties use them as written, so myquickreply must have columns with
         * exactly these names.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property ReplyContent = new Property(2, String.class, "replyContent", false, "replyContent");
    }

    public QuickReplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickReply entity) {
        // Cleared first because the statement is reused; a null userId or replyContent then stays
        // NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are the Property index plus one: _id at 1, userId at 2, replyContent
            // at 3.
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(3, replyContent);
        }
    }

    /**
     * Same binding for the platform statement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickReply entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(3, replyContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset; NULL gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuickReply readEntity(Cursor cursor, int offset) {
        // Builds a new object from three columns in the Property order, turning SQL NULL into
        // null.
        return new QuickReply(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, QuickReply entity, int offset) {
        // Refreshes an object in place, so references already handed out see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReplyContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuickReply entity, long rowId) {
        // Stores the inserted row id on the entity so the same object can later be updated or
        // deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuickReply entity) {
        // Gives null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(QuickReply entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
