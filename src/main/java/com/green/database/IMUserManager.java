/*
 * Lazily created singleton that reads and writes IMUser rows through the greenDAO session owned by
 * MyDatabaseManager. MyDatabaseManager.init must already have run, because the constructor fetches
 * the DAO from that session only once. Every method catches its own exceptions, so callers get
 * null or a silent no-op instead of an error.
 */
package com.green.database;

import android.text.TextUtils;

import com.green.database.table.IMUser;
import com.green.database.table.IMUserDao;

import org.greenrobot.greendao.query.Query;

import java.util.List;

public class IMUserManager {

    private static IMUserManager instance = null;

    private final IMUserDao mIMUserDao;

    public static IMUserManager getInstance() {
        if (instance == null) {
            synchronized (IMUserManager.class) {
                if (instance == null) {
                    instance = new IMUserManager();
                }
            }
        }
        return instance;
    }

    private IMUserManager(){
        mIMUserDao = MyDatabaseManager.getInstance().getDaoSession().getIMUserDao();
    }

    /**
     * 通过用户名查询第一条数据
     * @return IMUser，未找到时为null
     */
    public IMUser selectUsername(String username){
        try {
            Query<IMUser> IMUserQuery = mIMUserDao.queryBuilder()
                    .where(IMUserDao.Properties.Username.eq(username))
                    .build();
            List<IMUser> list = IMUserQuery.list();
            // Duplicate usernames are not rejected here; only the first row of the result is
            // returned.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
            return null;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 根据用户名更新昵称
     */
    public void updateUsername(String username, String nickname){
        try {
            if (TextUtils.isEmpty(nickname)){
                return;
            }

            // If no row matches, the null result throws on the next line and the catch prints it,
            // so nothing is written.
            IMUser mIMUser = selectUsername(username);
            mIMUser.setNickname(nickname);
            mIMUserDao.insertOrReplace(mIMUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAll (IMUser mIMUser) {
        try {

            // A user with an empty nickname or avatar is skipped, so no row is stored for it.
            if (TextUtils.isEmpty(mIMUser.getNickname()) || TextUtils.isEmpty(mIMUser.getAvatar())){
                return;
            }
            mIMUserDao.insertOrReplace(mIMUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
