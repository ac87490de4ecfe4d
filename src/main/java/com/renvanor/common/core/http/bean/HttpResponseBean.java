/*
 * Carries one HTTP reply as status code, reason phrase and body text, all fixed by the constructor
 * and only read afterwards.
 */
package com.renvanor.common.core.http.bean;

import com.renvanor.common.core.bean.BaseBean;

/**
 * HttpApacheUtil的返回结果：状态码、状态说明和消息体。
 * The body is null when the response had no entity.
 */
public class HttpResponseBean extends BaseBean{
	private static final long serialVersionUID = 1l;
	private int responseStatus;
	/**
	 * The reason phrase, such as "Created" for status 201 in the tests.
	 */
	private String responseMessage;
	private String responseResult;

	public HttpResponseBean(int responseStatus, String responseMessage, String responseResult) {
		this.responseStatus = responseStatus;
		this.responseMessage = responseMessage;
		this.responseResult = responseResult;
	}

	public int getResponseStatus() {
		return responseStatus;
	}
	public String getResponseMessage() {
		return responseMessage;
	}
	public String getResponseResult() {
		return responseResult;
	}
}
