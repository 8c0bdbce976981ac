/*
 * Logs in, activates, and fetches the banner, device and email answers from the test server. The
 * values read by LoginParser, LoginResultParser, AppConfigParser and the smaller parsers are then
 * compared with the raw JSON. Keys are removed with without to show which fields each parser
 * requires and which ones fall back to defaults.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veldezo.shoumeng.sdk.game.model.Banner;
import com.veldezo.shoumeng.sdk.game.model.GameConfig;
import com.veldezo.shoumeng.sdk.game.model.LoginResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayInfo;
import com.veldezo.shoumeng.sdk.loading.ResourceLoader;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Login, activation and the other answers that start a session. */
public class SessionParsersTest extends ParserTestCase {

	@Test
	public void loginAnswer() throws Exception {
		String answer = login();
		JSONObject raw = new JSONObject(answer);
		UserInfo user = new LoginParser().parseLogin(answer);
		assertEquals("player", user.getLoginAccount());
		assertEquals(raw.getInt("ID"), user.getUserId());
		assertEquals(raw.getString("SESSION_ID"), user.getSessionId());
		assertEquals(raw.getLong("TIME_STAMP"), user.getTimeStamp());
		assertEquals(raw.getString("VERIFY"), user.getSign());
		assertEquals("13800000000", user.getPhone());
		// login gave the account a phone but no email, so the email stays null.
		assertNull(user.getEmail());

		LoginResult result = new LoginResultParser().parseLoginResult(answer);
		assertEquals(raw.getString("SESSION_ID"), result.getSessionId());
		assertEquals(raw.getString("VERIFY"), result.getVerify());
		assertEquals(15, result.getQueryTime());

		String noSession = without(answer, "SESSION_ID");
		assertNull(new LoginParser().parseLogin(noSession));
		// LoginParser needs SESSION_ID and returns null without it, while LoginResultParser puts
		// an empty session id in its place.
		assertEquals("", new LoginResultParser().parseLoginResult(noSession).getSessionId());

		String refused = post("/api/v1/login", "login_account", "nobody", "password", "x");
		assertEquals("账号或密码错误", new LoginParser().parseLogin(refused).getMessage());
		// A refused login still parses into a user that carries the message, and LoginResultParser
		// then leaves the session id null rather than empty.
		assertNull(new LoginResultParser().parseLoginResult(refused).getSessionId());
	}

	@Test
	public void activationAnswer() throws Exception {
		String answer = post("/api/sdk/activate");
		GameConfig config = new AppConfigParser().parseAppConfig(answer);
		// Addresses in the answer are compared with the server's base URL rather than with a fixed
		// host.
		assertEquals(server.baseUrl() + "/api/v1/login", config.getLoginUrl());
		assertEquals(1, config.getMinAmount());
		assertEquals("0", config.getSmsRegister());
		List<PayWayInfo> ways = config.getPaywayInfoList();
		assertEquals(13, ways.size());
		assertEquals("支付宝", ways.get(0).getName());
		assertEquals(2, ways.get(0).getMark());
		assertEquals(1, ways.get(0).getRank());
		for (PayWayInfo way : ways) {
			// Every icon name in the answer must load as a drawable through ResourceLoader, and
			// the icon name is the assert message.
			assertNotNull(way.getIcon(), ResourceLoader.getBitmapDrawable(way.getIcon()));
		}
		// Without min_amount the parser falls back to 6, and without sms_register it leaves null.
		// Without payways, checked next, it gives up entirely.
		GameConfig defaults = new AppConfigParser().parseAppConfig(without(without(answer, "min_amount"), "sms_register"));
		assertEquals(6, defaults.getMinAmount());
		assertNull(defaults.getSmsRegister());
		assertNull(new AppConfigParser().parseAppConfig(without(answer, "payways")));

		// The payways array is wrapped in a data object, which is the shape PaywayListParser
		// reads.
		String list = "{\"data\":" + new JSONObject(answer).getJSONArray("payways") + "}";
		assertEquals("icon_pay_wxpay.png", new PaywayListParser().parsePaywayList(list).get(1).getIcon());
		// Turning the RANK of the entry ranked 13 into text makes the whole list fail, so one bad
		// entry discards every way.
		assertNull(new PaywayListParser().parsePaywayList(list.replace("\"RANK\":13", "\"RANK\":\"last\"")));
	}

	@Test
	public void bannerDeviceAndEmailAnswers() throws Exception {
		String answer = post("/api/sdk/get_img");
		Banner banner = new BannerParser().parseBanner(answer);
		assertEquals(server.baseUrl() + "/img/exit_banner.png", banner.getImageUrl());
		assertEquals(server.baseUrl() + "/page/exit_banner.html", banner.getImageBaseUrl());
		// The banner cannot be built without the LINK inside data.
		assertNull(new BannerParser().parseBanner(without(answer, "data", "LINK")));

		assertNull(new DeviceInfoParser().parseDeviceInfo(without(post("/api/v1/init"), "device_id")));

		assertEquals(1, new EmailCheckParser().parseEmailCheck(post("/api/check_email/is_email")).getEmailStatus());
		// An empty object reads as email status 0, not null.
		assertEquals(0, new EmailCheckParser().parseEmailCheck("{}").getEmailStatus());
	}
}
