/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (push can't be had here): told the outcome of
 * JPushInterface.setTags; code 0 means the tags were bound.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
