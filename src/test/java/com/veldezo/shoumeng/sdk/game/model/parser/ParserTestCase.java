package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.StandInTestCase;
import com.veldezo.shoumeng.sdk.net.JsonPostClient;

import org.json.JSONObject;

/**
 * Fetches the stand-in's real answers for the parser tests.
 */
abstract class ParserTestCase extends StandInTestCase {

	/**
	 * Null until login() runs. Every post after that carries the session.
	 */
	private String sessionId;

	/** Posts {k1: v1, ...} (plus the session once logged in) to the stand-in and returns its answer. */
	protected String post(String path, Object... kv) throws Exception {
		JSONObject body = new JSONObject();
		if (sessionId != null) {
			// The session keys go in first, so a login_account passed in kv replaces "player".
			body.put("login_account", "player").put("session_id", sessionId);
		}
		// kv alternates key and value. An odd length throws ArrayIndexOutOfBoundsException, and a
		// key that is not a String throws ClassCastException.
		for (int i = 0; i < kv.length; i += 2) {
			body.put((String) kv[i], kv[i + 1]);
		}
		return JsonPostClient.post(context, "http://any.example" + path, body.toString());
	}

	/** Creates "player" (with a phone) and logs in to game 7; returns the login answer. */
	protected String login() throws Exception {
		server.addAccount("player", "secret");
		server.setPhone("player", "13800000000");
		String answer = post("/api/v1/login", "login_account", "player", "password", "secret", "game_id", "7");
		sessionId = new JSONObject(answer).getString("SESSION_ID");
		return answer;
	}

	/** The answer with one key removed; the path leads through nested objects to the key. */
	protected static String without(String answer, String... path) throws Exception {
		// root and json start as the same object. Only json moves down the path, so removing from
		// a nested object still changes root.
		JSONObject root = new JSONObject(answer), json = root;
		for (int i = 0; i < path.length - 1; i++) {
			json = json.getJSONObject(path[i]);
		}
		// Removing an absent key changes nothing, so a mistyped path returns the answer unchanged.
		// An empty path throws.
		json.remove(path[path.length - 1]);
		return root.toString();
	}
}
