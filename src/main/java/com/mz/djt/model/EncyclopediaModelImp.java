/*
 * Fetches think-tank and video listings from a fixed news host by building path-style URLs and
 * sending them through RetrofitUtil's getNews. Each fetch sets a cache keyed by its full URL, so
 * every type, keyword and page combination gets its own entry. Two parsers turn the returned JSON
 * arrays into flat lists for display: jsonThinkTankData interleaves section headers with items,
 * while jsonVieoData yields items only. Both return null when the text is not the expected JSON
 * shape.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.mz.djt.bean.ThinkTankBean;
import com.mz.djt.bean.ThinkTankSectionBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncyclopediaModelImp implements EncyclopediaModel {

    /**
     * All four endpoints share one host and port; the caller's values are appended as trailing
     * path segments.
     */
    private static final String THINK_TANK_LIST_URL = "http://news.example:6001/thinktank/app/list/";

    private static final String VIDEO_LIST_URL = "http://news.example:6001/video/app/list/";

    private static final String THINK_TANK_URL = "http://news.example:6001/thinktank/app/home/";

    private static final String VIDEO_URL = "http://news.example:6001/video/app/nodelist/";

    @Override
    public void getThinkTankList(int type, String keyWord, int page, int pageSize, SuccessListener listener, FailureListener failureListener) {
        // The keyword goes into the path percent-encoded. For example, type 1, keyword "abc", page 2 and
        // size 10 give ".../list/1/abc/2/10", and an empty keyword gives ".../list/1//2/10".
        String katUrl = THINK_TANK_LIST_URL + type + "/" + encodePathSegment(keyWord) + "/" + page + "/" + pageSize;
        new RetrofitUtil()
                .setUrl(katUrl)
                .setCache(katUrl, 604800000)
                .Success(listener)
                .Failure(failureListener)
                .getNews();
    }

    /**
     * URLEncoder does form encoding, which turns a space into "+"; replacing "+" with "%20" makes
     * the result fit a URL path, so "a b" becomes "a%20b". A literal "+" is already encoded as
     * "%2B" and is not touched. String.valueOf turns a null keyword into the segment "null". UTF-8
     * is a charset every Java platform must support, so the catch only wraps the checked
     * exception.
     */
    private static String encodePathSegment(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void getVideoList(int type, int page, int pageSize, SuccessListener listener, FailureListener failureListener) {
        // The video list has no keyword segment: type 3, page 1 and size 20 give
        // ".../video/app/list/3/1/20".
        String videoUrl = VIDEO_LIST_URL + type + "/" + page + "/" + pageSize;
        new RetrofitUtil()
                .setUrl(videoUrl)
                .setCache(videoUrl, 604800000)
                .Success(listener)
                .Failure(failureListener)
                .getNews();
    }

    @Override
    public void getThinkTank(int type, SuccessListener listener, FailureListener failureListener) {

        // The home listing takes only the type, so the cache holds one entry per type.
        String thinkTankUrl = THINK_TANK_URL + type;
        new RetrofitUtil()
                .setUrl(thinkTankUrl)
                .setCache(thinkTankUrl, 604800000)
                .Success(listener)
                .Failure(failureListener)
                .getNews();
    }


    //视频树
    @Override
    public void getVideo(int type, SuccessListener listener, FailureListener failureListener) {
        // The type is the only path segment, as with getThinkTank.
        String videoUrl = VIDEO_URL + type;
        new RetrofitUtil()
                .setUrl(videoUrl)
                .setCache(videoUrl, 604800000)
                .Success(listener)
                .Failure(failureListener)
                .getNews();
    }

    /**
     * Each array element becomes one header entry with its title, then a fixed first tab labelled
     * 全部 with url "0", then one tab for each kv_map key with that key's value as url. For example,
     * {"type":"a","animalType":2,"title":"T","kv_map":{"x":"u"}} yields three entries: header T,
     * (a, 2, 全部, "0") and (a, 2, x, u). A missing type, title or animalType falls back to "", ""
     * or 0. A missing kv_map leaves only the header and the 全部 tab. An element that is not an
     * object, or a non-numeric animalType, throws JSONException, and the whole result becomes
     * null.
     */
    @Override
    public List<ThinkTankSectionBean> jsonThinkTankData(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            List<ThinkTankSectionBean> thinkTankBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                String type = "";
                int animalType = 0;
                String title = "";
                if (jsonobject.has("type")) {
                    type = jsonobject.getString("type");
                }
                if (jsonobject.has("animalType")) {
                    animalType = jsonobject.getInt("animalType");
                }
                if (jsonobject.has("title")) {
                    title = jsonobject.getString("title");
                }
                thinkTankBeans.add(new ThinkTankSectionBean(true, title));
                thinkTankBeans.add(new ThinkTankSectionBean(new ThinkTankBean(type, animalType, "全部", "0")));
                if (jsonobject.has("kv_map")) {
                    JSONObject kv_map = jsonobject.getJSONObject("kv_map");
                    Iterator<String> keys = kv_map.keys();
                    while (keys.hasNext()) {
                        String tabName = keys.next();
                        String url = kv_map.getString(tabName);
                        thinkTankBeans.add(new ThinkTankSectionBean(new ThinkTankBean(type, animalType, tabName, url)));
                    }
                }
            }
            return thinkTankBeans;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same walk as jsonThinkTankData without the header or the 全部 tab, so an element with no
     * kv_map adds nothing. The same input as above yields just (a, 2, x, u).
     */
    @Override
    public List<ThinkTankBean> jsonVieoData(String result) {
        try {

            JSONArray jsonArray = new JSONArray(result);
            List<ThinkTankBean> thinkTankBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                String type = "";
                int animalType = 0;
                if (jsonobject.has("type")) {
                    type = jsonobject.getString("type");
                }
                if (jsonobject.has("animalType")) {
                    animalType = jsonobject.getInt("animalType");
                }
                if (jsonobject.has("kv_map")) {
                    JSONObject kv_map = jsonobject.getJSONObject("kv_map");
                    Iterator<String> keys = kv_map.keys();
                    while (keys.hasNext()) {
                        String tabName = keys.next();
                        String url = kv_map.getString(tabName);
                        thinkTankBeans.add(new ThinkTankBean(type, animalType, tabName, url));
                    }
                }
            }
            return thinkTankBeans;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
