/*
 * Keeps chat data in one SQLite table where each row holds a kind (the entity type name), an
 * optional key and the entity as Gson JSON. The typed methods only choose the kind and key and
 * then delegate to put, insert, find, list and delete. put replaces the JSON of rows with the same
 * kind and key or else appends a row, so most types hold one row per key, while saveNews always
 * appends. Dao and QueryBuilder act on every row of one kind, and getInstance shares a single
 * instance built on the application context.
 */
package app.feature.main.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.BookUserVo;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地聊天数据库（SQLite）。每种实体一个 kind，按 key 存一行 JSON；查询的值都作为参数传入。
 */
public class CacheDirectory {

    private static final String DB_NAME = "chat_cache.db";
    private static final String TABLE = "entity";
    /**
     * Created lazily by getInstance and shared for the life of the process.
     */
    private static CacheDirectory instance;

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();
    private final DaoSession daoSession = new DaoSession();

    private CacheDirectory(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version would leave the
        // existing table as it is.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, k TEXT, json TEXT)");
                // The (kind, k) index serves put, find, list and delete, which all filter on kind
                // and usually on k.
                db.execSQL("CREATE INDEX idx_entity_kind_k ON " + TABLE + " (kind, k)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CacheDirectory getInstance() {
        if (instance == null) {
            instance = new CacheDirectory(WrapperApplication.getApplication());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public QueryBuilder queryBuilder(Class<?> entityClass) {
        // Counts match stored rows only when the simple class name equals the kind string the save
        // methods use, as with FriendBean.
        return new QueryBuilder(entityClass.getSimpleName());
    }

    // ---------------------------------------------------------------- 好友

    public void saveFriends(List<FriendBean> friendBeans) {
        for (FriendBean friendBean : friendBeans) {
            saveFriend(friendBean);
        }
    }

    public void saveFriend(FriendBean friendBean) {
        // Keyed by identifier; a null identifier makes put append a new row on every save, and
        // such rows can't be found or deleted by key.
        put("FriendBean", friendBean.identifier, friendBean);
    }

    public FriendBean findFriend(String id) {
        return find("FriendBean", id, FriendBean.class);
    }

    public List<FriendBean> getAllFriends() {
        return list("FriendBean", null, FriendBean.class, -1, -1);
    }

    public void deleteFriend(String id) {
        delete("FriendBean", id);
    }

    public boolean isFriend(String id) {
        return findFriend(id) != null;
    }

    // ---------------------------------------------------------------- 消息

    /**
     * @return 新行的 id
     */
    public int saveMessage(MessageDataBean messageDataBean) {
        // put returns the id of an updated row when msgId already exists, otherwise the new row
        // id, or -1 if SQLite rejects the insert; the int cast keeps only the low 32 bits.
        long id = put("MessageDataBean", messageDataBean.msgId, messageDataBean);
        // The id is assigned after the JSON was written, so the stored JSON holds the id the bean
        // had before this call.
        messageDataBean.id = id;
        return (int) id;
    }

    public void saveMessages(List<MessageDataBean> messageDataBeans) {
        for (MessageDataBean bean : messageDataBeans) {
            saveMessage(bean);
        }
    }

    public void updateMsgStatus(String msgId, int status) {
        // Read, change and write back; when no row has this msgId nothing is written.
        MessageDataBean bean = find("MessageDataBean", msgId, MessageDataBean.class);
        if (bean != null) {
            bean.status = status;
            put("MessageDataBean", msgId, bean);
        }
    }

    public void deleteMessageByKey(Long key) {
        if (key != null) {
            // Matches the row id column rather than k, so key is the value saveMessage returned.
            helper.getWritableDatabase().delete(TABLE, "kind = ? AND id = ?", new String[]{"MessageDataBean", String.valueOf(key)});
        }
    }

    public List<MessageDataBean> getAllMessages() {
        return list("MessageDataBean", null, MessageDataBean.class, -1, -1);
    }

    public List<MsgListBean> getMsgListPage(String key, int page, int size) {
        return list("MsgListBean", key, MsgListBean.class, page, size);
    }

    public List<MsgListBean> getMsgListByKey(String key) {
        return list("MsgListBean", key, MsgListBean.class, -1, -1);
    }

    public void deleteMsgListByKey(String key) {
        delete("MsgListBean", key);
    }

    public String[] getIdsByKey(String key) {
        // The whole id list is one JSON array under kind Ids; the TypeToken gives Gson the String
        // element type.
        List<String> ids = find("Ids", key, new TypeToken<List<String>>() {
        }.getType());
        // A missing row or a null key gives an empty array rather than null.
        return ids == null ? new String[0] : ids.toArray(new String[0]);
    }

    public void saveIds(String key, List<String> ids) {
        put("Ids", key, ids);
    }

    public void saveNews(String key, List<NewsListBean> message, String read) {
        for (NewsListBean bean : message) {
            // Sets read on the caller's own beans before storing them.
            bean.read = read;
            // insert, not put: each call adds rows even for a key that already has news, so
            // getNewsList returns all of them in insertion order.
            insert("NewsListBean", key, bean);
        }
    }

    public List<NewsListBean> getNewsList(String key) {
        return list("NewsListBean", key, NewsListBean.class, -1, -1);
    }

    // ---------------------------------------------------------------- 通讯录、群组、新朋友

    public List<BookUserVo> getAllBookUsers() {
        return list("BookUserVo", null, BookUserVo.class, -1, -1);
    }

    public void saveBookUsers(List<BookUserVo> bookUserVos) {
        for (BookUserVo vo : bookUserVos) {
            // Keyed by imId, so a later save with the same imId replaces the earlier row.
            put("BookUserVo", vo.imId, vo);
        }
    }

    public boolean isBookUser(String imId) {
        return find("BookUserVo", imId, BookUserVo.class) != null;
    }

    public void saveGroupInfo(GroupInfoVo groupInfoVo) {
        put("GroupInfoVo", groupInfoVo.groupId, groupInfoVo);
    }

    public List<GroupInfoVo> getAllGroupInfo() {
        return list("GroupInfoVo", null, GroupInfoVo.class, -1, -1);
    }

    public void saveNewFriend(NewFriendVo newFriendVo) {
        put("NewFriendVo", newFriendVo.user_id, newFriendVo);
    }

    public List<NewFriendVo> getNewFriends() {
        return list("NewFriendVo", null, NewFriendVo.class, -1, -1);
    }

    // ---------------------------------------------------------------- 会话

    private static String imKey(ImVo im) {
        // Type 2 takes groupId as the key and any other type takes userId; a type 2 ImVo with
        // groupId g1 is stored and looked up under g1.
        return im.type == 2 ? im.groupId : im.userId;
    }

    public List<ImVo> getAllIm() {
        return list("ImVo", null, ImVo.class, -1, -1);
    }

    public void saveIm(ImVo im) {
        put("ImVo", imKey(im), im);
    }

    public void saveImVo(ImVo imVo) {
        put("ImVo", imKey(imVo), imVo);
    }

    public void updateIm(ImVo im) {
        put("ImVo", imKey(im), im);
    }

    /**
     * Deletes by the same derived key, so the ImVo needs the same type and id fields it had when
     * saved.
     */
    public void removeIm(ImVo im) {
        delete("ImVo", imKey(im));
    }

    public ImVo getIm(String key) {
        return find("ImVo", key, ImVo.class);
    }

    public ImVo getImByKey(String key) {
        return getIm(key);
    }

    public ImVo getImByName(String name) {
        // The name is looked up as a key, so this finds only an ImVo stored under exactly that
        // string.
        return getIm(name);
    }

    public boolean hasIm(String key) {
        return getIm(key) != null;
    }

    /**
     * 保存会话的最新状态，并删除该用户的新朋友记录
     */
    public void removeNewFriendIm(ImVo im) {
        // The ImVo is saved first; a null userId skips the delete.
        updateIm(im);
        if (im.userId != null) {
            delete("NewFriendVo", im.userId);
        }
    }

    // ---------------------------------------------------------------- 搜索记录

    public List<SearchHistoryVo> getSearchHistoryPage(int index, int pageSize) {
        // index is a zero-based page number: index 1 with pageSize 10 returns rows 11 to 20 in id
        // order.
        return list("SearchHistoryVo", null, SearchHistoryVo.class, index, pageSize);
    }

    public List<SearchHistoryVo> getSearchHistoryByKey(String key) {
        return list("SearchHistoryVo", key, SearchHistoryVo.class, -1, -1);
    }

    public List<SearchHistoryVo> getAllSearchHistory() {
        return list("SearchHistoryVo", null, SearchHistoryVo.class, -1, -1);
    }

    // ---------------------------------------------------------------- 存取

    /**
     * 按 kind + key 替换（key 为空时追加一行）
     */
    private long put(String kind, String key, Object value) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null key skips the update, so the value is always appended.
        if (key != null) {
            ContentValues values = new ContentValues();
            values.put("json", gson.toJson(value));
            // Updates every row with this kind and key, so duplicate rows stay in step.
            int rows = db.update(TABLE, values, "kind = ? AND k = ?", new String[]{kind, key});
            if (rows > 0) {
                try (Cursor c = db.query(TABLE, new String[]{"id"}, "kind = ? AND k = ?", new String[]{kind, key}, null, null, null)) {
                    // The id is read back with a query because update reports only a row count.
                    return c.moveToFirst() ? c.getLong(0) : -1;
                }
            }
        }
        // Reached when key is null or no row matched the key.
        return insert(kind, key, value);
    }

    private long insert(String kind, String key, Object value) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("k", key);
        values.put("json", gson.toJson(value));
        // Returns the new row id, or -1 when SQLite refuses the insert.
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    private void delete(String kind, String key) {
        // A null key returns without touching the table.
        if (key != null) {
            helper.getWritableDatabase().delete(TABLE, "kind = ? AND k = ?", new String[]{kind, key});
        }
    }

    private <T> T find(String kind, String key, java.lang.reflect.Type type) {
        if (key == null) {
            return null;
        }
        // Ordered by id, so among rows with the same key the earliest one is returned.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, "kind = ? AND k = ?", new String[]{kind, key}, null, null, "id")) {
            return c.moveToFirst() ? gson.<T>fromJson(c.getString(0), type) : null;
        }
    }

    /**
     * @param key  为空时取该 kind 的全部行
     * @param page 从0开始的页码，小于0时不分页
     */
    private <T> List<T> list(String kind, String key, Class<T> clazz, int page, int size) {
        String selection = key == null ? "kind = ?" : "kind = ? AND k = ?";
        String[] args = key == null ? new String[]{kind} : new String[]{kind, key};
        // LIMIT in offset,count form: page 2 with size 20 gives "40,20", skipping 40 rows and
        // returning up to 20; a negative page or a size of 0 reads every row.
        String limit = page >= 0 && size > 0 ? (page * size) + "," + size : null;
        List<T> result = new ArrayList<>();
        // Rows come back in id order, which is insertion order.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, selection, args, null, null, "id", limit)) {
            while (c.moveToNext()) {
                result.add(gson.fromJson(c.getString(0), clazz));
            }
        }
        return result;
    }

    /**
     * 一种实体的表
     */
    public class Dao {
        /**
         * The kind string whose rows deleteAll removes.
         */
        private final String kind;

        Dao(String kind) {
            this.kind = kind;
        }

        public void deleteAll() {
            // Removes every row of the kind whatever its key.
            helper.getWritableDatabase().delete(TABLE, "kind = ?", new String[]{kind});
        }
    }

    /**
     * 计数查询
     */
    public class QueryBuilder {
        private final String kind;

        QueryBuilder(String kind) {
            this.kind = kind;
        }

        public long count() {
            try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE kind = ?", new String[]{kind})) {
                // COUNT(*) always yields one row, so a kind with no rows counts 0.
                return c.moveToFirst() ? c.getLong(0) : 0;
            }
        }
    }

    /**
     * 各实体表的入口
     */
    public class DaoSession {
        /**
         * Each getter builds a new Dao holding only a kind string, so Dao objects carry no other
         * state.
         */
        public Dao getFriendBeanDao() { return new Dao("FriendBean"); }
        public Dao getBookUserVoDao() { return new Dao("BookUserVo"); }
        public Dao getMessageDataBeanDao() { return new Dao("MessageDataBean"); }
        public Dao getMsgListBeanDao() { return new Dao("MsgListBean"); }
        public Dao getNewsPushBodyBeanDao() { return new Dao("NewsPushBodyBean"); }
        public Dao getTextPushBodyBeanDao() { return new Dao("TextPushBodyBean"); }
        public Dao getSearchHistoryVoDao() { return new Dao("SearchHistoryVo"); }
        public Dao getImVoDao() { return new Dao("ImVo"); }
        public Dao getNewFriendVoDao() { return new Dao("NewFriendVo"); }
        public Dao getNewsListBeanDao() { return new Dao("NewsListBean"); }
    }
}
