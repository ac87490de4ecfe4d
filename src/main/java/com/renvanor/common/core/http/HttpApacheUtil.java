/*
 * Sends outbound HTTP calls with Apache HttpClient on behalf of an incoming servlet request, and
 * returns the status code, reason phrase and UTF-8 body as an HttpResponseBean. request picks a
 * per-verb helper from the method string, and swallows checked failures by returning null. Each
 * helper builds its request in the same order: the fortokenX header taken from the incoming
 * request's cookie, then Content-Type from mediaType, then the caller's headers. POST and PUT send
 * params as a form body or send a raw string. GET and DELETE append params to the query string. No
 * state is shared between calls.
 */
package com.renvanor.common.core.http;

import com.renvanor.common.core.http.bean.HttpResponseBean;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpApacheUtil{

	
		/**
		 * 根据请求的类型来分发
		 * @param request
		 * @param url
		 * @param method
		 * @param headers
		 * @param params
		 * @param mediaType
		 * @return
		 */
		public static HttpResponseBean request(HttpServletRequest request, String url, String method,Map<String, String> headers, Map<String, String> params,
				String mediaType){
			// The match is exact and case-sensitive, so "get" falls to default and yields null. A
			// null method throws NullPointerException from the String switch.
			switch (method) {
			case "DELETE":
				try {
					return requestDelete(request, url, mediaType, headers, params);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				// This break is reached only after an exception was printed, and it leads to the
				// null return below. Callers therefore see the same null for a failed call as for
				// an unsupported method.
				break;
			// The PUT and POST helpers take the url as a plain String and declare no
			// URISyntaxException. A malformed url surfaces as an unchecked
			// IllegalArgumentException from the request constructor, and that escapes this method.
			case "PUT":
				try {
					return requestPut(request, url, mediaType, headers, params);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case "POST":
				// Because params is a Map, this dispatch always selects the form-body overload.
				// The raw-string overloads are reachable only by calling them directly.
				try {
					return requestPost(request, url, mediaType, headers, params);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case "GET":
				try {
					return requestGet(request, url, mediaType, headers, params);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			// This is the result for any method other than the four cases, and after any caught
			// exception.
			return null;
		}
		
		/**
		 * Sends params as an application/x-www-form-urlencoded body. With the params map {a:"1",
		 * b:"x y"}, the body is a=1&b=x+y, with pairs in the map's iteration order.
		 */
		public static HttpResponseBean requestPost(HttpServletRequest request, String url, String mediaType, Map<String, String> headers, Map<String, String> params) throws ClientProtocolException, IOException{
			HttpPost httpPost = new HttpPost(url);
			
			//构造http请求，在头部添加fortokenX
			String tokenId = RequestUtil.getCookieValue(request, "fortokenX");
			// The header is added only when the cookie lookup returns a non-null value, so a
			// request without that cookie goes out without fortokenX.
			if(tokenId != null){
				httpPost.setHeader("fortokenX", tokenId);
			}
			
			//构造http请求，在头部添加mediaType
			httpPost.setHeader("Content-Type", mediaType);
			
			//构造http请求的头部map
			if(headers != null && headers.size() > 0){
				// Caller headers use addHeader after setHeader. A Content-Type or fortokenX entry
				// in headers is therefore sent in addition to the one already set, not instead of
				// it.
				for(String key : headers.keySet()){
					httpPost.addHeader(key, headers.get(key));
				}
			}
			
			//构造http请求，在消息体添加params
			List<NameValuePair> nvpList = new ArrayList<>();
			if(params != null && params.size() > 0){
				for(String key : params.keySet()){
					nvpList.add(new BasicNameValuePair(key, params.get(key)));
				}
			}
			// An entity is set even when params is null or empty, so the POST then carries an
			// empty form body.
			httpPost.setEntity(new UrlEncodedFormEntity(nvpList));
			
			//进行请求了
			// A new client is created for each call and closed when it ends, also when it throws, so
			// no connections are reused across calls.
			// The response is closed before the client that produced it.
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse httpResponse  = httpClient.execute(httpPost)) {
				//返回值
				int responseStatus = httpResponse.getStatusLine().getStatusCode();
				// The reason phrase comes from the server's status line and may be empty.
				String responseMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				String reponseResult = null;
				if(entity!=null){
					// The body must be read before the try closes the response. It stays null when
					// the response has no entity.
					reponseResult = EntityUtils.toString(entity, "UTF-8");
				}
			
				return new HttpResponseBean(responseStatus, responseMessage, reponseResult);
			}
		}
		
		/**
		 * Sends param unchanged as the body, encoded as UTF-8 bytes. param must not be null,
		 * because StringEntity rejects a null string. The entity also carries mediaType as its
		 * content type and UTF-8 as its content encoding.
		 */
		public static HttpResponseBean requestPost(HttpServletRequest request, String url, String mediaType, Map<String, String> headers, String param) throws ClientProtocolException, IOException{
			HttpPost httpPost = new HttpPost(url);
			
			//构造http请求，在头部添加fortokenX
			String tokenId = RequestUtil.getCookieValue(request, "fortokenX");
			if(tokenId != null){
				httpPost.setHeader("fortokenX", tokenId);
			}
						
			//构造http请求，在头部添加mediaType
			httpPost.setHeader("Content-Type", mediaType);
						
			//构造http请求的头部map
			if(headers != null && headers.size() > 0){
				for(String key : headers.keySet()){
					httpPost.addHeader(key, headers.get(key));
				}
			}
			
			//构造http请求，在消息体添加param
			StringEntity stringEntity = new StringEntity(param, "UTF-8");
			stringEntity.setContentType(mediaType);
			stringEntity.setContentEncoding("UTF-8");
			
			httpPost.setEntity(stringEntity);
			
			//进行请求了
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse httpResponse  = httpClient.execute(httpPost)) {
				//返回值
				int responseStatus = httpResponse.getStatusLine().getStatusCode();
				String responseMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				String reponseResult = null;
				if(entity!=null){
					reponseResult = EntityUtils.toString(entity, "UTF-8");
				}
			
				return new HttpResponseBean(responseStatus, responseMessage, reponseResult);
			}
		}
		
		public static HttpResponseBean requestGet(HttpServletRequest request, String url, String mediaType, Map<String, String> headers, Map<String, String> params) throws ClientProtocolException, IOException, URISyntaxException{
			//构造http请求，在url中添加params
			URIBuilder uriBuilder = new URIBuilder(url);
			if(params != null && params.size() > 0){
				for(String key : params.keySet()){
					uriBuilder.addParameter(key, params.get(key));
				}
			}
			
			// build encodes the parameters and may throw URISyntaxException. request catches that
			// exception for GET and DELETE.
			HttpGet httpGet = new HttpGet(uriBuilder.build());
			
			//构造http请求，在头部添加fortokenX
			String tokenId = RequestUtil.getCookieValue(request, "fortokenX");
			if(tokenId != null){
				httpGet.setHeader("fortokenX", tokenId);
			}
			
			//构造http请求，在头部添加mediaType
			httpGet.setHeader("Content-Type", mediaType);
			
			//构造http请求的头部map
			if(headers != null && headers.size() > 0){
				for(String key : headers.keySet()){
					httpGet.addHeader(key, headers.get(key));
				}
			}
			
			//进行请求了
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse httpResponse  = httpClient.execute(httpGet)) {
				//返回值
				int responseStatus = httpResponse.getStatusLine().getStatusCode();
				String responseMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				String reponseResult = null;
				if(entity!=null){
					reponseResult = EntityUtils.toString(entity, "UTF-8");
				}
			
				return new HttpResponseBean(responseStatus, responseMessage, reponseResult);
			}
		}
		
		/**
		 * Builds the same way as the form-body requestPost, but with PUT. A null or empty params
		 * map still sends an empty form body.
		 */
		public static HttpResponseBean requestPut(HttpServletRequest request, String url, String mediaType, Map<String, String> headers, Map<String, String> params) throws ClientProtocolException, IOException{
			HttpPut httpPut = new HttpPut(url);
			
			//构造http请求，在头部添加fortokenX
			String tokenId = RequestUtil.getCookieValue(request, "fortokenX");
			if(tokenId != null){
				httpPut.setHeader("fortokenX", tokenId);
			}
			
			//构造http请求，在头部添加mediaType
			httpPut.setHeader("Content-Type", mediaType);
			
			//构造http请求的头部map
			if(headers != null && headers.size() > 0){
				for(String key : headers.keySet()){
					httpPut.addHeader(key, headers.get(key));
				}
			}
			
			//构造http请求，在消息体添加params
			List<NameValuePair> nvpList = new ArrayList<>();
			if(params != null && params.size() > 0){
				for(String key : params.keySet()){
					nvpList.add(new BasicNameValuePair(key, params.get(key)));
				}
			}
			httpPut.setEntity(new UrlEncodedFormEntity(nvpList));
			
			//进行请求了
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse httpResponse  = httpClient.execute(httpPut)) {
				//返回值
				int responseStatus = httpResponse.getStatusLine().getStatusCode();
				String responseMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				String reponseResult = null;
				if(entity!=null){
					reponseResult = EntityUtils.toString(entity, "UTF-8");
				}
			
				return new HttpResponseBean(responseStatus, responseMessage, reponseResult);
			}
		}
		
		/**
		 * Builds the same way as the raw-string requestPost, but with PUT. param must not be null.
		 */
		public static HttpResponseBean requestPut(HttpServletRequest request, String url, String mediaType, Map<String, String> headers, String param) throws ClientProtocolException, IOException{
			HttpPut httpPut = new HttpPut(url);
			
			//构造http请求，在头部添加fortokenX
			String tokenId = RequestUtil.getCookieValue(request, "fortokenX");
			if(tokenId != null){
				httpPut.setHeader("fortokenX", tokenId);
			}
						
			//构造http请求，在头部添加mediaType
			httpPut.setHeader("Content-Type", mediaType);
						
			//构造http请求的头部map
			if(headers != null && headers.size() > 0){
				for(String key : headers.keySet()){
					httpPut.addHeader(key, headers.get(key));
				}
			}
			
			//构造http请求，在消息体添加param
			StringEntity stringEntity = new StringEntity(param, "UTF-8");
			stringEntity.setContentType(mediaType);
			stringEntity.setContentEncoding("UTF-8");
			
			httpPut.setEntity(stringEntity);
			
			//进行请求了
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse httpResponse  = httpClient.execute(httpPut)) {
				//返回值
				int responseStatus = httpResponse.getStatusLine().getStatusCode();
				String responseMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				String reponseResult = null;
				if(entity!=null){
					reponseResult = EntityUtils.toString(entity, "UTF-8");
				}
			
				return new HttpResponseBean(responseStatus, responseMessage, reponseResult);
			}
		}
		
		/**
		 * Builds the URL the same way as requestGet, so params travel only in the query string and
		 * the DELETE carries no body.
		 */
		public static HttpResponseBean requestDelete(HttpServletRequest request, String url, String mediaType, Map<String, String> headers, Map<String, String> params) throws ClientProtocolException, IOException, URISyntaxException{
			//构造http请求，在url中添加params
			URIBuilder uriBuilder = new URIBuilder(url);
			if(params != null && params.size() > 0){
				for(String key : params.keySet()){
					uriBuilder.addParameter(key, params.get(key));
				}
			}
			
			HttpDelete httpDelete = new HttpDelete(uriBuilder.build());
			
			//构造http请求，在头部添加fortokenX
			String tokenId = RequestUtil.getCookieValue(request, "fortokenX");
			if(tokenId != null){
				httpDelete.setHeader("fortokenX", tokenId);
			}
			
			//构造http请求，在头部添加mediaType
			httpDelete.setHeader("Content-Type", mediaType);
			
			//构造http请求的头部map
			if(headers != null && headers.size() > 0){
				for(String key : headers.keySet()){
					httpDelete.addHeader(key, headers.get(key));
				}
			}
			
			//进行请求了
			try (CloseableHttpClient httpClient = HttpClients.createDefault();
					CloseableHttpResponse httpResponse  = httpClient.execute(httpDelete)) {
				//返回值
				int responseStatus = httpResponse.getStatusLine().getStatusCode();
				String responseMessage = httpResponse.getStatusLine().getReasonPhrase();
				HttpEntity entity = httpResponse.getEntity();
				String reponseResult = null;
				if(entity!=null){
					reponseResult = EntityUtils.toString(entity, "UTF-8");
				}
			
				return new HttpResponseBean(responseStatus, responseMessage, reponseResult);
			}
		}
		
		/**
		 * Assembles a JSON-shaped string. For example, ("[1]", "200", "OK") gives
		 * {"status":200,"message":"OK","data":[1]}. status and responseStr are inserted verbatim
		 * and message only between quotes, so each must already be valid in its position.
		 */
		private static String wrapResponse(String responseStr, String status, String message){
			return new StringBuilder("{\"")
								 .append("status").append("\":").append(status)
								 .append(",\"").append("message").append("\":\"").append(message)
								 .append("\",\"").append("data").append("\":").append(responseStr)
								 .append("}")
									.toString();
		}
		
}
