/*
 * Checks that the pool returns the same instance stored under a key, by identity, and null for a
 * key never stored.
 */
package com.renvanor.common.core.security;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SecurityTokenPoolTest {

	@Test
	public void givesBackTheTokenPutUnderAKeyAndNullForAnUnknownKey() {
		SecurityToken token = new SecurityToken();
		token.setTokenId("tok-1");
		SecurityTokenPool.put("tok-1", token);
		assertSame(token, SecurityTokenPool.get("tok-1"));
		assertNull(SecurityTokenPool.get("unknown"));
	}
}
