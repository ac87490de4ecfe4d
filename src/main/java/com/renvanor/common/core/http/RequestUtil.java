package com.renvanor.common.core.http;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class RequestUtil{

	/**
	 * 根据名称取得cookie的值。
	 * Null when the request has no cookie of that name or no cookies at all, so that
	 * HttpApacheUtil leaves the fortokenX header out.
	 */
	public static String getCookieValue(HttpServletRequest request, String name){
		Cookie[] cookies = request.getCookies();
		if(cookies != null){
			for(Cookie cookie : cookies){
				if(cookie.getName().equals(name)){
					return cookie.getValue();
				}
			}
		}
		return null;
	}
}
