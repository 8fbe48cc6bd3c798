/*
 * Parses the parameter strings that pages send as JSON objects, and reads typed values from them
 * with fallbacks.
 */
package com.selvanix.music.web.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5参数解析
 */
public class WebParamUtil {
	
	public static JSONObject parseParamStrToJson(String param) throws JSONException {
		// Throws JSONException for any text that is not a JSON object, including array text.
		return new JSONObject(param);
	}
	
	/*
	 * @note 解析失败时返回null
	 */
	public static JSONObject parseParamStrToJsonIgnoreException(String param) {
		// Malformed text, arrays and bare values all come back as null here.
		try {
			return parseParamStrToJson(param);
		} catch (JSONException e) {
			return null;
		}
	}
	
	public static class ParamBuilder {
		
		private JSONObject mJson;
		
		/**
		 * The JSON object must be non-null, because every getter dereferences it.
		 */
		public ParamBuilder(JSONObject json) {
			mJson = json;
		}
		
		public String getParamString(String key, String defaultValue) {
			return mJson.optString(key, defaultValue);
		}
		
		public long getParamLong(String key, long defaultValue) {
			// Numeric values and numeric strings convert to a long; anything else yields the
			// default.
			return mJson.optLong(key, defaultValue);
		}
		
		public JSONObject getParamJsonObject(String key, JSONObject defaultValue) {
			// A key holding a non-object value, such as an array, yields the default just like a
			// missing key.
			JSONObject value = mJson.optJSONObject(key);
			return null != value ? value : defaultValue;
		}
	}
}
