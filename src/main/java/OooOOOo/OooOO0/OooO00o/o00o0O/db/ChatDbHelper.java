/*
 * Static facade over the app's local chat database, grouping friends, address-book users,
 * messages, conversations, search history, groups and new-friend requests behind one class. Almost
 * every method forwards its arguments unchanged to the CacheDirectory singleton and returns its
 * result, so behaviour on null keys or empty lists is decided there. The clear methods instead go
 * through CacheDirectory's DAO session and empty whole tables with deleteAll. clearAllTables
 * chains several of those clears. getSearchHistoryCount is the one method that catches failures
 * and turns them into a default value.
 */
package OooOOOo.OooOO0.OooO00o.o00o0O.db;

import app.feature.main.data.CacheDirectory;

import android.util.Log;

import com.example.chaoyun.module.greendaos.entity.BookUserVo;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.greendaos.entity.ImVo;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;

import java.util.List;

public class ChatDbHelper{

    /**
     * 保存用户好友
     */
    public static void saveFriends(List<FriendBean> friendBeans) {
        // Bulk form of saveFriend below; both write through the same singleton, so findFriend,
        // getAllFriends and hasFriend read what these store.
        CacheDirectory.getInstance().saveFriends(friendBeans);
    }

    /**
     * 保存用户好友
     */
    public static void saveFriend(FriendBean friendBean) {
        CacheDirectory.getInstance().saveFriend(friendBean);
    }

    /**
     * 查询好友
     */
    public static FriendBean findFriend(String id){
        return CacheDirectory.getInstance().findFriend(id);
    }

    /**
     * 查询全部好友
     */
    public static List<FriendBean> getAllFriends(){
        return CacheDirectory.getInstance().getAllFriends();
    }

    /**
     * 删除好友
     */
    public static void deleteFriend(String id){
        CacheDirectory.getInstance().deleteFriend(id);
    }

    /**
     * 判断是否好友
     */
    public static boolean hasFriend(String id){
        // Answered by CacheDirectory.isFriend, looking the friend up by the same id string that
        // findFriend and deleteFriend take.
        return CacheDirectory.getInstance().isFriend(id);
    }

    /**
     * 清除好友
     */
    public static void clearFriends() {
        // Skips CacheDirectory's own methods and empties the entire friend table through the DAO
        // session; no id filter applies, so every saved friend goes.
        CacheDirectory.getInstance().getDaoSession().getFriendBeanDao().deleteAll();
    }

    /**
     * 保存未读消息
     */
    public static int saveMessage(MessageDataBean messageDataBean){
        return CacheDirectory.getInstance().saveMessage(messageDataBean);
    }

    /**
     * 保存未读消息
     */
    public static void saveMessages(List<MessageDataBean> messageDataBeans){
        CacheDirectory.getInstance().saveMessages(messageDataBeans);
    }

    /**
     * 更新消息状态
     */
    public static void updateMsgStatus(String msgId, int status){
        CacheDirectory.getInstance().updateMsgStatus(msgId, status);
    }

    /**
     * 删除未读消息
     */
    public static void deleteByKey(Long key){
        // Removes a single message row by its Long key, unlike clearMessages, which wipes the
        // whole message table and three related tables.
        CacheDirectory.getInstance().deleteMessageByKey(key);
    }



    /**
     * 查询全部未读消息
     */
    public static List<MessageDataBean> getAllMessages(){
        return CacheDirectory.getInstance().getAllMessages();
    }

    /**
     * 获取所有通讯录用户
     */
    public static List<BookUserVo> getAllBookUsers(){
        return CacheDirectory.getInstance().getAllBookUsers();
    }

    /**
     * 清空所有通讯录
     */
    public static void clearBookUsers() {
        // Empties the whole address-book table in one call; hasBookUser returns false for any imId
        // afterwards.
        CacheDirectory.getInstance().getDaoSession().getBookUserVoDao().deleteAll();
    }

    /**
     * 清空所有未读消息
     */
    public static void clearMessages() {
        // Four tables are emptied one after another, with no transaction shown here; if a later
        // deleteAll throws, the earlier tables stay empty and the exception reaches the caller.
        CacheDirectory.getInstance().getDaoSession().getMessageDataBeanDao().deleteAll();
        CacheDirectory.getInstance().getDaoSession().getMsgListBeanDao().deleteAll();
        CacheDirectory.getInstance().getDaoSession().getNewsPushBodyBeanDao().deleteAll();
        CacheDirectory.getInstance().getDaoSession().getTextPushBodyBeanDao().deleteAll();
    }

    /**
     * 清空搜索记录
     */
    public static void clearSearchHistory() {
        // Removes all search-history rows, so getSearchHistoryCount afterwards yields 0.
        CacheDirectory.getInstance().getDaoSession().getSearchHistoryVoDao().deleteAll();
    }

    /**
     * 查询通讯录用户
     */
    public static boolean hasBookUser(String imId){
        return CacheDirectory.getInstance().isBookUser(imId);
    }

    /**
     * 获取所有会话
     */
    public static List<ImVo> getAllIm(){
        return CacheDirectory.getInstance().getAllIm();
    }

    /**
     * 保存会话
     */
    public static void saveIm(ImVo im){
        // saveIm and saveImVo both take an ImVo but call different CacheDirectory methods, so pick
        // by the delegate's behaviour.
        CacheDirectory.getInstance().saveIm(im);
    }

    /**
     * 更新会话
     */
    public static void updateIm(ImVo im){
        CacheDirectory.getInstance().updateIm(im);
    }

    /**
     * 删除会话
     */
    public static void removeIm(ImVo im){
        CacheDirectory.getInstance().removeIm(im);
    }

    /**
     * 保存所有用户
     */
    public static void saveBookUsers(List<BookUserVo> bookUserVos){
        CacheDirectory.getInstance().saveBookUsers(bookUserVos);
    }

    /**
     * 根据key查询会话
     */
    public static ImVo getIm(String key){
        // getIm and getImByKey also reach different delegates despite taking the same key string.
        return CacheDirectory.getInstance().getIm(key);
    }


    /**
     * 保存会话
     */
    public static void saveImVo(ImVo imVo){
        CacheDirectory.getInstance().saveImVo(imVo);
    }

    /**
     * 判断是否有会话
     */
    public static boolean hasIm(String key){
        return CacheDirectory.getInstance().hasIm(key);
    }

    /**
     * 获取消息列表
     */
    public static List<MsgListBean> getMsgListPage(String key, int page, int size){
        // page and size are passed through untouched; whether page counts from 0 or 1 is decided
        // by CacheDirectory.
        return CacheDirectory.getInstance().getMsgListPage(key, page, size);
    }

    /**
     * 获取消息列表
     */
    public static List<MsgListBean> getMsgListByKey(String key){
        return CacheDirectory.getInstance().getMsgListByKey(key);
    }

    /**
     * 根据ImKey删除消息列表
     */
    public static void deleteMsgListByKey(String key){
        CacheDirectory.getInstance().deleteMsgListByKey(key);
    }

    /**
     * 根据ImKey获取id
     */
    public static String[] getIdsByKey(String key){
        // Ids are stored per conversation key: saveIds takes a List, while this read returns an
        // array.
        return CacheDirectory.getInstance().getIdsByKey(key);
    }

    /**
     * 根据ImKey保存id
     */
    public static void saveIds(String key, List<String> ids){
        CacheDirectory.getInstance().saveIds(key, ids);
    }

    /**
     * 获取搜索记录
     */
    public static List<SearchHistoryVo> getSearchHistoryPage(int index, int pageSize){
        return CacheDirectory.getInstance().getSearchHistoryPage(index, pageSize);
    }

    /**
     * 保存群组
     */
    public static void saveGroupInfo(GroupInfoVo groupInfoVo){
        CacheDirectory.getInstance().saveGroupInfo(groupInfoVo);
    }

    /**
     * 获取所有群组
     */
    public static List<GroupInfoVo> getAllGroupInfo() {
        return CacheDirectory.getInstance().getAllGroupInfo();
    }

    /**
     * 查询搜索记录
     */
    public static List<SearchHistoryVo> getSearchHistoryByKey(String key) {
        return CacheDirectory.getInstance().getSearchHistoryByKey(key);
    }

    /**
     * 查询全部搜索记录
     */
    public static List<SearchHistoryVo> getAllSearchHistory() {
        return CacheDirectory.getInstance().getAllSearchHistory();
    }

    /**
     * 查询会话
     */
    public static ImVo getImByKey(String key) {
        return CacheDirectory.getInstance().getImByKey(key);
    }

    /**
     * 查询会话
     */
    public static ImVo getImByName(String name) {
        return CacheDirectory.getInstance().getImByName(name);
    }

    /**
     *
     * 保存新好友
     */
    public static void saveNewFriend(NewFriendVo newFriendVo) {
        CacheDirectory.getInstance().saveNewFriend(newFriendVo);
    }

    /**
     * 查询所有新好友
     */
    public static List<NewFriendVo> getNewFriends() {
        return CacheDirectory.getInstance().getNewFriends();
    }

    /**
     * 保存im消息
     */
    public static void saveNews(String key, List<NewsListBean> message, String read) {
        // The read flag travels as a String, not a boolean, and is handed on as is.
        CacheDirectory.getInstance().saveNews(key, message, read);
    }

    /**
     * 查询im消息
     */
    public static List<NewsListBean> getNewsList(String key) {
        return CacheDirectory.getInstance().getNewsList(key);
    }

    /**
     * 删除新好友
     */
    public static void removeNewFriendIm(ImVo im) {
        CacheDirectory.getInstance().removeNewFriendIm(im);
    }

    /**
     * 查询搜索记录数量
     */
    public static int getSearchHistoryCount() {
        try {
           // count() gives a long that is narrowed to int, so the value is exact only up to
           // Integer.MAX_VALUE rows.
           return (int) CacheDirectory.getInstance().queryBuilder(SearchHistoryVo.class).count();
        }catch (Exception e){
            // Any failure in the query is printed and falls through to the return of 0, so callers
            // can't tell an error from an empty history.
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 清除会话和新好友
     */
    public static void clearImAndNewFriends() {
        // Conversations are deleted before new-friend requests; each is a whole-table delete.
        CacheDirectory.getInstance().getDaoSession().getImVoDao().deleteAll();
        CacheDirectory.getInstance().getDaoSession().getNewFriendVoDao().deleteAll();
    }

    /**
     * 清除消息
     */
    public static void clearNewsList() {
        // Empties the table that saveNews writes and getNewsList reads, for every key at once.
        CacheDirectory.getInstance().getDaoSession().getNewsListBeanDao().deleteAll();
    }

    /**
     * 清空所有表
     */
    public static void clearAllTables() {
        // The four clears run in this order inside one try; if clearMessages throws, clearNewsList
        // and clearImAndNewFriends never run. Friend and address-book tables are not touched;
        // clearFriends and clearBookUsers must be called on their own for that.
        try {
            clearSearchHistory();
            clearMessages();
            clearNewsList();
            clearImAndNewFriends();
        }catch (Exception e){
            // The exception is logged at info level under tag dbex and swallowed, so the caller
            // sees no failure.
            Log.i("dbex",e.toString());
        }
    }

}
