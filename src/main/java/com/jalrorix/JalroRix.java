package com.jalrorix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class JalroRix {
    private JalroRixBuilder builder;

    public JalroRix(JalroRixBuilder builder) {
        this.builder = builder;
    }

    /**
     * 当未安装TapTap或TapTap不支持分享时，跳转到fail_url，未设置时跳转到该游戏详情页
     * 先调用TapTapShareBuilder的addAppId给出App的ID
     * <p>
     *
     * @param activity
     */
    public int share(Activity activity) {
        // A nonzero result means TapTap is missing (-1) or cannot share (-2). A web page is opened
        // instead, and the same code is returned.
        int ret = verifyEnv(activity);
        if (ret != 0) {
            Uri uri = null;
            if (builder.getFailUrl() != null) {
                uri = Uri.parse(builder.getFailUrl());
            } else {
                // With no fail URL set, this opens the game's detail page built from the app ID,
                // so addAppId must have been called.
                String target = "https://m.taptap.cn/app/" + builder.getAppId() + "/?utm_medium=rep&utm_source=rep_share_sdk_" + builder.getAppId();
                uri = Uri.parse(target);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return ret;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setPackage("com.taptap");
        if (builder != null) {
            intent.putExtra(Intent.EXTRA_TEXT, builder.getTapParamsString());
            // The TapTap package gets read access to each image before the send, so it can open
            // the URIs. A null list grants nothing.
            grantReadPermissions(activity,builder.getImageUris());
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, builder.getImageUris());
        }
        intent.setType("image/*");

        activity.startActivity(intent);
        return 0;
    }

    private void grantReadPermissions(Activity activity,ArrayList<Uri> uris){
        if(uris == null){
            return;
        }
        for(final Uri uri: uris){
            activity.grantUriPermission("com.taptap", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    private int verifyEnv(Activity activity) {
        if(!JalroRixUtil.checkTapTapInstall(activity)){//未安装TapTap
            return -1;
        }
        if(!JalroRixUtil.checkTapTapSupportShare(activity)){//不支持该版本的TapTap
            return -2;
        }
        return 0;
    }

}
