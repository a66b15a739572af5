/*
 * Wraps org.json lookups so that a missing key, a wrong type or a bad index gives a fallback
 * instead of a thrown JSONException: null for objects and arrays, the literal string "null" for
 * plain string reads, or a caller-given default. The msg and data helpers read a response envelope
 * whose "msg" object carries "code" and "text" beside a "data" payload. buildJSON turns unparsable
 * text into such an envelope, so callers can still read a code from it.
 */
package com.garvito.aa.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: JSONParser 
 * @Description: JSON数据解析工具
 *
 */
public class JSONParser {
	public static JSONObject getJSONObjectFromJSONObject(JSONObject jsonObject, String key){
		JSONObject j = null;
		// A null key skips the lookup and yields null.
		if(key != null){
			try {
				j = jsonObject.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return j;
	}
	
	public static JSONArray getJSONArrayFromJSONObject(JSONObject jsonObject, String key){
		JSONArray ja = null;
		try {
			ja = jsonObject.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ja;
	}
	
	public static JSONObject getJSONObjectFromJSONArray(JSONArray jsonArray, int index){
		JSONObject j = null;
		try {
			j = jsonArray.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return j;
	}
	
	public static Object getObjectFromJSONObject(JSONObject jsonObject, String key){
		Object obj = null;
		try {
			obj = jsonObject.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static JSONArray getJSONArrayFromJSONArray(JSONArray jsonArray, int index){
		JSONArray ja = null;
		try {
			ja = jsonArray.getJSONArray(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ja;
	}
	
	public static String[] getValuesFromJSONObject(JSONObject jsonObject, String[] keys){
    	// The result has the same length and order as keys, so contentArray[i] always pairs with
    	// keys[i].
    	String[] contentArray = new String[keys.length];
    	for(int i=0;i<contentArray.length;i++){
    		// Each slot is seeded first, so a key that fails to resolve leaves the four-character
    		// string "null" rather than a null reference.
    		contentArray[i] = "null";
    		try {
				contentArray[i] = jsonObject.getString(keys[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	return contentArray;
    }
	
	public static String getValueFromJSONObject(JSONObject jsonObject, String key){
    	// The fallback is the text "null", so callers get a non-null string even when the key is
    	// absent.
    	String content = "null";
    	try {
			content = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return content;
	}
	
	/**
	 * On any lookup failure the caller's default comes back unchanged.
	 */
	public static String getValueFromJSONObject(JSONObject jsonObject, String key, String defaultValue){
		String value = defaultValue;
		try {
			value = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * The default is kept whenever org.json cannot coerce the stored value to an int.
	 */
	public static int getIntValueFromJSONObject(JSONObject jsonObject, String key, int defaultValue){
		int value = defaultValue;
		try {
			value = jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static long getLongValueFromJSONObject(JSONObject jsonObject, String key, long defaultValue){
		long value = defaultValue;
		try {
			value = jsonObject.getLong(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static String[] getValuesFromJSONArray(JSONArray jsonArray, String[] keys, int index){
		// A bad index or a non-object element reads as an empty object, so every key gets "null".
		JSONObject element = getJSONObjectFromJSONArray(jsonArray, index);
		return getValuesFromJSONObject(element == null ? new JSONObject() : element, keys);
	}
	
	public static String getValueFromJSONArray(JSONArray jsonArray, String key, int index){
		JSONObject element = getJSONObjectFromJSONArray(jsonArray, index);
		return getValueFromJSONObject(element == null ? new JSONObject() : element, key);
	}
	
	public static String getValueFromJSONArray(JSONArray jsonArray, int index){
		String content = "null";
		try {
			content = jsonArray.getString(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	public static JSONObject getMsgJSONObject(JSONObject jsonObject){
		return getJSONObjectFromJSONObject(jsonObject, "msg");
	}
	
	public static int getMsgCode(JSONObject jsonObject){
		JSONObject msgJsonObject = getMsgJSONObject(jsonObject);
		// The code is read as a string and then parsed, so {"msg":{"code":0}} gives 0, while a
		// missing code yields the text "null" and parseInt throws NumberFormatException.
		String msgCode = JSONParser.getValueFromJSONObject(msgJsonObject, "code");
		return Integer.parseInt(msgCode);
	}
	
	public static String getMsgText(JSONObject jsonObject){
		JSONObject msgJsonObject = getMsgJSONObject(jsonObject);
		return JSONParser.getValueFromJSONObject(msgJsonObject, "text");
	}
	
	public static JSONObject getDataJSONObject(JSONObject jsonObject){
		return JSONParser.getJSONObjectFromJSONObject(jsonObject, "data");
	}
	
	public static JSONArray getDataJSONArray(JSONObject jsonObject){
		return JSONParser.getJSONArrayFromJSONObject(jsonObject, "data");
	}
	
	/**
	 * Example: buildJSON("<html>") fails to parse, logs the input and returns the substitute
	 * envelope, so getMsgCode gives -111 and getDataJSONObject gives an empty object.
	 */
	public static JSONObject buildJSON(String content){
		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject(content);
		}catch(Exception e){
			e.printStackTrace();
			LogDebug.d("JSONParser\"" + content + "\"构造为jsonObject时候出现异常");
			//将服务器出错的信息进行定义
			try{
				// The substitute uses unquoted keys, which the org.json tokenizer accepts.
				jsonObject = new JSONObject("{data:{},msg:{code:-111,text:\"服务器异常，请稍候重试...\"}}");
			}catch(JSONException e1){
				e1.printStackTrace();
			}
		}
		return jsonObject;
	}
}
