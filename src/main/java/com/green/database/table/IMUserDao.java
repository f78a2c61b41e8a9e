/*
 * DAO for IMUser over table "IMUSER", in greenDAO's generated form.
 */
package com.green.database.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMUserDao extends AbstractDao<IMUser, Long> {

    public static final String TABLENAME = "IMUSER";

    public static class Properties {
        /**
         * The first argument is the column's index, 0 to 3, matching readEntity's offsets; true
         * marks id as the primary key stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
    }

    public IMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Property indexes and the bind positions 1 to 4
        // below. An unbound _id makes SQLite assign the next row id on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USERNAME\" TEXT," +
                "\"NICKNAME\" TEXT," +
                "\"AVATAR\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUser entity) {
        // The statement is reused between entities. Clearing first means a null field leaves its
        // parameter NULL rather than the previous entity's value; for example, a user with no
        // avatar does not inherit the last user's avatar.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id stays NULL and SQLite picks the row id, which
            // updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
    }

    /**
     * Same binding for the platform statement type; the two overloads must stay in step when
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUser entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. The key is the first of
        // them, and SQL NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMUser readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL in the table comes back as null
        // rather than a default value.
        return new IMUser(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, IMUser entity, int offset) {
        // Fills an existing object in place, so every holder of that reference sees the refreshed
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMUser entity, long rowId) {
        // Copies the new row id into the entity, so a later update or delete of the same object
        // finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(IMUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO.
        return true;
    }
}
