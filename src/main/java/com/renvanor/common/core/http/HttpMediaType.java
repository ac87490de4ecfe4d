/*
 * Holds a shared media-type constant for JSON with UTF-8 charset.
 */
package com.renvanor.common.core.http;

public class HttpMediaType{
	
	public static final String APPLICATION_JSON_UTF8 = "application/json;charset=utf-8";

}
