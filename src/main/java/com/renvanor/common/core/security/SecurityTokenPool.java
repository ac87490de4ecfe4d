/*
 * Keeps SecurityToken objects in one static Guava cache shared by all callers.
 */
package com.renvanor.common.core.security;

import com.renvanor.common.core.config.Config;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

public class SecurityTokenPool {
	/**
	 * Limits come from Config once, at class load; each successful get restarts an entry's idle
	 * time.
	 */
	private static Cache<String, SecurityToken> securityTokenCache = CacheBuilder.newBuilder().maximumSize(Config.getSecurityTokenMaxSize()).expireAfterAccess(Config.getSecurityTokenExpiresDate(), TimeUnit.SECONDS).build();
	
	public static void put(String key,SecurityToken securityToken){
		securityTokenCache.put(key, securityToken);
	}
	
	public static SecurityToken get(String key){
		// Returns null when the key is absent, expired or evicted.
		return securityTokenCache.getIfPresent(key);
	}
}
