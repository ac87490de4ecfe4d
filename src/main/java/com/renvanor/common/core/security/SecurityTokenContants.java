package com.renvanor.common.core.security;

/**
 * Key names shared between requests and stored state. Renaming one breaks existing senders.
 */
public class SecurityTokenContants {
	//request token id key
	public final static String RENVANOR_TOKEN_ID_KEY="fortokenX";
	//security token id key
	public final static String RENVANOR_TOKEN_SECURITY="security";
}
