package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Stand-in for the account server, the sign-in service the SDK talks to; that service is not
 * rebuilt here. This plain program answers every URL of com.ct108.sdk.user.UserTask and both
 * verify-image URLs with {"Status", "Code", "Message", "Data"} JSON computed from the request and
 * from accounts kept in memory, seeded from stubs/accountserver/accounts.txt (relative to the
 * working directory): logins by name or mobile with a password or an SMS code, third-party and QR
 * logins, registrations, the name and mobile checks, the updates. SMS and e-mail codes are made up
 * per request and printed (and readable with lastCode); each login or registration issues an
 * access token, required in the "AccessToken" header on calls that carry no UserID; after three
 * wrong passwords for one account a login needs the code of a generated PNG image. It checks no
 * signature. Run alone: java stubs/accountserver/AccountServer.java [port] (default 18108).
 */
public class AccountServer implements HttpHandler {

	/** The rules of com.ct108.usersdk.tools.Utility, and UserTask's mobile numbers. */
	static final String NAME = "[A-Za-z_\u4e00-\u9fa5][A-Za-z0-9_\u4e00-\u9fa5]{2,19}", PASSWORD = "[\\x21-\\x7e]{6,16}",
			MODIFIABLE = "tcy[0-9]{8}", MOBILE = "1[34578][0-9]{9}";
	/** Digits 0-9 as 3x5 pixels, rows top first. */
	static final int[] FONT = { 31599, 11415, 29671, 29647, 23497, 31183, 31215, 29257, 31727, 31695 };

	static {
		System.setProperty("java.awt.headless", "true");
	}

	static final class Account {
		int id, sex, type = 1;
		String name, pwd, mobile = "", mail = "", secure = "", oldPwd = "", birthday = "", hard, openId;
		String[] area = { "", "", "" };
		/** open: mobile login open; gen: the password was generated and never set by the user. */
		boolean open, gen;
		Object openInfo;
	}

	static final class Fail extends RuntimeException {
		final int code;
		final Map<String, Object> data = new LinkedHashMap<>();

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final Map<Integer, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Account> tokens = new HashMap<>();
	/** Codes by mobile, e-mail address or image CodeID. */
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Integer> smsTokens = new HashMap<>();
	/** Wrong passwords in a row by account id. */
	private final Map<Integer, Integer> fails = new HashMap<>();
	private final SecureRandom rnd = new SecureRandom();
	private HttpServer http;
	private int lastId;
	/** The request being answered. */
	private Map<String, Object> q, v;
	private String token, msg;

	public static AccountServer start(int port) throws IOException {
		AccountServer s = new AccountServer();
		for (String line : Files.readAllLines(Path.of("stubs/accountserver/accounts.txt"))) {
			String[] f = line.trim().split("\\s+");
			if (f.length < 8 || f[0].startsWith("#")) {
				continue;
			}
			Account a = s.add(Integer.parseInt(f[0]), f[1], f[2]);
			a.mobile = dash(f[3]);
			a.mail = dash(f[4]);
			a.secure = dash(f[5]);
			a.hard = f[6].equals("-") ? null : f[6];
			a.open = f[7].contains("o");
			if (f[7].contains("t")) {
				a.type = 64;
				a.openId = a.name;
			}
			a.gen = a.hard != null || a.type == 64;
		}
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last code sent to a mobile or e-mail address (or drawn for an image CodeID), else null. */
	public synchronized String lastCode(String mobileOrEmail) {
		return codes.get(mobileOrEmail);
	}

	public static void main(String[] args) throws IOException {
		AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18108);
		System.out.println("账号服务替身已启动: http://127.0.0.1:" + s.getPort() + "/");
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized void handle(HttpExchange x) throws IOException {
		// "//" is taken as "/", and a path is its last two parts, so any base path serves; the JDK
		// server itself refuses a request path that begins with "//".
		String path = x.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^.*?/?([^/]*/[^/]*)$", "$1");
		Map<String, Object> answer = new LinkedHashMap<>();
		int status = 200;
		msg = "操作成功";
		try {
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			q = map(body.isBlank() ? null : new Json(body).read());
			v = map(q.get("verifyData"));
			token = x.getRequestHeaders().getFirst("AccessToken");
			Map<String, Object> data = route(path);
			answer.put("Status", true);
			answer.put("Code", 0);
			answer.put("Message", msg);
			answer.put("Data", data);
			if (path.startsWith("VerifyCode/")) {
				answer.put("data", data);
			}
		} catch (RuntimeException e) {
			Fail f = e instanceof Fail ? (Fail) e : new Fail(400, "请求数据有误");
			if (f != e) {
				e.printStackTrace();
			}
			status = f.code == 404 ? 404 : 200;
			answer.put("Status", false);
			answer.put("Code", f.code);
			answer.put("Message", f.getMessage());
			answer.put("Data", f.data);
		}
		byte[] bytes = json(answer).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(status, bytes.length);
		x.getResponseBody().write(bytes);
		x.close();
	}

	private Map<String, Object> route(String path) {
		Map<String, Object> r = new LinkedHashMap<>();
		String m = str(q.containsKey("Mobile") ? q.get("Mobile") : v.get("Mobile")), n = str(q.get("UserName"));
		Object code = q.containsKey("VerifyCode") ? q.get("VerifyCode") : v.get("VerifyCode");
		Account a;
		switch (path) {
		case "login/authorizeandcurrentuser":
			return login(m, n);
		case "login/GetLoginTokenByQRCode":
			need(!str(q.get("QRCode")).isEmpty(), 1009, "二维码无效");
			a = me();
			return info(a, issue(a));
		case "login/GetThirdAccessToken":
			need(!str(q.get("Code")).isEmpty(), 1009, "授权码无效");
			r.put("AccessToken", uuid());
			r.put("OpenID", "oid" + Integer.toHexString(str(q.get("Code")).hashCode()));
			r.put("ExpiresIn", 7200);
			return r;
		case "login/GetLoginVerifyCodeImage":
			String id = uuid();
			r.put("VerifyCodeImage", image(id));
			r.put("CodeID", id);
			return r;
		case "VerifyCode/GetVerifyCodeImage":
			id = uuid();
			Map<String, Object> ext = new LinkedHashMap<>();
			ext.put("verify_code_image", URLEncoder.encode(image(id), StandardCharsets.UTF_8));
			ext.put("verify_code_key", id);
			r.put("ext_info", ext);
			return r;
		case "Register/Register":
			String p = str(q.get("Password"));
			if (!n.isEmpty()) {
				checkName(n);
				need(p.matches(PASSWORD), 1005, "密码须为6-16位字母、数字或符号");
				a = add(lastId + 1, n, p);
			} else if (!m.isEmpty()) {
				mobileFree(m);
				check(m, q.get("SmsCode"));
				need(p.matches(PASSWORD), 1005, "密码须为6-16位字母、数字或符号");
				a = add(lastId + 1, newName(), p);
				a.mobile = m;
				a.open = true;
			} else {
				a = add(lastId + 1, newName(), digits(8));
				a.hard = hard(map(q.get("MobileHardInfo")));
				a.gen = true;
			}
			a.sex = num(q.get("Sex"));
			r = info(a, issue(a));
			if (a.gen) {
				r.put("Password", a.pwd);
			}
			msg = "注册成功";
			return r;
		case "Register/CheckMobileExist":
			need(m.matches(MOBILE), 1006, "手机号格式不正确");
			r.put("IsExist", byMobile(m) != null);
			return r;
		case "Register/CheckUserNameExist":
			r.put("IsExist", byName(n) != null);
			return r;
		case "Register/CheckUserNameIsVaild":
			r.put("IsValid", n.matches(NAME) && byName(n) == null);
			msg = !n.matches(NAME) ? "用户名须为3-20位字母、数字、下划线或汉字，且不以数字开头" : byName(n) != null ? "用户名已存在" : "用户名可用";
			return r;
		case "Register/SendSmsCode":
			mobileFree(m);
			send(m);
			return r;
		case "User/SendLoginOrRegisterSmsCode":
			need(m.matches(MOBILE), 1006, "手机号格式不正确");
			r.put("IsRegistered", byMobile(m) != null && byMobile(m).open);
			send(m);
			return r;
		case "User/SendSmsCode":
			a = me();
			m = m.isEmpty() ? a.mobile : m;
			need(m.matches(MOBILE), 1006, "手机号格式不正确");
			send(m);
			return r;
		case "User/SendSmsCodeNoLogin":
			need(m.matches(MOBILE), 1006, "手机号格式不正确");
			send(m);
			return r;
		case "User/SendEmailCode":
			a = me();
			need(!a.mail.isEmpty(), 1019, "未绑定邮箱");
			send(a.mail);
			return r;
		case "User/CurrentUser":
			a = me();
			return info(a, tokens.get(token) == a ? token : issue(a));
		case "User/UpdatePassword":
			a = me();
			if (v.containsKey("Password")) {
				need(a.pwd.equals(str(v.get("Password"))), 1002, "原密码错误");
			} else if (v.containsKey("SecurePwd")) {
				need(!a.secure.isEmpty() && a.secure.equals(str(v.get("SecurePwd"))), 1011, "安全密码错误");
			} else if (v.containsKey("Email")) {
				need(a.mail.equals(str(v.get("Email"))), 1012, "邮箱与账号不符");
				check(a.mail, code);
			} else if (v.containsKey("HardInfo")) {
				need(a.name.equals(str(v.get("UserName"))) && sameHard(a, v.get("HardInfo")), 1013, "设备信息不符");
			} else {
				need(a.oldPwd.isEmpty(), 1014, "请先验证身份");
			}
			setPwd(a, str(q.get("newPassword")));
			return r;
		case "User/UpdatePasswordByBindMobile":
			a = q.containsKey("UserID") || v.containsKey("UserID") ? me() : byMobile(m);
			need(a != null && !m.isEmpty() && m.equals(a.mobile), 1015, "手机号未绑定该账号");
			check(m, code);
			setPwd(a, str(q.get("newPassword")));
			return r;
		case "User/UpdatePasswordByMobileClient":
			a = accounts.get(num(v.get("ID")));
			need(a != null && a.name.equals(str(v.get("UserName"))) && sameHard(a, v.get("HardInfo")), 1013, "设备信息不符");
			setPwd(a, str(q.get("newPassword")));
			return r;
		case "User/IsBindMobile":
			a = n.isEmpty() ? byMobile(m) : byName(n);
			need(a != null, 1001, "用户不存在");
			r.put("UserID", a.id);
			r.put("UserName", a.name);
			r.put("Mobile", a.mobile);
			r.put("IsBindMobile", !a.mobile.isEmpty());
			r.put("IsOneKeyRegHardInfo", a.hard != null);
			return r;
		case "User/CheckUser2":
			a = byName(n);
			need(a != null, 1001, "用户不存在");
			need(sameHard(a, q.get("MobileHardInfo")), 1013, "该账号不是在本机一键注册的");
			r.put("ID", a.id);
			return r;
		case "User/UpdateUserNameAndPassword":
			a = me();
			need(a.name.equals(str(q.get("OldUserName"))), 1016, "原用户名不符");
			need(a.hard == null || sameHard(a, v.get("HardInfo")), 1013, "设备信息不符");
			rename(a, str(q.get("NewUserName")));
			try {
				setPwd(a, str(q.get("newPassword")));
			} catch (Fail f) {
				f.data.put("IsUpdateUserNameSuccessed", true);
				throw f;
			}
			return r;
		case "User/UpdateUserName":
			a = me();
			need(a.name.equals(str(q.get("OldUserName"))), 1016, "原用户名不符");
			rename(a, str(q.get("NewUserName")));
			return r;
		case "User/UpdateSex":
			me().sex = num(q.get("Sex"));
			return r;
		case "User/UpdateBirthday":
			me().birthday = str(q.get("Birthday"));
			return r;
		case "User/UpdateArea":
			a = me();
			Object area = q.get("Area");
			String[] parts = area instanceof Map ? new String[] { str(map(area).get("Province")), str(map(area).get("City")),
					str(map(area).get("District")) } : str(area).split("[\\s,|/]+");
			for (int i = 0; i < 3; i++) {
				a.area[i] = i < parts.length ? parts[i] : "";
			}
			return r;
		case "User/GetUserRandomKey":
			me();
			r.put("RandomKey", uuid());
			return r;
		case "User/BindMobile":
		case "User/OpenMobileLogon":
		case "User/UpdateMobileLogon":
			a = me();
			boolean change = path.equals("User/UpdateMobileLogon");
			need(!change || Integer.valueOf(a.id).equals(smsTokens.get(str(q.get("SmsToken")))), 1018, "身份验证已失效，请重新验证");
			if (!m.equals(a.mobile)) {
				mobileFree(m);
			}
			check(m, code);
			smsTokens.remove(str(q.get("SmsToken")));
			a.mobile = m;
			a.open = a.open || !path.equals("User/BindMobile");
			return r;
		case "User/UnBindMobile":
		case "User/CancelMobileLogon":
			a = me();
			need(!m.isEmpty() && m.equals(a.mobile), 1015, "手机号未绑定该账号");
			check(m, code);
			a.open = false;
			a.mobile = path.equals("User/UnBindMobile") ? "" : m;
			return r;
		case "User/GetVerifyFlags":
			a = me();
			r.put("IsVerifiedMobile", !a.mobile.isEmpty());
			r.put("HandPhone", a.mobile);
			r.put("IsBindEmail", !a.mail.isEmpty());
			r.put("HasSecurePwd", !a.secure.isEmpty());
			r.put("IsOpenMobileLogon", a.open);
			return r;
		case "User/IsOpenMobileLoginByMobile":
			r.put("IsOpenMobileLogon", byMobile(m) != null && byMobile(m).open);
			return r;
		case "User/VerifyHadBindMobile":
			a = me();
			need(!a.mobile.isEmpty(), 1015, "未绑定手机");
			check(a.mobile, code);
			id = uuid();
			smsTokens.put(id, a.id);
			r.put("SmsToken", id);
			return r;
		case "User/IsCanOpenMobileLogon":
			a = me();
			need(m.matches(MOBILE), 1006, "手机号格式不正确");
			r.put("IsCanOpen", byMobile(m) == null || byMobile(m) == a);
			return r;
		default:
			throw new Fail(404, "接口不存在");
		}
	}

	private Map<String, Object> login(String m, String n) {
		Account a;
		Object oauth = q.get("OAuthInfo");
		if (oauth != null) {
			Object info = oauth;
			try {
				info = oauth instanceof String ? new Json((String) oauth).read() : oauth;
			} catch (RuntimeException e) {
				// not JSON: kept as text
			}
			String openId = str(map(info).get("OpenID"));
			openId = openId.isEmpty() ? json(info) : openId;
			a = null;
			for (Account b : accounts.values()) {
				a = b.type == 64 && openId.equals(b.openId) ? b : a;
			}
			if (a == null) {
				a = add(lastId + 1, newName(), digits(8));
				a.type = 64;
				a.openId = openId;
				a.gen = true;
			}
			a.openInfo = info;
		} else if (!q.containsKey("Password")) {
			need(m.matches(MOBILE), 1006, "手机号格式不正确");
			check(m, q.get("SmsCode"));
			a = byMobile(m);
			if (a == null) {
				a = add(lastId + 1, newName(), digits(8));
				a.mobile = m;
				a.open = a.gen = true;
			}
			need(a.open, 1010, "该手机号未开通手机登录");
		} else {
			a = n.isEmpty() ? byMobile(m) : byName(n);
			need(a != null, 1001, "用户不存在");
			need(!n.isEmpty() || a.open, 1010, "该手机号未开通手机登录");
			int f = fails.getOrDefault(a.id, 0);
			if (f >= 3) {
				String want = codes.remove(str(q.get("CodeID")));
				need(want != null && want.equals(str(q.get("VerifyCode"))), 2001, q.containsKey("CodeID") ? "验证码错误" : "请输入验证码");
			}
			if (!a.pwd.equals(str(q.get("Password")))) {
				fails.put(a.id, f + 1);
				throw new Fail(1002, "密码错误");
			}
			fails.remove(a.id);
		}
		msg = "登录成功";
		return info(a, issue(a));
	}

	/** The full user Data of a login, registration or current-user answer. */
	private Map<String, Object> info(Account a, String token) {
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("UserID", a.id);
		d.put("UserName", a.name);
		d.put("Sex", a.sex);
		d.put("Birthday", a.birthday);
		d.put("Province", a.area[0]);
		d.put("City", a.area[1]);
		d.put("District", a.area[2]);
		d.put("AccessToken", token);
		d.put("ExpiredTimestamp", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400));
		d.put("HandPhone", a.mobile);
		d.put("IsVerifiedMobile", !a.mobile.isEmpty());
		d.put("UserType", a.type);
		d.put("IsOneKeyRegHardInfo", a.hard != null && (!q.containsKey("MobileHardInfo") || sameHard(a, q.get("MobileHardInfo"))));
		d.put("IsOpenMobileLogon", a.open);
		d.put("MailAddr", a.mail);
		d.put("IsBindEmail", !a.mail.isEmpty());
		d.put("HasSecurePwd", !a.secure.isEmpty());
		d.put("OldPwd", a.oldPwd);
		if (a.openInfo != null) {
			d.put("OpenUserInfo", a.openInfo);
		}
		return d;
	}

	/** The user of the request: its UserID, else the one whose access token it carries. */
	private Account me() {
		Object id = q.containsKey("UserID") ? q.get("UserID") : v.get("UserID");
		Account a = id == null ? tokens.get(token) : accounts.get(num(id));
		need(a != null, id == null ? 401 : 1001, id == null ? "请先登录" : "用户不存在");
		return a;
	}

	private Account add(int id, String name, String pwd) {
		Account a = new Account();
		a.id = id;
		lastId = Math.max(lastId, id);
		a.name = name;
		a.pwd = pwd;
		accounts.put(a.id, a);
		return a;
	}

	private Account byName(String n) {
		for (Account a : accounts.values()) {
			if (a.name.equals(n)) {
				return a;
			}
		}
		return null;
	}

	private Account byMobile(String m) {
		for (Account a : accounts.values()) {
			if (!m.isEmpty() && a.mobile.equals(m)) {
				return a;
			}
		}
		return null;
	}

	private String issue(Account a) {
		String t = uuid();
		tokens.put(t, a);
		return t;
	}

	private String newName() {
		String n;
		do {
			n = "tcy" + digits(8);
		} while (byName(n) != null);
		return n;
	}

	private void checkName(String n) {
		need(n.matches(NAME), 1003, "用户名须为3-20位字母、数字、下划线或汉字，且不以数字开头");
		need(byName(n) == null, 1004, "用户名已存在");
	}

	private void rename(Account a, String n) {
		need(a.name.matches(MODIFIABLE), 1017, "该用户名不可修改");
		if (!n.equals(a.name)) {
			checkName(n);
		}
		a.name = n;
	}

	private void setPwd(Account a, String p) {
		need(p.matches(PASSWORD), 1005, "密码须为6-16位字母、数字或符号");
		a.oldPwd = a.pwd;
		a.pwd = p;
		a.gen = false;
	}

	private void mobileFree(String m) {
		need(m.matches(MOBILE), 1006, "手机号格式不正确");
		need(byMobile(m) == null, 1007, "该手机号已被绑定");
	}

	private void send(String to) {
		codes.put(to, digits(6));
		System.out.println("[AccountServer] 验证码 " + to + ": " + codes.get(to));
		msg = "验证码已发送";
	}

	private void check(String to, Object code) {
		need(!to.isEmpty() && str(code).equals(codes.get(to)), 1008, "验证码错误");
	}

	private static String hard(Map<String, Object> hw) {
		return str(hw.get("SystemID")) + "|" + str(hw.get("ImeiID"));
	}

	private static boolean sameHard(Account a, Object hw) {
		return a.hard != null && a.hard.equals(hard(map(hw)));
	}

	/** A 4-digit code drawn on a small PNG, kept under the CodeID; returns the PNG in base64. */
	private String image(String id) {
		String c = digits(4);
		codes.put(id, c);
		System.out.println("[AccountServer] 图片验证码 " + id + ": " + c);
		BufferedImage img = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 32);
		g.setColor(new Color(30, 60, 140));
		for (int i = 0; i < 4; i++) {
			int y = 4 + rnd.nextInt(6);
			for (int p = 0; p < 15; p++) {
				if ((FONT[c.charAt(i) - '0'] >> (14 - p) & 1) != 0) {
					g.fillRect(8 + i * 18 + p % 3 * 4, y + p / 3 * 4, 4, 4);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	private String digits(int n) {
		StringBuilder b = new StringBuilder();
		while (b.length() < n) {
			b.append(rnd.nextInt(10));
		}
		return b.toString();
	}

	private static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static void need(boolean ok, int code, String msg) {
		if (!ok) {
			throw new Fail(code, msg);
		}
	}

	private static String dash(String s) {
		return s.equals("-") ? "" : s;
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static int num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	static String json(Object o) {
		if (o instanceof String) {
			StringBuilder b = new StringBuilder("\"");
			for (char c : ((String) o).toCharArray()) {
				b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
			}
			return b.append('"').toString();
		}
		StringJoiner j = new StringJoiner(",", o instanceof Map ? "{" : "[", o instanceof Map ? "}" : "]");
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				j.add(json(str(e.getKey())) + ":" + json(e.getValue()));
			}
		} else if (o instanceof List) {
			for (Object e : (List<?>) o) {
				j.add(json(e));
			}
		} else {
			return String.valueOf(o);
		}
		return j.toString();
	}

	/** A small JSON reader: objects become maps, arrays lists, numbers Long or Double. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object read() {
			char c = skip();
			if (c == '{' || c == '[') {
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				char end = c == '{' ? '}' : ']';
				i++;
				if (skip() == end) {
					i++;
				} else {
					do {
						if (c == '{') {
							String k = (String) read();
							need(skip() == ':', 400, "请求数据有误");
							i++;
							m.put(k, read());
						} else {
							l.add(read());
						}
					} while (s.charAt(i++) != end && skip() != 0);
				}
				skip();
				return c == '{' ? m : l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; (c = s.charAt(i++)) != '"'; b.append(c)) {
					if (c == '\\') {
						c = s.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(i, i += 4), 16);
						} else {
							c = "\"\\/bfnrt".indexOf(c) < 0 ? c : "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(c));
						}
					}
				}
				skip();
				return b.toString();
			}
			int start = i;
			while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String t = s.substring(start, i);
			skip();
			if (t.equals("true") || t.equals("false")) {
				return Boolean.valueOf(t);
			}
			return t.equals("null") ? null : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
		}

		/** Skips white space; returns the next character, 0 at the end. */
		private char skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			return i < s.length() ? s.charAt(i) : 0;
		}
	}
}
