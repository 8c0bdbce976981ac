/*
 * Stand-in for the SDK's servers (the hosts the code names: www.gamecenter.example, www.game-sdk.example,
 * www.pay-server.example, ...). One small HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1
 * on a free port, started by the tests and the example. The SDK's transport sends every URL here when pointed
 * at baseUrl(), so it routes by path only. It keeps accounts, sessions, bindings, verification codes,
 * messages, a notice and orders in memory and answers each endpoint in the format its parser reads.
 * Its payments stay "not paid" until a test calls setPaid(true).
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** 一个接口：由请求参数（JSON 或查询串）得到回答：JSONObject 为 JSON，String 为 HTML 页面，byte[] 为 PNG */
	private interface Api {
		Object answer(JSONObject in) throws Exception;
	}

	/** 需要登录的接口，a 为 login_account 与 session_id 对应的用户 */
	private interface UserApi {
		Object answer(Account a, JSONObject in) throws Exception;
	}

	private static class Account {
		final String name;
		final int id;
		String password, phone, email, payPassword;
		final List<String[]> messages = new ArrayList<String[]>(); // {title, message, time}
		int notified; // 已由 notify_message 发出的消息数
		final Map<String, String> games = new LinkedHashMap<String, String>(); // game_id -> 最后登录时间
		final List<JSONObject> orders = new ArrayList<JSONObject>();

		Account(String name, String password, int id) {
			this.name = name;
			this.password = password;
			this.id = id;
		}
	}

	/** 支付方式 {CODE, NAME, TAG}；TAG 2、3 显示角标 mark_1、mark_2 */
	private static final String[][] PAYWAYS = { { "alipay", "支付宝", "2" }, { "wxpay", "微信支付", "3" },
			{ "upmp", "银联支付", "0" }, { "tenpay", "财付通", "0" }, { "wepay", "京东支付", "0" },
			{ "pp_mobile", "银行卡支付", "1" }, { "manualpay", "银行转账", "0" }, { "card_pay", "充值卡", "0" },
			{ "qrpay", "扫码支付", "0" }, { "wanyoubi", "玩游币", "0" }, { "daijinquan", "代金券", "0" },
			{ "more_pay_first", "更多支付一", "0" }, { "more_pay_second", "更多支付二", "0" } };
	private static final String GAME_NAME = "示例游戏";

	private final HttpServer server;
	private final String loginKey;
	private final byte[] banner;
	private final Random random = new SecureRandom();
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> sessions = new HashMap<String, String>(); // session id -> account
	private final Map<String, String> codes = new HashMap<String, String>(); // account -> last code
	private final Map<String, String> bodies = new HashMap<String, String>(); // path -> last body
	private final Set<String> failing = new HashSet<String>();
	private boolean paid, emailClosed;
	private JSONObject notice;
	private int nextId = 10001, nextNotice, nextOrder, tasks;

	private StandInServer(String loginKey) throws IOException {
		this.loginKey = loginKey;
		banner = png();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		routes();
	}

	/** 在 127.0.0.1 的空闲端口上启动；loginKey 与清单的 SHOUMENG_LOGIN_KEY 相同 */
	public static StandInServer start(String loginKey) {
		try {
			StandInServer s = new StandInServer(loginKey);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addAccount(String account, String password) {
		accounts.put(account, new Account(account, password, nextId++));
	}

	public synchronized void setPhone(String account, String phone) {
		accounts.get(account).phone = phone;
	}

	public synchronized void setEmail(String account, String email) {
		accounts.get(account).email = email;
	}

	public synchronized void setPayPassword(String account, String payPassword) {
		accounts.get(account).payPassword = payPassword;
	}

	/** 最近一次为该账号"发送"的短信或邮件验证码 */
	public synchronized String lastCode(String account) {
		return codes.get(account);
	}

	/** 该路径最近收到的请求体（GET 为查询串），没有则为 null */
	public synchronized String lastBody(String path) {
		return bodies.get(path);
	}

	/** 此后该路径回答 500 */
	public synchronized void fail(String path) {
		failing.add(path);
	}

	/** 任务中心未领取的任务数（wjy_is_tasked） */
	public synchronized void setTasks(int tasks) {
		this.tasks = tasks;
	}

	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** 邮箱功能开关（is_email 的 IsEmail），默认开 */
	public synchronized void setEmailOpen(boolean open) {
		emailClosed = !open;
	}

	/** 给账号记一笔充值记录，paid 为成功或失败 */
	public synchronized void addOrder(String account, int fee, boolean paid) {
		boolean was = this.paid;
		this.paid = paid;
		order(obj("user_id", "" + accounts.get(account).id, "total_fee", fee, "payway", "alipay"));
		this.paid = was;
	}

	public synchronized void addMessage(String account, String title, String message) {
		accounts.get(account).messages.add(new String[] { title, message, time(0) });
	}

	public synchronized void setNotice(String title, String content) {
		notice = obj("ID", ++nextNotice, "TITLE", title, "CONTENT", content, "OVER_TIME", time(7), "PUBLISH_TIME",
				time(0), "POST_TYPE", 1);
	}

	private void routes() {
		api("/api/v1/init", in -> obj("device_id", hex(32)));
		api("/api/sdk/activate", in -> {
			JSONArray ways = new JSONArray();
			for (int i = 0; i < PAYWAYS.length; i++) {
				ways.put(obj("NAME", PAYWAYS[i][1], "CODE", PAYWAYS[i][0], "TAG", Integer.parseInt(PAYWAYS[i][2]),
						"RANK", i + 1));
			}
			return obj("login_url", baseUrl() + "/api/v1/login", "register_url", baseUrl() + "/api/v1/register",
					"game_name", GAME_NAME, "min_amount", 1, "sms_pattern1", "验证码\\D*\\d{6}", "sms_pattern2",
					"\\d{6}", "sms_register", "0", "service_qq", "800000000", "service_phone", "400-000-0000",
					"service_email", "service@mail.example", "service_time", "9:00-18:00", "service_wechat",
					"standin_service", "payways", ways);
		});
		api("/api/v1/login", in -> {
			Account a = accounts.get(in.optString("login_account"));
			return a == null || !a.password.equals(in.optString("password")) ? res(0, "账号或密码错误") : login(a, in);
		});
		api("/api/v1/register", in -> {
			String name = in.optString("login_account");
			if (accounts.containsKey(name)) {
				return res(0, "该账号已被注册");
			}
			addAccount(name, in.optString("password"));
			return login(accounts.get(name), in);
		});
		api("/api/v1/mobile_register_check", in -> res(0, "未收到注册短信"));
		api("/api/sdk/get_img", in -> obj("data",
				obj("IMAGE_URL", baseUrl() + "/img/exit_banner.png", "LINK", baseUrl() + "/page/exit_banner.html")));
		api("/img/exit_banner.png", in -> banner);
		api("/api/check_email/is_email", in -> obj("code", 1, "message", "", "IsEmail", emailClosed ? 0 : 1));
		api("/api/sdk_statis", in -> res(1, ""));

		// 找回密码：账号须已绑定邮箱或手机
		api("/api/v1/reset_password_email_send", in -> {
			Account a = accounts.get(in.optString("login_account"));
			return a == null ? res(0, "账号不存在") : send(a, a.email, "email");
		});
		api("/api/v1/reset_password_mobile_send", in -> {
			Account a = accounts.get(in.optString("login_account"));
			return a == null ? res(0, "账号不存在") : send(a, a.phone, "phone");
		});
		api("/api/v1/reset_password_email_verify", this::reset);
		api("/api/v1/reset_password_mobile_verify", this::reset);

		// 绑定与解绑
		user("/api/v1/bind_phone_number_send", (a, in) -> send(a, in.optString("phone_number"), "phone"));
		user("/api/v1/bind_phone_number_verify", (a, in) -> verified(a, in)
				? res(1, "绑定成功", "phone", a.phone = in.optString("phone_number")) : res(0, "验证码错误"));
		user("/api/v1/unbind_phone_number_send", (a, in) -> send(a, a.phone, "phone"));
		user("/api/v1/unbind_phone_number_verify", (a, in) -> verified(a, in)
				? res(1, "解绑成功", "phone", a.phone = null) : res(0, "验证码错误"));
		user("/api/v1/bind_email_send", (a, in) -> send(a, in.optString("email"), "email"));
		user("/api/v1/bind_email_verify", (a, in) -> verified(a, in)
				? res(1, "绑定成功", "email", a.email = in.optString("email")) : res(0, "验证码错误"));
		user("/api/v1/unbind_email_send", (a, in) -> send(a, a.email, "email"));
		user("/api/v1/unbind_email_verify", (a, in) -> verified(a, in)
				? res(1, "解绑成功", "email", a.email = null) : res(0, "验证码错误"));
		user("/api/v1/change_password", (a, in) -> {
			if (!a.password.equals(in.optString("old_password"))) {
				return res(0, "原密码错误");
			}
			a.password = in.optString("password");
			return res(1, "密码修改成功");
		});

		// 支付密码：verifyPsw、changePswPhoneSend、changePsw 以 0 为成功
		user("/api/sdk_payment/hasPayPsw", (a, in) -> res(1, "", "has_psw", a.payPassword == null ? 0 : 1));
		user("/api/sdk_payment/verifyPsw", "result", 1, (a, in) -> in.optString("coin_password").equals(a.payPassword)
				? res(0, "验证成功") : res(1, "支付密码错误"));
		user("/api/sdk_payment/changePswPhoneSend", "result", 1, (a, in) -> {
			if (empty(a.phone)) {
				return res(1, "未绑定手机");
			}
			newCode(a);
			return res(0, "验证码已发送");
		});
		user("/api/sdk_payment/changePsw", "result", 1, (a, in) -> {
			if (!verified(a, in)) {
				return res(1, "验证码错误");
			}
			a.payPassword = in.optString("coin_password");
			return res(0, "修改成功");
		});

		// 用户中心、记录、消息
		user("/api/v3/user_info", (a, in) -> res(1, "", "user", obj("LOGIN_ACCOUNT", a.name, "NICK_NAME", a.name,
				"LEVEL", 1, "COIN", 0, "ICON", "", "SCORE", 0)));
		user("/score/task/wjy_is_tasked", "code", 1, (a, in) -> obj("code", 0, "data", obj("NOT_RECEIVING_COUNT", tasks)));
		user("/api/v1/play_record", (a, in) -> {
			JSONArray list = new JSONArray();
			for (Map.Entry<String, String> e : a.games.entrySet()) {
				list.put(obj("GAME_ID", e.getKey(), "GAME_NAME", GAME_NAME, "LAST_LOGIN_TIME", e.getValue()));
			}
			return res(1, "", "records", list);
		});
		user("/api/v1/payment_record", (a, in) -> res(1, "", "records", new JSONArray(a.orders)));
		user("/api/v1/notify_message", (a, in) -> {
			JSONArray list = new JSONArray();
			for (String[] m : a.messages.subList(a.notified, a.messages.size())) {
				list.put(obj("title", m[0], "message", m[1]));
			}
			a.notified = a.messages.size();
			return res(1, "", "messages", list);
		});
		user("/api/v1/message_center", (a, in) -> {
			JSONArray list = new JSONArray();
			for (String[] m : a.messages) {
				list.put(obj("GAME_NAME", GAME_NAME, "TITLE", m[0], "CONTENT", m[1], "ADD_TIME", m[2], "ISNEW", "1",
						"STATE", "0"));
			}
			return res(1, "", "records", list);
		});
		user("/api/v1/message_status", "code", 0,
				(a, in) -> obj("code", 1, "message", "", "if_have_new_msg", a.messages.isEmpty() ? 0 : 1));
		user("/api/message/get_notice", (a, in) -> notice == null ? res(0, "暂无公告") : res(1, "", "data", notice));
		user("/api/message/msg_handle", "result", 1, (a, in) -> res(0, "提交成功"));
		user("/api/v1/service_content_submit", (a, in) -> res(1, "提交成功"));

		// 支付：下单的接口回答有效订单；结果由服务器给出的（银行转账、充值卡、扫码）在 setPaid(true) 前为未支付
		api("/payment/alipay_cash", in -> obj("order_info", "out_trade_no=\"" + order(in) + "\"&subject=\""
				+ in.optString("coin_name") + "\"&total_fee=\"" + in.optInt("total_fee") + "\"", "sign", hex(32),
				"sign_type", "RSA"));
		api("/payment/wechat/wechat_orderid", in -> res(1, "", "order_id", order(in), "data", obj("appid",
				"wx" + hex(16), "noncestr", hex(32), "package", "Sign=WXPay", "partnerid", "1900000109", "prepayid",
				"wx" + hex(28), "timestamp", "" + System.currentTimeMillis() / 1000, "sign", hex(32))));
		api("/payment/upmp/", in -> obj("code", 1, "message", "", "xml", "", "tn", order(in), "result", 1));
		api("/payment/tenpay/", in -> res(1, "", "order_id", order(in), "token_id", hex(32), "mechant_id", "1900000109"));
		api("/payment/jdpay/get_order_id", in -> {
			String name = enc(in.optInt("total_fee") * in.optInt("ratio") + in.optString("coin_name"));
			return res(1, "", "order_id", order(in), "sign_data", hex(32), "token", hex(16), "merchantUserId",
					in.optString("user_id"), "merchantNum", "22294531", "merchantRemark", enc(GAME_NAME), "tradeName",
					name, "tradeDescription", name, "tradeTime", in.optString("tradeTime"), "tradeAmount",
					in.optInt("total_fee") * 100, "currency", "CNY", "notifyUrl", baseUrl() + "/payment/jdpay/notify");
		});
		api("/payment/alrovan21", in -> obj("code", 1, "message", "", "xml", "", "order_id", order(in), "result", 1));
		api("/payment/bank", in -> res(paid ? 1 : 0, paid ? "创建订单成功" : "订单未支付", "order_id", order(in)));
		api("/payment/yeepay/card", in -> obj("code", paid ? 1 : 0, "message", paid ? "支付成功" : "充值卡未支付",
				"order_id", order(in)));
		api("/pai/", in -> obj("code", paid ? 1 : 0, "message", paid ? "支付成功" : "订单未支付", "order_id", order(in)));
		api("/api/sdk_payment/award", in -> res(1, "兑换成功"));
		// 带登录态打开页面：p 为 {login_account, session_id, forward} 的 Base64，会话须与账号相符
		api("/api/sdk/go", in -> {
			JSONObject p = params(new String(Base64.getDecoder().decode(in.optString("p")), StandardCharsets.UTF_8));
			Account a = signedIn(p);
			return a == null ? res(0, "登录已失效") : page(p.optString("forward") + " " + a.name);
		});
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		boolean post = "POST".equals(ex.getRequestMethod());
		String body = post ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: ex.getRequestURI().getRawQuery();
		int status = 200;
		Object answer = null;
		synchronized (this) {
			bodies.put(path, body);
			Api api = apis.get(path.startsWith("/pai/") ? "/pai/" : path);
			if (failing.contains(path)) {
				status = 500;
			} else if (api == null && post) {
				status = 404;
			} else {
				try {
					answer = api == null ? page(path) : api.answer(params(body));
				} catch (Exception e) {
					e.printStackTrace();
					status = 500;
				}
			}
		}
		byte[] out = answer instanceof byte[] ? (byte[]) answer
				: answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
				: answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
		if (out.length > 0) {
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	private void api(String path, Api api) {
		apis.put(path, api);
	}

	private void user(String path, UserApi api) {
		user(path, "result", 0, api);
	}

	/** 会话不符时回答 {key: failure, message: 登录已失效} */
	private void user(String path, String key, int failure, UserApi api) {
		apis.put(path, in -> {
			Account a = signedIn(in);
			return a == null ? obj(key, failure, "message", "登录已失效") : api.answer(a, in);
		});
	}

	/** login_account 与 session_id 相符的用户，不符为 null */
	private Account signedIn(JSONObject in) {
		String name = sessions.get(in.optString("session_id"));
		return name != null && name.equals(in.optString("login_account")) ? accounts.get(name) : null;
	}

	private JSONObject login(Account a, JSONObject in) {
		String session = hex(32);
		long time = System.currentTimeMillis() / 1000;
		sessions.put(session, a.name);
		a.games.put(in.optString("game_id"), time(0));
		return res(1, "登录成功", "ID", a.id, "LOGIN_ACCOUNT", a.name, "SESSION_ID", session, "TIME_STAMP", time,
				"VERIFY", md5(a.name.toLowerCase() + time + loginKey), "PHONE", a.phone, "EMAIL", a.email);
	}

	/** 向 to（key 为 phone 或 email）发送验证码 */
	private JSONObject send(Account a, String to, String key) {
		if (empty(to)) {
			return res(0, "phone".equals(key) ? "未绑定手机" : "未绑定邮箱");
		}
		newCode(a);
		return res(1, "验证码已发送", key, to);
	}

	private JSONObject reset(JSONObject in) {
		Account a = accounts.get(in.optString("login_account"));
		if (a == null || !verified(a, in)) {
			return res(0, "验证码错误");
		}
		a.password = in.optString("password");
		return res(1, "密码重置成功", "email", a.email, "phone", a.phone);
	}

	private void newCode(Account a) {
		codes.put(a.name, String.format("%06d", random.nextInt(1000000)));
	}

	private boolean verified(Account a, JSONObject in) {
		return in.optString("verify").equals(codes.get(a.name));
	}

	/** 记下一笔订单（按 user_id 归入用户的充值记录），返回订单号 */
	private String order(JSONObject in) {
		String id = "SO" + System.currentTimeMillis() + (++nextOrder);
		String name = in.optString("payway");
		for (String[] p : PAYWAYS) {
			name = p[0].equals(in.optString("payway")) ? p[1] : name;
		}
		for (Account a : accounts.values()) {
			if (String.valueOf(a.id).equals(in.optString("user_id"))) {
				a.orders.add(obj("AMOUNT", in.optString("total_fee"), "ORDER_ID", id, "ORDER_TIME", time(0),
						"PAY_RESULT", paid ? "1" : "0", "PAYWAY_NAME", name, "GAME_NAME", GAME_NAME));
			}
		}
		return id;
	}

	/** 请求体为 JSON 时按 JSON 读，否则按查询串 a=1&b=2 读 */
	private static JSONObject params(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			JSONObject p = new JSONObject();
			for (String kv : text == null ? new String[0] : text.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					obj(p, kv.substring(0, i), kv.substring(i + 1));
				}
			}
			return p;
		}
	}

	private static JSONObject obj(Object... kv) {
		return obj(new JSONObject(), kv);
	}

	private static JSONObject obj(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1]);
			}
			return o;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static JSONObject res(int result, String message, Object... more) {
		return obj(obj(more), "result", result, "message", message);
	}

	private static String page(String path) {
		return "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>" + path
				+ "</p></body></html>";
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String time(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	private String hex(int n) {
		StringBuilder s = new StringBuilder();
		while (s.length() < n) {
			s.append(Integer.toHexString(random.nextInt(16)));
		}
		return s.toString();
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 退出界面的横幅图片 */
	private static byte[] png() throws IOException {
		BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 120; y++) {
			for (int x = 0; x < 320; x++) {
				image.setRGB(x, y, y < 8 || y >= 112 ? 0xFFFFFF : 0xF5A623);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
