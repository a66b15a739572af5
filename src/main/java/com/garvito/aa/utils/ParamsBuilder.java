package com.garvito.aa.utils;

/**
 * 
 * @ClassName: ParamsBuilder 
 * @Description: GET参数字符串构造
 *
 */
public class ParamsBuilder {
	/**
	 * Joins fields and values, paired by index, as "k1=v1&k2=v2".
	 */
	public static String buildGetParams(String[] fields, String[] values){
		StringBuilder params = new StringBuilder();
		for(int i = 0; i < fields.length; i++){
			if(i > 0){
				params.append('&');
			}
			params.append(fields[i]).append('=').append(values[i]);
		}
		return params.toString();
	}
}
