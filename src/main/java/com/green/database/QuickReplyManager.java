/*
 * Lazily created singleton for quick-reply rows, each holding an id, a userId and reply text,
 * accessed through the greenDAO session from MyDatabaseManager, whose init must run first. Reads
 * return null both when nothing matches and when the query throws, so callers must check for null
 * rather than for an empty list. Every write ends in insertOrReplace or deleteByKey and prints any
 * exception instead of passing it on.
 */
package com.green.database;

import android.text.TextUtils;

import com.green.database.table.QuickReply;
import com.green.database.table.QuickReplyDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class QuickReplyManager {

    private static QuickReplyManager instance = null;

    private final QuickReplyDao mQuickReplyDao;

    public static QuickReplyManager getInstance() {
        if (instance == null) {
            synchronized (QuickReplyManager.class) {
                if (instance == null) {
                    instance = new QuickReplyManager();
                }
            }
        }
        return instance;
    }

    private QuickReplyManager(){
        mQuickReplyDao = MyDatabaseManager.getInstance().getDaoSession().getQuickReplyDao();
    }

    /**
     * 通过userId和回复内容模糊查询
     * @return list<QuickReply>，无结果时为null
     */
    public List<QuickReply> selectLike(String userId,String replyContent){
        try {
            // Both conditions must hold. The text is wrapped in % so it matches anywhere in the
            // reply: "ok" becomes "%ok%", which matches "okay" and "not ok".
            Query<QuickReply> QuickReplyQuery = mQuickReplyDao.queryBuilder()
                    .where(QuickReplyDao.Properties.UserId.eq(userId),
                            QuickReplyDao.Properties.ReplyContent.like("%"+replyContent+"%"))
                    .build();
            List<QuickReply> list = QuickReplyQuery.list();
            if (list != null && list.size() > 0) {
                return list;
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 通过userId查询从表中所有数据
     * @return list<QuickReply>，无结果时为null
     */
    public List<QuickReply> selectAll(String userId){
        try {
            Query<QuickReply> QuickReplyQuery = mQuickReplyDao.queryBuilder()
                    .where(QuickReplyDao.Properties.UserId.eq(userId))
                    .build();
            List<QuickReply> list = QuickReplyQuery.list();
            if (list != null && list.size() > 0) {
                return list;
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 通过表格id查询一条数据
     * @return QuickReply，未找到时为null
     */
    public QuickReply selectId(Long id){
        try {
            Query<QuickReply> QuickReplyQuery = mQuickReplyDao.queryBuilder()
                    .where(QuickReplyDao.Properties.Id.eq(id))
                    .build();
            List<QuickReply> list = QuickReplyQuery.list();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 根据表格id更新quickreply
     * @param id 此id为数据库自动生成的
     */
    public void updateContent(Long id, String replyContent){
        try {
            if (TextUtils.isEmpty(replyContent)){
                return;
            }

            // If the id is not found, quickReply is null and the next line throws; the catch
            // prints the error and nothing changes.
            QuickReply quickReply = selectId(id);
            quickReply.setReplyContent(replyContent);
            // The old row is deleted and the same object, which still carries its id, is inserted
            // again, so the row keeps its key.
            mQuickReplyDao.deleteByKey(id);
            insertAll(quickReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入快捷回复
     *
     */
    public void insertAll(Long id, String LoginUserId, String replyContent) {
        try {
            // An empty user or empty text is ignored. The id may be null, and in that case SQLite
            // assigns a new key on insert.
            if (TextUtils.isEmpty(LoginUserId) || TextUtils.isEmpty(replyContent)){
                return;
            }
            QuickReply mQuickReply = new QuickReply();
            mQuickReply.setId(id);
            mQuickReply.setUserId(LoginUserId);
            mQuickReply.setReplyContent(replyContent);
            insertAll(mQuickReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll (String id, String LoginUserId, String replyContent) {
        try {
            // A null or non-numeric id throws NumberFormatException here; the catch prints it and
            // nothing is inserted.
            long idLong = Long.parseLong(id);
            insertAll(Long.valueOf(idLong),LoginUserId,replyContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll (QuickReply mQuickReply) {
        try {
            // A row that already has the same id is replaced rather than duplicated.
            mQuickReplyDao.insertOrReplace(mQuickReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove (String id){
        try {
            // A bad id follows the same parsing rule as the String insert: the error is printed
            // and nothing is deleted.
            long idLong = Long.parseLong(id);
            remove(Long.valueOf(idLong));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void remove (Long id){
        try {
            // Deleting an id that has no row changes nothing.
            mQuickReplyDao.deleteByKey(id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
