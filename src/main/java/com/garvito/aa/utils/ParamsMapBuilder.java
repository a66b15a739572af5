package com.garvito.aa.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: ParamsMapBuilder 
 * @Description: 请求参数Map构造
 *
 */
public class ParamsMapBuilder {
	/**
	 * keys and values are paired by index.
	 */
	public static Map<String, String> buildParams(String[] keys, String[] values){
		Map<String, String> params = new HashMap<String, String>();
		for(int i = 0; i < keys.length; i++){
			params.put(keys[i], values[i]);
		}
		return params;
	}
}
