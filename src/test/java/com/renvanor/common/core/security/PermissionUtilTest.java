package com.renvanor.common.core.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Against the shipped ph_rest_permissions.xml. */
public class PermissionUtilTest {

	@Test
	public void allowsAListedRoleForItsMethodIgnoringCase() {
		assertTrue(PermissionUtil.hasPermission("get", "/api/user/5", "user"));
	}

	@Test
	public void refusesPartialUrlMatchOtherRoleAndOtherMethod() {
		assertFalse(PermissionUtil.hasPermission("GET", "/v1/api/user/5", "user"));
		assertFalse(PermissionUtil.hasPermission("GET", "/api/user/5", "guest"));
		assertFalse(PermissionUtil.hasPermission("DELETE", "/api/user/5", "user"));
		assertFalse(PermissionUtil.hasPermission("PATCH", "/api/user/5", "admin"));
	}
}
