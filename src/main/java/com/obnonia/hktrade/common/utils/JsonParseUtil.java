/*
 * Loads a JSON configuration text from app assets or from the app's private files directory,
 * parses it into one shared JSONObject or JSONArray field, and offers typed lookups that fall back
 * to a default instead of throwing. The two-argument constructor chooses between the asset copy
 * and the files-directory copy by comparing the "ver" entry under "stockjobber_nomal", then parses
 * the chosen text. The three-argument constructor reads assets only. Every reader catches
 * JSONException, prints it and keeps its fallback, so a missing key, a wrong type or an unparsed
 * root all give the fallback. Readers that take a JSONObject argument ignore the shared fields and
 * work on any node the caller passes.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 */
public class JsonParseUtil {

    private final static String TAG = "JsonParseUtil";
    /**
     * Set by the constructors and used only to load the file text; no reader touches it.
     */
    private Context mContext;
    /**
     * Root filled by getJsonArray and read only by the no-argument ReadListJsonObj, so it stays
     * null unless the three-argument constructor got isJsonObject true or getJsonArray was called.
     */
    private JSONArray jsonArray;
    /**
     * Root filled by getJsonObj and read by the key-based readers; it stays null when nothing was
     * parsed or parsing failed, which makes those readers return their fallbacks.
     */
    private JSONObject  jsonObject;

    /**
     * Both roots stay null until getJsonObj or getJsonArray is called with text.
     */
    public JsonParseUtil() {
    }

    /**
     * 通过context字段，以及要读取的文件名初始化JsonParseUtil，读取Json文件获取JsonObject对象
     *
     * @param context
     * @param fileName 文件名称
     */
    public JsonParseUtil(Context context, String fileName) {
        mContext = context;
        // A null or empty name leaves both roots null, so every reader returns its fallback.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // getFromFileOrAssets parses both candidate texts into jsonObject while comparing
        // versions, so the chosen text must be parsed again here; without this, jsonObject would
        // hold whichever copy was parsed last.
        String str = getFromFileOrAssets(mContext, fileName);
        getJsonObj(str);
    }

    /**
     * 重载：通过context字段,要读取的文件名称以及标记是否需要将字符串转为JsonArray对象
     *
     * @param context      context
     * @param fileName     文件名称
     * @param isJsonObject 是否转为JsonArray对象
     */

    public JsonParseUtil(Context context, String fileName, boolean isJsonObject) {
        mContext = context;
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // Only assets are read here, never the files-directory copy; when isJsonObject is false
        // the text is read and discarded, and both roots stay null.
        String str = getFromAssets(mContext, fileName);
        if (isJsonObject) {
            getJsonArray(str);
        }
    }

    /**
     * 将字符串转为JsonObject对象
     *
     * @param str 要转的字符串
     */
    public void getJsonObj(String str) {
        // Text that fails to parse, an empty string included, leaves jsonObject as it was, so a
        // later call with bad text keeps the earlier root.
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字符串转为JSONArray对象
     *
     * @param str 要转的字符串
     */
    public void getJsonArray(String str) {
        // As in getJsonObj, a failed parse keeps the previous jsonArray.
        try {
            jsonArray = new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取jsObjectKey对应的jsonObject中key对应的值
     *
     * @param jsObjectKey 对应的key的值，即json随后的{}内容
     * @param key         需要查询的key
     * @param defString   默认值
     * @return 返回对应key的值
     */
    public String ReadString(String jsObjectKey, String key, String defString) {
        // A null or empty argument returns "" rather than defString; the default applies only to a
        // missing outer object, a missing key or an unparsed root.
        if (jsObjectKey == null || key == null || jsObjectKey.length() == 0
                || key.length() == 0) {
            return "";
        }
        String value = defString;
        if (jsonObject != null) {
            try {
                // For {"a":{"b":"x"}}, ReadString("a","b","d") returns "x"; if "a" is absent or
                // not an object, getJSONObject throws and "d" is returned.
                JSONObject jsonObj = jsonObject.getJSONObject(jsObjectKey);
                if (jsonObj != null) {
                    value = jsonObj.getString(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 重载：读取本地jsonobject中key对应的值
     *
     * @param key      需要查询的key
     * @param defValue 默认值
     * @return 返回对应key的值
     */
    public String ReadString(String key, String defValue) {
        // A null or empty key returns "", not defValue.
        if (key == null || key.length() == 0) {
            return "";
        }
        String value = defValue;
        if (jsonObject != null) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 读取jsObjectKey对应的jsonObject中key对应的boolean值
     *
     * @param jsObjectKey    对应的key的值，即json随后的{}内容
     * @param key            需要查询的key
     * @param defaultBoolean 默认值
     * @return 返回对应key的boolean值
     */
    public boolean ReadBoolean(String jsObjectKey, String key, boolean defaultBoolean) {
        // Unlike the matching ReadString, bad arguments here return the default.
        if (jsObjectKey == null || key == null || jsObjectKey.length() == 0
                || key.length() == 0) {
            return defaultBoolean;
        }
        boolean value = defaultBoolean;
        if (jsonObject != null) {
            try {
                JSONObject jsonObj = jsonObject.getJSONObject(jsObjectKey);
                if (jsonObj != null) {
                    // A missing key or a value that cannot be read as a boolean throws and leaves
                    // defaultBoolean.
                    value = jsonObj.getBoolean(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 重载：读取本地jsonobject中key对应的boolean值
     *
     * @param key          需要查询的key
     * @param defaultValue 默认值
     * @return 返回key对应的boolean值
     */
    public boolean ReadBoolean(String key, boolean defaultValue) {
        if (key == null || key.length() == 0) {
            return defaultValue;
        }
        boolean value = defaultValue;
        if (jsonObject != null) {
            try {
                value = jsonObject.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 需要从前两层关系中提取key并返回int值
     *
     * @param jsObjectKey 对应的key的值，即json随后的{}内容
     * @param key         需要查询的key
     * @param defaultInt  默认值
     * @return 返回对应key的int值
     */
    public int ReadInt(String jsObjectKey, String key, int defaultInt) {
        // Bad arguments return 0, not defaultInt; a missing or non-numeric value returns
        // defaultInt.
        if (jsObjectKey == null || key == null || jsObjectKey.length() == 0
                || key.length() == 0) {
            return 0;
        }
        int value = defaultInt;
        if (jsonObject != null) {
            try {
                JSONObject jsonObj = jsonObject.getJSONObject(jsObjectKey);
                if (jsonObj != null) {
                    value = jsonObj.getInt(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从前一层关系中找到key
     *
     * @param key          需要查询的key
     * @param defaultValue 默认值
     * @return 返回对应key的int值
     */
    public int ReadInt(String key, int defaultValue) {
        // Same split as the three-argument ReadInt: 0 for a bad key, defaultValue for a missing
        // one.
        if (key == null || key.length() == 0) {
            return 0;
        }
        int value = defaultValue;
        if (jsonObject != null) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从指定jsonObject中找到key
     *
     * @param jsonObj      指定jsonObject
     * @param key          需要查询的key
     * @param defaultValue 默认值
     * @return 返回对应key的int值
     */
    public int ReadInt(JSONObject jsonObj, String key, int defaultValue) {
        // Reads the caller's object, not jsonObject; a null jsonObj returns defaultValue.
        if (key == null || key.length() == 0) {
            return defaultValue;
        }
        int value = defaultValue;
        if (jsonObj != null) {
            try {
                value = jsonObj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从指定jsonObject中找到key
     *
     * @param jsonObj      指定jsonObject
     * @param key          需要查询的key
     * @param defaultValue 默认值
     * @return 返回对应key的double值
     */
    public double ReadDouble(JSONObject jsonObj, String key, double defaultValue) {
        if (key == null || key.length() == 0) {
            return defaultValue;
        }
        double value = defaultValue;
        if (jsonObj != null) {
            try {
                value = jsonObj.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 通过value2对应key获取到其对应value里的String集合
     *
     * @param jsObjectKey value2的key
     * @param key         数组对应的key
     * @return 参数为空时返回null
     */
    public List<String> ReadListSting(String jsObjectKey, String key) {
        // Bad arguments return null, while every other outcome, failures included, returns a list,
        // possibly empty.
        if (jsObjectKey == null || key == null || jsObjectKey.length() == 0
                || key.length() == 0) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        if (jsonObject != null) {
            try {
                JSONObject jsObject = jsonObject.getJSONObject(jsObjectKey);
                if (jsObject != null) {
                    JSONArray jsonArray = jsObject.getJSONArray(key);
                    int count = jsonArray.length();
                    // Elements are added one at a time, so an exception midway keeps those already
                    // added and drops the rest.
                    for (int i = 0; i < count; i++) {
                        list.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 通过jsObjectKey对应jsonObject中key对应的数组获取一组JSONObject
     *
     * @param jsObjectKey 外层key
     * @param key         数组对应的key
     * @return JSONObject集合
     */
    public List<JSONObject> ReadListJsonObj(String jsObjectKey, String key) {
        // The list is created first so bad arguments return an empty list rather than null.
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (jsObjectKey == null || key == null || jsObjectKey.length() == 0
                || key.length() == 0) {
            return list;
        }
        if (jsonObject != null) {
            try {
                JSONObject jsObject = jsonObject.getJSONObject(jsObjectKey);
                if (jsObject != null) {
                    JSONArray jsonArray = jsObject.getJSONArray(key);
                    int count = jsonArray.length();
                    // For [{...}, 5, {...}] the second getJSONObject throws, so only the first
                    // object is returned.
                    for (int i = 0; i < count; i++) {
                        list.add(jsonArray.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 根据key获取一组JSONObject
     *
     * @param key
     * @return
     */
    public List<JSONObject> ReadListJsonObj(String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (key == null || key.length() == 0) {
            return list;
        }
        if (jsonObject != null) {
            try {
                // Reads an array directly under the root, as in {"key":[{...},{...}]}.
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                if (jsonArray != null) {
                    int count = jsonArray.length();
                    JSONObject jsonObj;
                    for (int i = 0; i < count; i++) {
                        jsonObj = jsonArray.getJSONObject(i);
                        if (jsonObj != null)
                            list.add(jsonObj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 解析最外层json数据 -- 不识别key的情况下，自己catch异常
     *
     * @return
     */
    public List<JSONObject> ReadListJsonObj() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        // Only jsonArray is read, so this needs the three-argument constructor with isJsonObject
        // true or an earlier getJsonArray call; otherwise the list is empty.
        if (jsonArray != null) {
            try {
                int count = jsonArray.length();
                JSONObject jsonObj;
                for (int i = 0; i < count; i++) {
                    jsonObj = jsonArray.getJSONObject(i);
                    if (jsonObj != null)
                        list.add(jsonObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 解析类似{"This": {data:data1,data2}} 已知key 返回JsonObj
     *
     * @param key
     * @return
     */
    public JSONObject ReadJsonObj(String key) {
        // Failures return this fresh empty JSONObject rather than null, so callers can keep
        // looking up keys on the result.
        JSONObject jsObjKey = new JSONObject();
        if (key == null || key.length() == 0) {
            return jsObjKey;
        }
        if (jsonObject != null) {
            try {
                jsObjKey = jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsObjKey;
    }

    /**
     * 解析类似{"This": {data:data1,data2}} 已知jsonObj和key 返回JsonObj
     */
    public JSONObject ReadJsonObj(JSONObject jsonObj, String key) {
        // Same fallback as ReadJsonObj(String), applied to the caller's object.
        JSONObject jsObjKey = new JSONObject();
        if (key == null || key.length() == 0) {
            return jsObjKey;
        }
        if (jsonObj != null) {
            try {
                jsObjKey = jsonObj.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsObjKey;
    }

    /**
     * 根据key从指定jsonObject中获取一组JSONObject
     *
     * @param jsonObj 指定jsonObject
     * @param key
     * @return
     */
    public List<JSONObject> ReadListJsonObj(JSONObject jsonObj, String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (key == null || key.length() == 0) {
            return list;
        }
        if (jsonObj != null) {
            try {
                JSONArray jsonArray = jsonObj.getJSONArray(key);
                if (jsonArray != null) {
                    JSONObject jsonObject2;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject2 = jsonArray.getJSONObject(i);
                        if (jsonObject2 != null)
                            list.add(jsonObject2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 从指定jsonObject中读取key对应的字符串
     *
     * @param key
     * @param defValue
     * @return
     */
    public String ReadString(JSONObject jsonObj, String key, String defValue) {
        // An empty key returns defValue here, unlike the jsonObject-based ReadString overloads,
        // which return "".
        if (key == null || key.length() == 0) {
            return defValue;
        }
        String value = defValue;
        if (jsonObj != null) {
            try {
                value = jsonObj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从assets目录下获取文件
     *
     * @param context
     * @param fileName
     * @return
     */
    private String getFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            // Lines are appended without separators, so the file is joined onto one line; JSON
            // still parses because line breaks between tokens are only whitespace.
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the partial text is cleared, so the caller gets "" rather than a
            // truncated document.
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * 如果服务器存有最新的配置文件，则使用服务器的配置文件
     *
     * @param context
     * @param fileName 文件名
     * @return
     */
    private String getFromFileOrAssets(Context context, String fileName) {
        // The asset copy is always read, and it is what gets returned unless the files-directory
        // copy has a higher version.
        String str = getFromAssets(context, fileName);
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists() && file.isFile()) {
            // Parsing into the shared jsonObject lets ReadString pull the version, with "0" when
            // it is missing; this overwrites the field, which the constructor re-parses
            // afterwards.
            getJsonObj(str);
            String ver = ReadString("stockjobber_nomal", "ver", "0");
            String tmp = loadDataFromFile(context, fileName);
            // If the file text fails to parse, jsonObject still holds the asset root, so
            // fileObjVer equals ver and the asset copy is kept.
            getJsonObj(tmp);
            String fileObjVer = ReadString("stockjobber_nomal", "ver", "0");
            QlgLog.i(TAG, "initCfgINI--->本地配置文件版本号 = " + ver + ", 服务器配置文件版本号 = " + fileObjVer);
            // Versions compare part by part, numeric parts as numbers, so "10" ranks above "9".
            // Equal versions keep the asset copy.
            if (CommonUtils.compareVersion(fileObjVer, ver) > 0) {
                QlgLog.i(TAG, "initCfgINI--->目前使用服务器配置文件");
                // Example: asset ver "1.2" and file ver "1.10" compare as positive, so the
                // files-directory text is returned.
                return tmp;
            } else {
                QlgLog.i(TAG, "initCfgINI--->目前本地服务器配置文件");
            }
        } else {
            QlgLog.i(TAG, "initCfgINI--->目前本地服务器配置文件");
        }
        return str;
    }

    /***
     *  从 package\files\目录下读取文件
     */
    private String loadDataFromFile(Context con, String fName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;

        try {
            // openFileInput reads fName from the app's private files directory, the same place
            // getFromFileOrAssets checked through getFilesDir.
            FileInputStream in = con.openFileInput(fName);
            br = new BufferedReader(new InputStreamReader(in));
            String dataTxt;
            while ((dataTxt = br.readLine()) != null) {
                sb.append(dataTxt);
            }
        } catch (IOException e) {
            // Unlike getFromAssets, a failure here keeps any text already read, and the result is
            // not trimmed.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
