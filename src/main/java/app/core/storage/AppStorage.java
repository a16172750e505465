/*
 * Keeps value objects as Gson JSON under fixed keys in a private SharedPreferences file, with a
 * load and save pair for each type. save and load are the only paths to that file: save either
 * serialises or removes the key, and load parses and turns any failure into null. Single setting
 * reads go through SpUtils instead and never touch this file.
 */
package app.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.MessageVo;
import com.example.chaoyun.module.im.vo.RedEnvelopeVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;

import common.app.core.util.SpUtils;

/**
 * 本地持久化：值对象以 JSON 存在 SharedPreferences 中，保存 null 即删除；
 * 单个设置项（如 agreement、im_user_sig）与 SpUtils 共用同一存储
 */
public class AppStorage {

    private static final String PREFS_NAME = "app_storage";
    /**
     * One Gson instance is shared by every call, which works because Gson instances are
     * thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * Looked up on each call from the application context, and the framework hands back the same
     * instance for the same name.
     */
    private static SharedPreferences prefs() {
        return WrapperApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void save(String key, Object vo) {
        if (vo == null) {
            // apply writes to disk in the background, but the in-memory map changes at once, so a
            // load right after a save already sees the new value.
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, GSON.toJson(vo)).apply();
        }
    }

    /**
     * 没有保存过或内容无法解析时返回 null
     */
    private static <T> T load(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        // A stored empty string is treated the same as a missing key.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 读取单个设置项，类型与 defaultValue 相同
     */
    public static Object getValue(String key, Object defaultValue) {
        return SpUtils.getValue(key, defaultValue);
    }

    public static ConfigsVo loadConfigsVo() {
        // Each key is a fixed string. Renaming one leaves the old data unread under the old key.
        return load("configs_vo", ConfigsVo.class);
    }

    public static void saveConfigsVo(ConfigsVo vo) {
        save("configs_vo", vo);
    }

    public static EnhanceConfigVo loadEnhanceConfigVo() {
        return load("enhance_config_vo", EnhanceConfigVo.class);
    }

    public static void saveEnhanceConfigVo(EnhanceConfigVo vo) {
        save("enhance_config_vo", vo);
    }

    public static MemberVo loadMemberVo() {
        return load("member_vo", MemberVo.class);
    }

    public static void saveMemberVo(MemberVo vo) {
        save("member_vo", vo);
    }

    public static UserInfoVo loadUserInfoVo() {
        return load("user_info_vo", UserInfoVo.class);
    }

    public static void saveUserInfoVo(UserInfoVo vo) {
        save("user_info_vo", vo);
    }

    public static RedEnvelopeVo loadRedEnvelopeVo() {
        return load("red_envelope_vo", RedEnvelopeVo.class);
    }

    public static void saveRedEnvelopeVo(RedEnvelopeVo vo) {
        save("red_envelope_vo", vo);
    }

    @Deprecated
    public static MessageVo loadMessageVo() {
        return load("message_vo", MessageVo.class);
    }

    @Deprecated
    public static void saveMessageVo(MessageVo vo) {
        save("message_vo", vo);
    }
}
