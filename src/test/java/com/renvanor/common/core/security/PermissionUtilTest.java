/*
 * Checks PermissionUtil.hasPermission on method, URL and role, and that a broken permission file
 * stops the class from initializing.
 */
package com.renvanor.common.core.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Against the shipped ph_rest_permissions.xml. */
public class PermissionUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void allowsAListedRoleForItsMethodIgnoringCase() {
		// A lower-case method still matches.
		assertTrue(PermissionUtil.hasPermission("get", "/api/user/5", "user"));
	}

	@Test
	public void refusesPartialUrlMatchOtherRoleAndOtherMethod() {
		// A prefix before /api is refused, so the URL must match as a whole, not as a substring.
		assertFalse(PermissionUtil.hasPermission("GET", "/v1/api/user/5", "user"));
		assertFalse(PermissionUtil.hasPermission("GET", "/api/user/5", "guest"));
		assertFalse(PermissionUtil.hasPermission("DELETE", "/api/user/5", "user"));
		// Even admin is refused a method that is not listed.
		assertFalse(PermissionUtil.hasPermission("PATCH", "/api/user/5", "admin"));
	}

	@Test
	public void malformedFileFailsInitialization() throws Exception {
		File dir = folder.newFolder();
		Files.write(new File(dir, "ph_rest_permissions.xml").toPath(), "<resources><resource".getBytes(StandardCharsets.UTF_8));
		// The temp folder comes first, so its broken ph_rest_permissions.xml is found before any
		// other copy. The platform loader as parent makes PermissionUtil load and initialize
		// afresh.
		URL[] urls = { dir.toURI().toURL(), PermissionUtil.class.getProtectionDomain().getCodeSource().getLocation(),
				Document.class.getProtectionDomain().getCodeSource().getLocation() };
		try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader())) {
			Class.forName(PermissionUtil.class.getName(), true, loader);
			fail("a malformed permission file must not load");
		} catch (ExceptionInInitializerError e) {
			// Classes from the separate loader differ from this test's copies, so names are
			// compared instead of classes.
			assertEquals(DocumentException.class.getName(), e.getCause().getClass().getName());
		}
	}
}
