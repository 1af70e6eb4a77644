package com.pelnovio.xhey;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelnovio.xhey.entity.DataDic;
import com.pelnovio.xhey.entity.RegionInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The data dictionaries (by category, order-status names under "OrderStatus") and the region
 * tree, from the shipped asset config.json.
 */
public final class ConfigHelper {

    private static final Gson GSON = new Gson();
    private static JsonObject sConfig;

    private ConfigHelper() {
    }

    private static synchronized JsonObject config(Context context) {
        if (sConfig == null) {
            try (Reader in = new InputStreamReader(context.getAssets().open("config.json"),
                    StandardCharsets.UTF_8)) {
                sConfig = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("config.json is missing from the assets", e);
            }
        }
        return sConfig;
    }

    /**
     * The entries of a category in their order; empty for an unknown category.
     */
    public static List<DataDic> getDataDics(Context context, String category) {
        JsonObject dictionaries = config(context).getAsJsonObject("dictionaries");
        if (!dictionaries.has(category)) return new ArrayList<>();
        return GSON.fromJson(dictionaries.get(category), new TypeToken<List<DataDic>>() {
        }.getType());
    }

    /**
     * The entry of a category with that code, or null.
     */
    public static DataDic getDataDic(Context context, String category, String code) {
        for (DataDic dic : getDataDics(context, category)) {
            if (dic.getCode().equals(code)) return dic;
        }
        return null;
    }

    /**
     * The name of an order status code, or "" for an unknown one.
     */
    public static String getOrderStatusName(Context context, String code) {
        DataDic dic = getDataDic(context, "OrderStatus", code);
        return dic == null ? "" : dic.getName();
    }

    /**
     * A new copy of the region tree: root, provinces, cities, counties. With includeAll the "all"
     * province (code "00") comes first, and every province starts with an "all" city.
     */
    public static RegionInfo getRegionRoot(Context context, boolean includeAll) {
        RegionInfo root = region(context, "root");
        if (includeAll) {
            for (RegionInfo province : root.getChilds()) {
                province.getChilds().add(0, region(context, "allCity"));
            }
            root.getChilds().add(0, getAllRegion(context));
        }
        return root;
    }

    /**
     * The "all" province, code "00", with an "all" city and county.
     */
    public static RegionInfo getAllRegion(Context context) {
        return region(context, "all");
    }

    private static RegionInfo region(Context context, String name) {
        return GSON.fromJson(config(context).getAsJsonObject("regions").get(name), RegionInfo.class);
    }
}
