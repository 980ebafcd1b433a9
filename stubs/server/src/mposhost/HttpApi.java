/*
 * Stand-in for the payment platform's HTTP API, served under /payment/ (the app's
 * CommonDefine.BASE_URL; the paths below are the ones CommonDefine names, plus the version file).
 * Form posts (UTF-8, "Expect: 100-continue" is answered by the JDK server), JSON bodies, multipart
 * uploads; JSON answers (HTTP 200, application/json;charset=UTF-8). It does the platform's work on
 * the shared Store: passwords, accounts, SMS codes, uploads, activation, signatures, and totals and
 * lists computed from the ISO host's transaction records.
 *
 * "state" codes per service are listed at each method; they are the codes the app's callers test.
 */
package mposhost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

final class HttpApi implements HttpHandler {

	static final String BASE = "/payment/";
	static final String VERSION_FILE = "versionupdate/mentionNow_version.xml";
	static final String APK_FILE = "versionupdate/mpos.apk";

	private final Store store;
	private HttpServer server;
	private ExecutorService pool;

	HttpApi(Store store) {
		this.store = store;
	}

	int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 50);
		server.createContext("/", this);
		pool = Executors.newCachedThreadPool();
		server.setExecutor(pool);
		server.start();
		return server.getAddress().getPort();
	}

	void stop() {
		if (server != null) {
			server.stop(0);
		}
		if (pool != null) {
			pool.shutdownNow();
		}
	}

	// ---------------------------------------------------------------- request and reply

	/** A request's parameters: query string, form body, JSON body or multipart fields. */
	static final class Request {
		final String method;
		final String path;
		final String baseUrl;
		/** Keys with every blank removed ("admin. adminType" -> "admin.adminType"). */
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final List<byte[]> files = new ArrayList<byte[]>();
		String sessionId;

		Request(String method, String path, String baseUrl) {
			this.method = method;
			this.path = path;
			this.baseUrl = baseUrl;
		}

		String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		boolean has(String name) {
			return params.containsKey(name);
		}

		void put(String key, String value) {
			params.put(key.replace(" ", ""), value == null ? "" : value);
		}
	}

	static final class Reply {
		int status = 200;
		String contentType = "application/json;charset=UTF-8";
		byte[] body;
		String summary = "";

		static Reply json(Json.Obj o) {
			Reply r = new Reply();
			r.body = o.toString().getBytes(StandardCharsets.UTF_8);
			Object state = o.map.get("state");
			r.summary = "state " + state;
			return r;
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Reply reply;
		String uriPath = ex.getRequestURI().getPath();
		try {
			byte[] body = readAll(ex);
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null || host.length() == 0) {
				host = "127.0.0.1:" + server.getAddress().getPort();
			}
			Request r = new Request(ex.getRequestMethod(), uriPath, "http://" + host + BASE);
			r.sessionId = ex.getRequestHeaders().getFirst("sessionId");
			parseParams(r, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
			if (!uriPath.startsWith(BASE)) {
				reply = notFound();
			} else {
				synchronized (store) {
					reply = route(uriPath.substring(BASE.length()), r);
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
			reply = Reply.json(Json.obj().put("state", "9999").put("resultMessage", "系统异常: " + e));
			reply.status = 500;
		}
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		String sid = ex.getRequestHeaders().getFirst("sessionId");
		ex.getResponseHeaders().set("sessionId", sid != null && sid.length() > 0 ? sid : newSessionId());
		ex.sendResponseHeaders(reply.status, reply.body.length);
		OutputStream os = ex.getResponseBody();
		os.write(reply.body);
		os.close();
		System.out.println("[mposhost] HTTP " + ex.getRequestMethod() + " " + uriPath + " -> " + reply.status + " "
				+ reply.summary);
	}

	private static byte[] readAll(HttpExchange ex) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = ex.getRequestBody().read(buf)) > 0) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static String newSessionId() {
		return Long.toHexString(Iso.random().nextLong() & Long.MAX_VALUE);
	}

	static void parseParams(Request r, String rawQuery, String contentType, byte[] body) {
		if (rawQuery != null) {
			parseForm(r, rawQuery);
		}
		String ct = contentType == null ? "" : contentType.toLowerCase();
		if (ct.startsWith("multipart/form-data")) {
			parseMultipart(r, contentType, body);
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (ct.contains("json") || text.startsWith("{")) {
				Object o = Json.parse(text);
				if (o instanceof Map) {
					for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
						Object v = e.getValue();
						if (v == null || v instanceof String || v instanceof Boolean) {
							r.put(String.valueOf(e.getKey()), v == null ? "" : String.valueOf(v));
						}
					}
				}
			} else {
				parseForm(r, text);
			}
		}
	}

	private static void parseForm(Request r, String form) {
		for (String pair : form.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Text parts become parameters; parts with a filename are kept as files, in order. */
	private static void parseMultipart(Request r, String contentType, byte[] body) {
		String boundary = null;
		for (String part : contentType.split(";")) {
			String p = part.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				boundary = p.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
			if (next < 0) {
				break;
			}
			byte[] content = Iso.slice(body, headerEnd + 4, next - headerEnd - 4);
			String name = null;
			boolean isFile = false;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition")) {
					for (String attr : line.split(";")) {
						String a = attr.trim();
						if (a.startsWith("name=")) {
							name = a.substring(5).replace("\"", "");
						} else if (a.startsWith("filename=")) {
							isFile = true;
						}
					}
				}
			}
			if (isFile) {
				r.files.add(content);
			} else if (name != null) {
				r.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- routing

	private Reply route(String p, Request r) throws IOException {
		if (p.equals("admin/login.action")) {
			return Reply.json(login(r));
		} else if (p.equals("admin/registerMsg.action")) {
			return Reply.json(registerMsg(r));
		} else if (p.equals("admin/register.action")) {
			return Reply.json(register(r));
		} else if (p.equals("admin/shortMsg.action")) {
			return Reply.json(shortMsg(r));
		} else if (p.equals("admin/forgetPwd.action")) {
			return Reply.json(forgetPwd(r));
		} else if (p.equals("admin/changePwd.action")) {
			return Reply.json(changePwd(r));
		} else if (p.equals("merchant/uploadPhoto.action")) {
			return Reply.json(upload(r, "photo"));
		} else if (p.equals("merchant/activate.action")) {
			return Reply.json(activate(r));
		} else if (p.equals("merchant/merIdTermId.action")) {
			return Reply.json(merIdTermId(r));
		} else if (p.equals("trans/uploadSign.action")) {
			return Reply.json(upload(r, "sign"));
		} else if (p.equals("trans/sign.action")) {
			return Reply.json(sign(r));
		} else if (p.equals("trans/logQuery.action")) {
			return Reply.json(logQuery(r));
		} else if (p.equals("trans/query.action")) {
			return Reply.json(transQuery(r));
		} else if (p.equals("agent/todayAmount.action")) {
			return Reply.json(agentAmount(r, 0, "sumAmountToday"));
		} else if (p.equals("agent/yesterdayAmount.action")) {
			return Reply.json(agentAmount(r, 1, "sumAmountYesterday"));
		} else if (p.equals("agent/todayTrans.action")) {
			return Reply.json(agentTrans(r, 0));
		} else if (p.equals("agent/yesterdayTrans.action")) {
			return Reply.json(agentTrans(r, 1));
		} else if (p.equals("agent/allTrans.action")) {
			return Reply.json(agentTrans(r, -1));
		} else if (p.equals(VERSION_FILE)) {
			return versionFile(r);
		} else if (p.equals(APK_FILE)) {
			return apk();
		} else if (p.startsWith("upload/")) {
			return file(p);
		}
		return notFound();
	}

	private static Reply notFound() {
		Reply r = Reply.json(Json.obj().put("state", "0").put("resultMessage", "no such service"));
		r.status = 404;
		return r;
	}

	private static Json.Obj state(String state, String message) {
		return Json.obj().put("state", state).put("resultMessage", message);
	}

	private static boolean phone(String s) {
		return s.matches("1\\d{10}");
	}

	private static boolean md5Hex(String s) {
		return s.matches("[0-9a-fA-F]{32}");
	}

	// ---------------------------------------------------------------- accounts

	/** LOGIN_ADDRESS: state "1" with admin and merchant ({} for an agent); "0" wrong name or password. */
	private Json.Obj login(Request r) {
		String name = r.p("admin.loginName");
		String pwd = r.p("admin.loginPwd");
		Store.User u = store.user(name);
		if (u == null || pwd.length() == 0 || !u.pwdMd5.equalsIgnoreCase(pwd)) {
			return state("0", "账号或密码错误");
		}
		Store.Merchant m = store.merchant(u.merchantId);
		Json.Obj admin = Json.obj().put("id", u.id).put("loginName", u.loginName).put("name", u.name)
				.put("phone", u.loginName).put("adminType", u.adminType).put("cardNum", m == null ? "" : m.cardNum);
		return Json.obj().put("state", "1").put("admin", admin).put("merchant", m == null ? Json.obj() : merchantJson(m));
	}

	private static Json.Obj merchantJson(Store.Merchant m) {
		return Json.obj().put("id", m.id).put("merId", m.merId).put("termId", m.termId).put("serialNum", m.serialNum)
				.put("state", m.state).put("cardNum", m.cardNum).put("name", m.name);
	}

	/**
	 * REGISTER_SHORT_MSG_ADDRESS: "1" with sendMsg {id, randnum}; "0" not a phone number. A taken name
	 * is refused by REGISTER_ADDRESS ("4"), whose answer the app words as such.
	 */
	private Json.Obj registerMsg(Request r) {
		String name = r.p("admin.loginName");
		if (!phone(name)) {
			return state("0", "手机号不正确");
		}
		Store.SmsCode c = store.newSmsCode(name, "register");
		return Json.obj().put("state", "1").put("sendMsg", Json.obj().put("id", c.id).put("randnum", c.code));
	}

	/**
	 * REGISTER_ADDRESS: "1" registered (merchant state "2"); "2" code expired; "3" code wrong;
	 * "4" name taken; "6" no such code for this number; "5" something missing.
	 */
	private Json.Obj register(Request r) {
		String name = r.p("admin.loginName");
		String pwd = r.p("admin.loginPwd");
		String id = r.p("sendMsg.id");
		String code = r.p("sendMsg.randnum");
		if (!phone(name) || !md5Hex(pwd) || id.length() == 0 || code.length() == 0) {
			return state("5", "输入参数为空");
		}
		if (store.user(name) != null) {
			return state("4", "用户名已存在");
		}
		Store.SmsCode c = store.smsById(id);
		if (c == null || c.used || !c.loginName.equals(name) || !"register".equals(c.purpose)) {
			return state("6", "短信验证码错误");
		}
		if (c.expired(System.currentTimeMillis())) {
			return state("2", "短信验证码过期");
		}
		if (!c.code.equals(code)) {
			return state("3", "短信验证码错误");
		}
		c.used = true;
		Store.User u = store.register(name, pwd.toLowerCase(), r.p("merchant.serialNum"));
		return Json.obj().put("state", "1").put("admin", Json.obj().put("id", u.id).put("loginName", u.loginName));
	}

	/** GET_SHORT_MSG (admin.id or admin.loginName): "1" code sent (see stdout / Store.lastSmsCode); "0" no such user. */
	private Json.Obj shortMsg(Request r) {
		Store.User u = store.userById(r.p("admin.id"));
		if (u == null) {
			u = store.user(r.p("admin.loginName"));
		}
		if (u == null) {
			return state("0", "用户不存在");
		}
		Store.SmsCode c = store.newSmsCode(u.loginName, "password");
		return Json.obj().put("state", "1").put("sendMsg", Json.obj().put("id", c.id));
	}

	/** The code last sent for a password change: null if good, else the failing state ("6" / "2"). */
	private Json.Obj checkPasswordCode(Store.User u, String code, long now) {
		Store.SmsCode c = store.lastSms(u.loginName, "password");
		if (c == null || c.used || !c.code.equals(code)) {
			return state("6", "短信验证码错误");
		}
		if (c.expired(now)) {
			return state("2", "短信验证码过期");
		}
		return null;
	}

	private void useCode(Store.User u) {
		store.lastSms(u.loginName, "password").used = true;
	}

	/** FORGET_PWD: "1" changed; "4" no such user; "6" code wrong; "2" code expired; "5" something missing. */
	private Json.Obj forgetPwd(Request r) {
		String name = r.p("admin.loginName");
		String code = r.p("admin.rsv2");
		String pwd = r.p("admin.loginPwd");
		if (name.length() == 0 || code.length() == 0 || !md5Hex(pwd)) {
			return state("5", "输入参数为空");
		}
		Store.User u = store.user(name);
		if (u == null) {
			return state("4", "用户不存在");
		}
		Json.Obj bad = checkPasswordCode(u, code, System.currentTimeMillis());
		if (bad != null) {
			return bad;
		}
		useCode(u);
		u.pwdMd5 = pwd.toLowerCase();
		return state("1", "更新密码成功");
	}

	/** CHANGE_PWD: "1" changed; "5" something missing; "4" no such user; "6" code wrong; "2" code expired; "3" old password wrong. */
	private Json.Obj changePwd(Request r) {
		String id = r.p("admin.id");
		String old = r.p("admin.rsv1");
		String code = r.p("admin.rsv2");
		String pwd = r.p("admin.loginPwd");
		if (id.length() == 0 || old.length() == 0 || code.length() == 0 || !md5Hex(pwd)) {
			return state("5", "输入参数为空");
		}
		Store.User u = store.userById(id);
		if (u == null) {
			return state("4", "用户不存在");
		}
		Json.Obj bad = checkPasswordCode(u, code, System.currentTimeMillis());
		if (bad != null) {
			return bad;
		}
		if (!u.pwdMd5.equalsIgnoreCase(old)) {
			return state("3", "旧密码输入错误");
		}
		useCode(u);
		u.pwdMd5 = pwd.toLowerCase();
		return state("1", "修改密码成功");
	}

	// ---------------------------------------------------------------- files

	/** UPDATE_MER_PHOTO / UPDATE_FILE: "1" with the stored path; "0" no file in the request. */
	private Json.Obj upload(Request r, String kind) throws IOException {
		if (r.files.isEmpty() || r.files.get(0).length == 0) {
			return state("0", "没有收到文件");
		}
		byte[] data = r.files.get(0);
		String ext = ".bin";
		String type = "application/octet-stream";
		if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
			ext = ".jpg";
			type = "image/jpeg";
		} else if (data.length > 4 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
			ext = ".png";
			type = "image/png";
		}
		Store.Upload u = store.addUpload(kind, data, ext, type);
		return Json.obj().put("state", "1").put("path", u.path);
	}

	private Reply file(String path) throws IOException {
		Store.Upload u = store.upload(path);
		if (u == null || !u.file.isFile()) {
			return notFound();
		}
		Reply r = new Reply();
		r.contentType = u.contentType;
		r.body = Files.readAllBytes(u.file.toPath());
		r.summary = u.size + " bytes";
		return r;
	}

	// ---------------------------------------------------------------- activation

	/**
	 * UPDATE_INFO, two callers with two sets of codes. The wizard (UserActivateActivity) always sends
	 * merchant.businessCftPic and merchant.faxCftPic, ConfirmOneSetActivity only when it has them
	 * (never), and that tells them apart.
	 * Wizard: 0000 submitted (state "3"); 0001 something missing or a picture not uploaded; 0002 already
	 * active with this reader; 0003 unknown reader SN; 0005 ID number registered by another merchant;
	 * 0008 reader bound to another merchant; 0009 no such user/merchant; 0010 reader not given to an agent.
	 * ConfirmOneSetActivity: 1 submitted; 2 reader bound to another merchant; 3 anything else wrong.
	 */
	private Json.Obj activate(Request r) {
		boolean wizard = r.has("merchant.businessCftPic") || r.has("merchant.faxCftPic");
		String adminId = r.p("merchant.adminId");
		String merchantId = r.p("merchant.id");
		String sn = r.p("merchant.serialNum");
		String[] required = { "merchant.adminId", "merchant.id", "merchant.cardNum", "merchant.username",
				"merchant.serialNum", "merchant.idNum" };
		String[] pictures = { "merchant.idNumPicF", "merchant.idNumPicB", "merchant.organizationCftPic",
				"merchant.cardNumPic" };
		for (String k : required) {
			if (r.p(k).length() == 0) {
				return state(wizard ? "0001" : "3", "请求参数为空: " + k);
			}
		}
		for (String k : pictures) {
			if (store.upload(r.p(k)) == null) {
				return state(wizard ? "0001" : "3", "照片未上传: " + k);
			}
		}
		Store.User u = store.userById(adminId);
		Store.Merchant m = store.merchant(merchantId);
		if (u == null || m == null || !m.id.equals(u.merchantId)) {
			return state(wizard ? "0009" : "3", "查询MPOS用户信息失败");
		}
		String sn6 = Store.sn6(sn);
		if ("1".equals(m.state) && sn6.equals(Store.sn6(m.serialNum))) {
			return state(wizard ? "0002" : "3", "设备已激活,可使用");
		}
		if (!store.deviceKnown(sn)) {
			return state(wizard ? "0003" : "3", "SN序列号不存在");
		}
		for (Store.Merchant o : store.merchantsBySerial(sn)) {
			if (!o.id.equals(m.id)) {
				return state(wizard ? "0008" : "2", "该设备序列号已被占用");
			}
		}
		String agent = store.deviceAgent(sn);
		if (agent != null && agent.length() == 0) {
			return state(wizard ? "0010" : "3", "该设备未下放代理商");
		}
		String idNum = r.p("merchant.idNum");
		for (Store.Merchant o : store.merchants()) {
			if (!o.id.equals(m.id) && idNum.equalsIgnoreCase(o.idNum)) {
				return state(wizard ? "0005" : "3", "该身份证已注册");
			}
		}
		m.cardNum = r.p("merchant.cardNum");
		m.username = r.p("merchant.username");
		if (m.name.length() == 0) {
			m.name = m.username;
		}
		m.idNum = idNum;
		m.areaCode = r.p("merchant.area_code");
		m.serialNum = sn.trim();
		for (String k : new String[] { "merchant.idNumPicF", "merchant.idNumPicB", "merchant.organizationCftPic",
				"merchant.cardNumPic", "merchant.businessCftPic", "merchant.faxCftPic" }) {
			if (r.p(k).length() > 0) {
				m.pictures.put(k, r.p(k));
			}
		}
		m.state = "3";
		store.assignNumbers(m);
		if (agent != null) {
			store.addMerchantToAgent(m, agent);
		}
		u.name = m.username;
		return Json.obj().put("state", wizard ? "0000" : "1").put("resultMessage", "资料提交成功")
				.put("merchant", merchantJson(m));
	}

	/** GETMERIDTERMID: the merchants bound to a reader SN; "1" with merchant[], "0" none. */
	private Json.Obj merIdTermId(Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Merchant m : store.merchantsBySerial(r.p("merchant.serialNum"))) {
			list.add(merchantJson(m));
		}
		return Json.obj().put("state", list.isEmpty() ? "0" : "1").put("merchant", list);
	}

	// ---------------------------------------------------------------- signatures and records

	/**
	 * UPDATE_SIGN: attaches an uploaded signature to the approved transaction with this merchant,
	 * terminal, trace (and batch, when sent). "1" done; "0" something missing; "2" picture not
	 * uploaded; "3" no such transaction.
	 */
	private Json.Obj sign(Request r) {
		String merId = r.p("eleSignature.merId");
		String termId = r.p("eleSignature.termId");
		String trace = r.p("eleSignature.traceNum");
		String batch = r.p("eleSignature.batchNum");
		String path = r.p("eleSignature.signPicPath");
		if (merId.length() == 0 || termId.length() == 0 || trace.length() == 0 || path.length() == 0) {
			return state("0", "输入参数为空");
		}
		if (store.upload(path) == null) {
			return state("2", "签名图片未上传");
		}
		List<Store.Transaction> all = store.transactions();
		for (int i = all.size() - 1; i >= 0; i--) {
			Store.Transaction t = all.get(i);
			if (t.approved() && ("sale".equals(t.kind) || "void".equals(t.kind) || "refund".equals(t.kind))
					&& t.merId.equals(merId) && t.termId.equals(termId) && t.trace.equals(trace)
					&& (batch.length() == 0 || batch.equals(t.batch))) {
				t.signPath = path;
				return state("1", "电子签名提交成功");
			}
		}
		return state("3", "没有这笔交易");
	}

	/** Sales and voids of the merchants, newest first, within the days (null = any day). */
	private List<Store.Transaction> records(List<String> merchantIds, String fromDay, String toDay) {
		List<Store.Transaction> r = new ArrayList<Store.Transaction>();
		List<Store.Transaction> all = store.transactions();
		for (int i = all.size() - 1; i >= 0; i--) {
			Store.Transaction t = all.get(i);
			if (("sale".equals(t.kind) || "void".equals(t.kind)) && merchantIds.contains(t.merchantId)
					&& (fromDay == null || t.date().compareTo(fromDay) >= 0)
					&& (toDay == null || t.date().compareTo(toDay) <= 0)) {
				r.add(t);
			}
		}
		return r;
	}

	private static String mask(String pan) {
		if (pan.length() <= 10) {
			return pan;
		}
		StringBuilder sb = new StringBuilder(pan.substring(0, 6));
		for (int i = 10; i < pan.length(); i++) {
			sb.append('*');
		}
		return sb.append(pan.substring(pan.length() - 4)).toString();
	}

	private static Json.Obj transLog(Store.Transaction t) {
		return Json.obj().put("account", mask(t.pan)).put("hostTrace", t.trace).put("merNo", t.merId)
				.put("etsDate", t.date()).put("etsTime", t.clock()).put("respCode", t.respCode)
				.put("amount", String.valueOf(t.amount)).put("etsTermId", t.termId)
				.put("transType", "sale".equals(t.kind) ? "消费" : "撤销").put("refNo", t.ref).put("authNo", t.auth)
				.put("batchNo", t.batch).put("voided", t.voided ? "1" : "0");
	}

	/**
	 * TRANS_LOG_QUERY (mer_id, as JSON body or form): the merchant's sales (type 0013) and voids (0014),
	 * state 0015 approved / 0016 declined, payamount in fen, up_POSIMG_PATH the signature's URL.
	 */
	private Json.Obj logQuery(Request r) {
		Store.Merchant m = store.merchantByMerId(r.p("mer_id"));
		List<Object> list = new ArrayList<Object>();
		if (m == null) {
			return Json.obj().put("state", "0").put("resultMessage", "商户不存在").put("detailedlist", list);
		}
		List<String> ids = new ArrayList<String>();
		ids.add(m.id);
		SimpleDateFormat plat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Store.Transaction t : records(ids, null, null)) {
			// an unsigned transaction gets a picture URL that answers 404
			String pic = r.baseUrl + (t.signPath.length() > 0 ? t.signPath : "upload/sign/none-" + t.seq + ".jpg");
			list.add(Json.obj().put("system_TRACE_AUDIT_NUMBER", t.trace).put("plattime", plat.format(new Date(t.time)))
					.put("payamount", String.format("%03d", t.amount)).put("up_POSIMG_PATH", pic)
					.put("type", "sale".equals(t.kind) ? "0013" : "0014").put("state", t.approved() ? "0015" : "0016")
					.put("primary_ACCOUNT_NUMBER", t.pan).put("respCode", t.respCode).put("batchNo", t.batch)
					.put("canKaoNum", t.ref).put("authNo", t.auth).put("merId", t.merId).put("termId", t.termId)
					.put("voided", t.voided ? "1" : "0"));
		}
		return Json.obj().put("state", "1").put("detailedlist", list);
	}

	/** TRANS_QUERY (startdate, enddate yyyyMMdd; merchant.serialNum): transLogList of the reader's merchants. */
	private Json.Obj transQuery(Request r) {
		List<String> ids = new ArrayList<String>();
		for (Store.Merchant m : store.merchantsBySerial(r.p("merchant.serialNum"))) {
			ids.add(m.id);
		}
		List<Object> list = new ArrayList<Object>();
		if (ids.isEmpty()) {
			return Json.obj().put("state", "0").put("resultMessage", "设备未绑定商户").put("transLogList", list);
		}
		String from = r.p("startdate");
		String to = r.p("enddate");
		for (Store.Transaction t : records(ids, from.length() == 0 ? null : from, to.length() == 0 ? null : to)) {
			list.add(transLog(t));
		}
		return Json.obj().put("state", "1").put("transLogList", list);
	}

	// ---------------------------------------------------------------- agent

	private Store.User agent(Request r) {
		Store.User u = store.userById(r.p("admin.id"));
		String type = r.p("admin.adminType");
		if (u == null || !u.adminType.endsWith("A") || (type.length() > 0 && !type.endsWith("A"))) {
			return null;
		}
		return u;
	}

	private static String day(int daysAgo) {
		return Store.today(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
	}

	/** TODAY/YESTERDAY_TRANS_AMOUNT: "1" with the sum (fen) of standing sales, less refunds; "0" no such agent. */
	private Json.Obj agentAmount(Request r, int daysAgo, String key) {
		Store.User a = agent(r);
		if (a == null) {
			return state("0", "代理商不存在");
		}
		String d = day(daysAgo);
		long sum = 0;
		int count = 0;
		for (Store.Transaction t : records(a.merchantIds, d, d)) {
			if (t.standing()) {
				sum += t.amount - t.refunded;
				count++;
			}
		}
		return Json.obj().put("state", "1").put(key, String.valueOf(sum)).put("count", String.valueOf(count));
	}

	/** AGENT_(YESTERDAY_|ALL_)TRANS_QUERY: "1" with transLogList (sales and voids, newest first); "0" no such agent. */
	private Json.Obj agentTrans(Request r, int daysAgo) {
		Store.User a = agent(r);
		List<Object> list = new ArrayList<Object>();
		if (a == null) {
			return Json.obj().put("state", "0").put("resultMessage", "代理商不存在").put("transLogList", list);
		}
		String d = daysAgo < 0 ? null : day(daysAgo);
		for (Store.Transaction t : records(a.merchantIds, d, d)) {
			list.add(transLog(t));
		}
		return Json.obj().put("state", "1").put("transLogList", list);
	}

	// ---------------------------------------------------------------- version

	/** <update><version>N</version><name>mpos</name><url>BASE/versionupdate/mpos.apk</url></update> */
	private Reply versionFile(Request r) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n\t<version>" + store.versionCode()
				+ "</version>\n\t<name>mpos</name>\n\t<url>" + r.baseUrl + APK_FILE + "</url>\n</update>\n";
		Reply reply = new Reply();
		reply.contentType = "text/xml;charset=UTF-8";
		reply.body = xml.getBytes(StandardCharsets.UTF_8);
		reply.summary = "version " + store.versionCode();
		return reply;
	}

	/** A small package for the announced version: a zip holding one text entry. */
	private Reply apk() throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bo);
		zip.putNextEntry(new ZipEntry("mpos-update.txt"));
		zip.write(("mpos update, version " + store.versionCode() + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		Reply reply = new Reply();
		// The content type announces an Android package, but this stub's body is a plain zip
		// holding one text entry with no manifest or code, so an Android installer would refuse
		// it. The package the app downloads from the platform is meant to be installed as the
		// app's update.
		reply.contentType = "application/vnd.android.package-archive";
		reply.body = bo.toByteArray();
		reply.summary = reply.body.length + " bytes";
		return reply;
	}
}
