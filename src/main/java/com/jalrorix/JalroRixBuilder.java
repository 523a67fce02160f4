package com.jalrorix;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造TapTap分享的实体
 */
public class JalroRixBuilder {

    private ArrayList<Uri> imageUris;

    /**
     * Every share field except the images lives in this one object. Its string form is sent as the
     * share text, and fail_url and app_id are read back from it.
     */
    private JSONObject jsonParams = new JSONObject();

    public ArrayList<Uri> getImageUris() {
        return imageUris;
    }

    public String getTapParamsString() {
        if (jsonParams == null) {
            return null;
        }
        return jsonParams.toString();
    }

    public JalroRix build(){
        return new JalroRix(this);
    }

    /**
     * 动态标题
     * @param title
     */
    public JalroRixBuilder addTitle(String title) {
        try {
            // Each add method overwrites any earlier value stored under the same key.
            jsonParams.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 动态内容
     * @param contents
     */
    public JalroRixBuilder addContents(String contents) {
        try {
            jsonParams.put("contents", contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 话题ID
     * @param hashtag_ids
     */
    public JalroRixBuilder addHashtagIds(String hashtag_ids) {
        try {
            jsonParams.put("hashtag_ids", hashtag_ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 产生分享的游戏
     * @param app_id
     */
    public JalroRixBuilder addAppId(String app_id) {
        try {
            jsonParams.put("app_id", app_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 动态所在的小组
     * @param group_label_id
     */
    public JalroRixBuilder addGroupLabelId(String group_label_id) {
        try {
            jsonParams.put("group_label_id", group_label_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 图片URI的数组
     * @param footer_image_urls
     */
    public JalroRixBuilder addFooterImageUrls(ArrayList<Uri> footer_image_urls) {
            // The list is stored as given, so changes made to it before share() show up in the
            // share.
            this.imageUris = footer_image_urls;
        return this;
    }
    /**
     * 当用户未安装TapTap或TapTap不支持分享
     * 跳转的URL.如不传,默认跳转到该游戏详情页.
     * @param fail_url
     */
    public JalroRixBuilder addFailUrl(String fail_url) {
        try {
            jsonParams.put("fail_url", fail_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 当未安装TapTap,返回跳转下载的目标url.
     */
    public String getFailUrl() {
        if (jsonParams == null) {
            return null;
        }
        try {
            // getString throws when the key is absent. An unset fail URL therefore ends here as
            // null, which makes share() fall back to the detail page.
            return jsonParams.getString("fail_url");
        } catch (JSONException e) {
            e.printStackTrace();
        } return null;
    }

    /**
     * 被分享的APP
     */
    public String getAppId() {
        if (jsonParams == null) {
            return null;
        }
        try {
            // An unset app ID also yields null, which would put "null" into the fallback detail
            // URL.
            return jsonParams.getString("app_id");
        } catch (JSONException e) {
            e.printStackTrace();
        } return null;
    }



}
