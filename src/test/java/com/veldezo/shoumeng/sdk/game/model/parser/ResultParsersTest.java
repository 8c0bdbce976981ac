/*
 * Checks the parsers that read a result code, a code with a message, or a small result object,
 * each against real answers from the test server. ResultCodeParser must agree with
 * LoggedResultCodeParser, and CodeMessageParser must agree with StatusParser, so each pair runs in
 * one loop over the same answers. The last test fixes what each parser returns for an HTML page:
 * null for most of them, -1 for the unread-count and pay-password parsers, and empty lists for
 * payment records.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldezo.shoumeng.sdk.game.model.ApiResult;
import com.veldezo.shoumeng.sdk.game.model.ChangePasswordResponse;
import com.veldezo.shoumeng.sdk.game.model.CodeMessageResult;
import com.veldezo.shoumeng.sdk.game.model.PayResponse;
import com.veldezo.shoumeng.sdk.game.model.PaymentRecords;
import com.veldezo.shoumeng.sdk.net.HttpUtil;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.junit.Test;

/** Answers read as a result or code with a message; and a page that is not JSON, for every parser. */
public class ResultParsersTest extends ParserTestCase {

	@Test
	public void resultAndCodeParsers() throws Exception {
		// These calls need the session that login stores, which post then adds to every later
		// request body.
		login();
		String done = post("/api/message/msg_handle");
		String noResult = post("/score/task/wjy_is_tasked");
		for (ResponseParser parser : new ResponseParser[] { new ResultCodeParser(), new LoggedResultCodeParser() }) {
			assertEquals(0, parser.parse(done));
			// An answer without a result field reads as -1, which differs from the 0 of the
			// handled message.
			assertEquals(-1, parser.parse(noResult));
		}

		String unpaid = post("/pai/SO1");
		for (ResponseParser parser : new ResponseParser[] { new CodeMessageParser(), new StatusParser() }) {
			CodeMessageResult result = (CodeMessageResult) parser.parse(unpaid);
			assertEquals(0, result.getCode());
			assertEquals("订单未支付", result.getMessage());
			// Once the message is removed both parsers return null, so a code alone is not enough.
			assertNull(parser.parse(without(unpaid, "message")));
		}
	}

	@Test
	public void resultMessageParsers() throws Exception {
		login();
		// A wrong old password still parses as an answer, with code 0 and a message.
		String wrong = post("/api/v1/change_password", "old_password", "x");
		ApiResult result = new ResultInfoParser().parseResultInfo(wrong);
		assertEquals(0, result.getCode());
		assertEquals("原密码错误", result.getMessage());
		assertNull(new ResultInfoParser().parseResultInfo(without(wrong, "message")));

		String award = post("/api/sdk_payment/award");
		assertEquals(1, new SimpleResultParser().parseSimpleResult(award).getCode());
		assertEquals("兑换成功", new SimpleResultParser().parseSimpleResult(award).getMessage());
		assertNull(new SimpleResultParser().parseSimpleResult(without(award, "result")));

		// CardPayParser reports a bad answer as result -5 instead of null. The last assert reaches
		// that value by feeding it the award answer stripped of result.
		PayResponse submitted = new CardPayParser().parseCardPay(post("/api/v1/service_content_submit"));
		assertEquals(1, submitted.getPhpResult());
		assertEquals("提交成功", submitted.getPhpMessage());
		assertEquals(-5, new CardPayParser().parseCardPay(without(award, "result")).getPhpResult());
	}

	@Test
	public void passwordStatusAndVerifyParsers() throws Exception {
		PasswordStatusParser status = new PasswordStatusParser();
		// Before login the status reads -1. The cast unboxes the Integer the parser returns, so a
		// null here would throw instead of failing the assert.
		assertEquals(-1, (int) status.parsePasswordStatus(post("/api/sdk_payment/hasPayPsw")));
		login();
		server.setPayPassword("player", "123456");
		assertEquals(1, (int) status.parsePasswordStatus(post("/api/sdk_payment/hasPayPsw")));

		server.setEmail("player", "player@mail.example");
		// Sending the code first gives server.lastCode a value for the account. The wrong code is
		// tried before the right one.
		post("/api/v1/reset_password_email_send");
		String wrong = post("/api/v1/reset_password_email_verify", "verify", "x");
		String reset = post("/api/v1/reset_password_email_verify", "verify", server.lastCode("player"), "password", "new");
		ChangePasswordResponse done = new VerifyResultParser().parseVerifyResult(reset);
		assertEquals(1, done.getResult());
		assertEquals("player@mail.example", done.getEmail());
		assertEquals("13800000000", done.getMobile());
		ChangePasswordResponse refused = new VerifyResultParser().parseVerifyResult(wrong);
		assertEquals("验证码错误", refused.getMessage());
		// A refused verification still parses, carrying its message and an empty email rather than
		// null.
		assertEquals("", refused.getEmail());
		assertNull(new VerifyResultParser().parseVerifyResult(without(reset, "message")));
	}

	@Test
	public void pageThatIsNotJson() throws Exception {
		// An unknown path returns an HTML page, as the next assert confirms, so every parser below
		// receives text that is not JSON.
		String page = HttpUtil.getContent("http://any.example/no/such/page");
		assertTrue(page.startsWith("<html>"));
		ResponseParser[] parsers = { new AppConfigParser(), new BannerParser(), new CardPayParser(),
				new CodeMessageParser(), new DeviceInfoParser(), new EmailCheckParser(), new LoggedResultCodeParser(),
				new LoginParser(), new LoginRecordListParser(), new LoginResultParser(), new MessageListParser(),
				new MessageStatusParser(), new NoticeParser(), new OrderParser(), new OrderResultParser(),
				new PayOrderParser(), new PaymentSignParser(), new PaywayListParser(), new ResultCodeParser(),
				new ResultInfoParser(), new SignedOrderParser(), new SimpleResultParser(), new StatusParser(),
				new TokenParser(), new UpdateInfoParser(), new GameVersionInfoParser(), new UserInfoParser(),
				new VerifyResultParser(), new WechatPrepayParser() };
		for (ResponseParser parser : parsers) {
			// The parser's class name is the assert message, so a failure names the parser that
			// returned something.
			assertNull(parser.getClass().getSimpleName(), parser.parse(page));
		}
		// These three give -1 or an object with empty lists instead of null, so they are kept out
		// of the loop.
		assertEquals(-1, new UnreadCountParser().parse(page));
		assertEquals(-1, new PasswordStatusParser().parse(page));
		assertTrue(((PaymentRecords) new PaymentRecordsParser().parse(page)).getTotalList().isEmpty());
	}
}
