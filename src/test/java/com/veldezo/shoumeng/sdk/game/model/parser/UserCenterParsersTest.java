/*
 * Queries the user-centre endpoints first without a session and then after login, and checks what
 * the profile, notice, unread-count, message, play-record, transaction and payment-record parsers
 * make of each answer. A stale answer gives null or an empty result, depending on the parser, and
 * a record list holding a non-object gives null. The payment test places two bank orders, the
 * second after the server is set to mark orders paid, so the parser has to split them between the
 * success and fail lists.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldezo.shoumeng.sdk.game.model.MessageCenterResult;
import com.veldezo.shoumeng.sdk.game.model.NoticeInfo;
import com.veldezo.shoumeng.sdk.game.model.PaymentRecords;
import com.veldezo.shoumeng.sdk.game.model.PlayRecordResult;
import com.veldezo.shoumeng.sdk.game.model.TransactionList;

import org.json.JSONObject;
import org.junit.Test;

/** The user centre's answers; without a valid session the stand-in answers result 0. */
public class UserCenterParsersTest extends ParserTestCase {

	@Test
	public void profileNoticeAndUnreadCount() throws Exception {
		// These posts come before login, so no session is sent.
		String stale = post("/api/v3/user_info");
		assertNull(new UserInfoParser().parseUserInfo(stale));
		assertNull(new NoticeParser().parseNotice(stale));
		// Without a session the unread count reads -1; after login it reads 0.
		assertEquals(-1, (int) new UnreadCountParser().parseUnreadCount(post("/score/task/wjy_is_tasked")));
		login();

		String profile = post("/api/v3/user_info");
		assertEquals("player", new UserInfoParser().parseUserInfo(profile).getLoginAccount());

		server.setNotice("维护公告", "今晚维护");
		String answer = post("/api/message/get_notice");
		NoticeInfo notice = new NoticeParser().parseNotice(answer);
		assertEquals(new JSONObject(answer).getJSONObject("data").getInt("ID"), notice.getId());
		assertEquals("维护公告", notice.getTitle());
		assertEquals("今晚维护", notice.getContent());
		assertNull(new NoticeParser().parseNotice(without(answer, "data", "POST_TYPE")));

		assertEquals(0, (int) new UnreadCountParser().parseUnreadCount(post("/score/task/wjy_is_tasked")));
	}

	@Test
	public void messagesAndPlayRecords() throws Exception {
		String stale = post("/api/v1/message_center");
		// A stale message answer keeps its result 0 but has no list, and the play-record parser
		// gives an empty list instead of null.
		assertEquals(0, new MessageListParser().parseMessages(stale).getResult());
		assertNull(new MessageListParser().parseMessages(stale).getMessages());
		assertTrue(new LoginRecordListParser().parseLoginRecords(stale).getPlayRecords().isEmpty());
		login();

		server.addMessage("player", "礼包", "送你一个礼包");
		MessageCenterResult messages = new MessageListParser().parseMessages(post("/api/v1/message_center"));
		assertEquals(1, messages.getMessages().size());
		assertEquals("礼包", messages.getMessages().get(0).getTitle());
		// A records array that holds a number instead of an object fails the whole parse.
		assertNull(new MessageListParser().parseMessages("{\"result\":1,\"records\":[1]}"));

		PlayRecordResult records = new LoginRecordListParser().parseLoginRecords(post("/api/v1/play_record"));
		assertEquals(1, records.getPlayRecords().size());
		assertEquals("7", records.getPlayRecords().get(0).getGameId());
		assertNull(new LoginRecordListParser().parseLoginRecords("{\"result\":1,\"records\":[1]}"));

		// The transaction list is parsed from a literal string, with no server call.
		String transactions = "{\"transaction\":[{\"content\":\"充值未到账\",\"status\":\"已处理\",\"updateTime\":\"2015-01-01\"}]}";
		assertEquals("已处理", new TransactionList().parseTransactions(transactions).get(0).getStatus());
	}

	@Test
	public void paymentRecordsSplitByResult() throws Exception {
		// The user id comes from the login answer's ID field and is sent as text.
		String userId = String.valueOf(new JSONObject(login()).getInt("ID"));
		post("/payment/bank", "user_id", userId, "total_fee", "6", "payway", "manualpay");
		// Orders placed after setPaid(true) count as paid, so the 6 order ends up in the fail list
		// and the 30 order in the success list.
		server.setPaid(true);
		post("/payment/bank", "user_id", userId, "total_fee", "30", "payway", "manualpay");

		PaymentRecords records = new PaymentRecordsParser().parsePaymentRecords(post("/api/v1/payment_record"));
		assertEquals(2, records.getTotalList().size());
		assertEquals("30", records.getSuccessList().get(0).getAmount());
		// The manualpay way appears in the records under its display name.
		assertEquals("银行转账", records.getSuccessList().get(0).getPayway());
		assertEquals("6", records.getFailList().get(0).getAmount());
	}
}
