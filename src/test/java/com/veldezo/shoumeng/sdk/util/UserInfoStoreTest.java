/*
 * Saves accounts encrypted under a 32-character hex key to a file on external storage, then reads
 * them back. Each test first marks external storage as mounted. The tests check that accounts come
 * back in save order with their passwords and that neither name nor password appears as plain text
 * in the file. They also check that removing one account keeps the rest, and that saving an
 * account again moves it to the end with its new password.
 */
package com.veldezo.shoumeng.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The accounts kept on external storage, encrypted with the device id. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {

	/**
	 * The same key is passed to every save, load and remove, so loads can find what the saves
	 * stored.
	 */
	private static final String KEY = "3f9a0c1d5e7b2468ace013579bdf0246";

	@Test
	public void savedAccountsComeBackAndOneCanBeRemoved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UserInfoStore.saveUser("alice", "pw-1", KEY);
		UserInfoStore.saveUser("bob", "pw-2", KEY);

		List<Map<String, String>> users = UserInfoStore.loadUsers(KEY);
		assertEquals(2, users.size());
		assertEquals("alice", users.get(0).get("name"));
		assertEquals("pw-1", users.get(0).get("password"));
		assertEquals("bob", users.get(1).get("name"));
		assertEquals("pw-2", users.get(1).get("password"));
		// The store writes to shoumenggame/userInfo under the external storage directory.
		File file = new File(Environment.getExternalStorageDirectory(), "shoumenggame/userInfo");
		String stored = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// The file contents are the failure message, so a failing run shows what was stored.
		assertFalse(stored, stored.contains("alice") || stored.contains("pw-1"));

		UserInfoStore.removeUser("alice", KEY);
		users = UserInfoStore.loadUsers(KEY);
		assertEquals(1, users.size());
		assertEquals("bob", users.get(0).get("name"));
		// another key decrypts nothing
		assertTrue(UserInfoStore.loadUsers("00000000000000000000000000000000").isEmpty());
	}

	@Test
	public void savingAnAccountAgainReplacesItsEntry() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageUtil.saveUser("alice", "pw-1", KEY);
		StorageUtil.saveUser("bob", "pw-2", KEY);
		// Saving alice again replaces her entry: the list keeps two accounts, with bob first and
		// alice last with pw-3.
		StorageUtil.saveUser("alice", "pw-3", KEY);

		List<Map<String, String>> users = StorageUtil.loadUsers(KEY);
		assertEquals(2, users.size());
		assertEquals("bob", users.get(0).get("name"));
		assertEquals("alice", users.get(1).get("name"));
		assertEquals("pw-3", users.get(1).get("password"));
	}
}
