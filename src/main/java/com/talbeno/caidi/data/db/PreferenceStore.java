/*
 * Stores the session and app settings as key-value pairs in one private SharedPreferences file,
 * opened with the application context. Before writing, each object-typed setter swaps an empty
 * input, as judged by CheckUtils.isEmpty, for a sentinel: -1 for ids, "" for strings, 0 for the
 * message count. The getter for each key returns that same sentinel when the key is absent, so a
 * cleared value and a never-set value read the same. Writes use apply(), which updates the
 * in-memory map at once and writes to disk in the background. A read right after a write therefore
 * sees the new value.
 */
package com.talbeno.caidi.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.talbeno.caidi.injection.ApplicationContext;
import com.talbeno.caidi.util.CheckUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferenceStore {

    private final SharedPreferences preferences;

    @Inject
    public PreferenceStore(@ApplicationContext Context context) {
        // MODE_PRIVATE limits the file to this app. Every SharedPreferences opened under the same
        // name shares one in-memory map.
        this.preferences = context.getSharedPreferences("android_caidi_pref_file", Context.MODE_PRIVATE);
    }

    /**
     * 存储franchiseeId
     * @param franchiseeId
     */
    public void setFranchiseeId(Long franchiseeId){
        // putLong takes a primitive long, so a null Long would throw NullPointerException on
        // unboxing. Mapping empty to -1L prevents that.
        if(CheckUtils.isEmpty(franchiseeId)){
            franchiseeId = -1L;
        }
        preferences.edit().putLong("PREF_KEY_FRANCHISEE_ID", franchiseeId).apply();
    }

    /**
     * 获取franchiseeId
     */
    @Nullable public long getFranchiseeId(){
        // Returns -1 when the key was never written or was cleared by setFranchiseeId.
        return preferences.getLong("PREF_KEY_FRANCHISEE_ID", -1);
    }

    /**
     * 存储userId
     * @param userId
     */
    public void setUserId(Long userId){
        // As with the franchisee id, a null Long becomes -1L before unboxing into putLong.
        if(CheckUtils.isEmpty(userId)){
            userId = -1L;
        }
        preferences.edit().putLong("PREF_KEY_USER_ID", userId).apply();
    }

    /**
     * 获取userId
     */
    @Nullable public long getUserId(){
        // Returns -1 both for a missing key and for a cleared one.
        return preferences.getLong("PREF_KEY_USER_ID", -1);
    }

    /**
     * 存储手机号码
     * @param userMobile
     */
    public void setUserMobile(String userMobile){
        // Anything CheckUtils.isEmpty treats as empty is stored as "". The setters in this class
        // never write null.
        if(CheckUtils.isEmpty(userMobile)){
            userMobile = "";
        }
        preferences.edit().putString("PREF_KEY_USER_MOBILE", userMobile).apply();
    }

    public @Nullable String getUserMobile(){
        // The default is "" and the setter never stores null, so a value set only through this
        // class reads back non-null.
        return preferences.getString("PREF_KEY_USER_MOBILE", "");
    }

    public @Nullable String getToken(){
        return preferences.getString("PREF_KEY_TOKEN", "");
    }

    public void setToken(String token){
        // The parameter is copied so the empty check can replace the copy while the argument stays
        // as passed.
        String tempToken = token;
        if(CheckUtils.isEmpty(tempToken)){
            tempToken = "";
        }
        preferences.edit().putString("PREF_KEY_TOKEN", tempToken).apply();
    }

    public @Nullable String getRpcAddress(){
        return preferences.getString("PREF_KEY_RPC_ADDRESS", "");
    }

    public void setRpcAddress(String rpcAddress){
        String tempRpcAddress = rpcAddress;
        if(CheckUtils.isEmpty(tempRpcAddress)){
            tempRpcAddress = "";
        }
        preferences.edit().putString("PREF_KEY_RPC_ADDRESS", tempRpcAddress).apply();
    }

    public void setServiceMobile(String serviceMobile){
        String tempMobile = serviceMobile;
        if(CheckUtils.isEmpty(serviceMobile)){
            tempMobile = "";
        }
        preferences.edit().putString("PREF_KEY_SERVICE_MOBILE", tempMobile).apply();
    }

    public @Nullable String getServiceMobile(){
        return preferences.getString("PREF_KEY_SERVICE_MOBILE", "");
    }

    public void setWeixinAppId(String appId){
        String tempAppId = appId;
        if(CheckUtils.isEmpty(tempAppId)){
            tempAppId = "";
        }
        preferences.edit().putString("PREF_KEY_WEIXIN_APPID", tempAppId).apply();
    }

    public @Nullable String getWeixinAppId(){
        return preferences.getString("PREF_KEY_WEIXIN_APPID", "");
    }

    public void setPushId(String pushId){
        String tempPushId = pushId;
        if(CheckUtils.isEmpty(tempPushId)){
            tempPushId = "";
        }
        preferences.edit().putString("PREF_KEY_PUSH_ID", tempPushId).apply();
    }

    public @Nullable String getPushId(){
        return preferences.getString("PREF_KEY_PUSH_ID", "");
    }

    /**
     * A null Integer is replaced by 0 before it is unboxed into putInt.
     */
    public void setMessageNum(Integer messageNum){
        Integer tempNum = messageNum;
        if(CheckUtils.isEmpty(tempNum)){
            tempNum = 0;
        }
        preferences.edit().putInt("PREF_KEY_MESSAGE_NUM", tempNum).apply();
    }

    public @Nullable int getMessageNum(){
        // Returns 0 when no count has been stored.
        return preferences.getInt("PREF_KEY_MESSAGE_NUM", 0);
    }

    public void setShipAddress(String shipAddress){
        String tempShipAddressStr = shipAddress;
        if(CheckUtils.isEmpty(tempShipAddressStr)){
            tempShipAddressStr = "";
        }
        preferences.edit().putString("PREF_KEY_SHIP_ADDRESS", tempShipAddressStr).apply();
    }

    public @Nullable String getShipAddress(){
        return preferences.getString("PREF_KEY_SHIP_ADDRESS", "");
    }

    /**
     * A primitive boolean can't be empty, so it is written without a check.
     */
    public void setBindTag(boolean bindTag){
        preferences.edit().putBoolean("PREF_KEY_BIND_TAG", bindTag).apply();
    }

    public @Nullable boolean isBindTag(){
        // Returns false until setBindTag has stored a value.
        return preferences.getBoolean("PREF_KEY_BIND_TAG", false);
    }
}
