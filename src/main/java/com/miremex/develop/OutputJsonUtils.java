package com.miremex.develop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.miremex.library.DebugUtil;
import com.miremex.model.AppPromotionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Developer aid: logs the JSON shape the app-promotion asset files
 * (assets/app_promotion/*.json) must have, so they can be written by hand.
 */
public class OutputJsonUtils {
    private static final String TAG = "OutputJsonUtils";

    public static void outputJsonMiremexAppPromotion() {
        List<AppPromotionInfo> sample = new ArrayList<AppPromotionInfo>();
        sample.add(new AppPromotionInfo());
        DebugUtil.i(TAG, JSON.toJSONString(sample, SerializerFeature.WriteNullStringAsEmpty));
    }
}
