/*
 * Stand-in for the payment platform's database, shared by its HTTP API and its ISO 8583 host.
 * In memory, seeded from a plain properties file (stubs/server/seed.properties; the format is
 * described at its top). Holds accounts and merchants, reader SNs, terminal master keys and the work
 * keys of the last sign-in, batches, card accounts, SMS codes, uploaded files and every ISO
 * transaction. Tests reach it through Main.store(). Every method locks the store; a caller that
 * needs several steps to be atomic holds the lock itself (synchronized (store) { ... }).
 */
package mposhost;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

public final class Store {

	/** How long an SMS code can be used. */
	public static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;

	public static final String DEFAULT_TMK = "11111111111111112222222222222222";

	// ---------------------------------------------------------------- records

	public static final class User {
		public final String loginName;
		public final String id;
		/** Lower-case hex MD5 of the password, as the app sends it. */
		public String pwdMd5;
		public String name = "";
		/** "M" merchant, "A" agent. */
		public final String adminType;
		/** The merchant record of a merchant user. */
		public String merchantId = "";
		/** The merchant records an agent looks after. */
		public final List<String> merchantIds = new ArrayList<String>();

		User(String loginName, String id, String adminType) {
			this.loginName = loginName;
			this.id = id;
			this.adminType = adminType;
		}
	}

	public static final class Merchant {
		public final String id;
		public String adminId = "";
		public String agentId = "";
		/** 15 characters; empty until the merchant is activated. */
		public String merId = "";
		/** 8 characters; empty until the merchant is activated. */
		public String termId = "";
		/** The bound reader's SN as the platform returns it at login (readers are matched by its last six characters). */
		public String serialNum = "";
		/** 0 rejected, 1 approved, 2 new, 3 under review, 4 to be activated again. */
		public String state = "2";
		public String cardNum = "";
		public String name = "";
		public String username = "";
		public String idNum = "";
		public String areaCode = "";
		/** merchant.idNumPicF, ... -> upload path. */
		public final Map<String, String> pictures = new LinkedHashMap<String, String>();

		Merchant(String id) {
			this.id = id;
		}
	}

	public static final class Card {
		public final String pan;
		public String pin;
		/** In fen. */
		public long balance;

		Card(String pan) {
			this.pan = pan;
		}
	}

	public static final class SmsCode {
		public final String id;
		public final String loginName;
		public final String code;
		/** "register" or "password". */
		public final String purpose;
		public final long time;
		public boolean used;

		SmsCode(String id, String loginName, String code, String purpose, long time) {
			this.id = id;
			this.loginName = loginName;
			this.code = code;
			this.purpose = purpose;
			this.time = time;
		}

		public boolean expired(long now) {
			return now - time > SMS_VALID_MILLIS;
		}
	}

	public static final class Upload {
		/** Relative to the HTTP base, e.g. upload/sign/20250101/000001.jpg. */
		public final String path;
		/** "photo" or "sign". */
		public final String kind;
		public final File file;
		public final String contentType;
		public final long size;
		public final long time;

		Upload(String path, String kind, File file, String contentType, long size, long time) {
			this.path = path;
			this.kind = kind;
			this.file = file;
			this.contentType = contentType;
			this.size = size;
			this.time = time;
		}
	}

	/** The work keys issued at a terminal's last sign-in, in clear. */
	public static final class TerminalKeys {
		public final String termId;
		public final byte[] pik;
		public final byte[] mak;
		public final String batch;
		public final long time;

		TerminalKeys(String termId, byte[] pik, byte[] mak, String batch, long time) {
			this.termId = termId;
			this.pik = pik;
			this.mak = mak;
			this.batch = batch;
			this.time = time;
		}

		public String pikHex() {
			return Iso.hex(pik);
		}

		public String makHex() {
			return Iso.hex(mak);
		}
	}

	/** One ISO 8583 exchange: what came in, what went out, and what it did. */
	public static final class Transaction {
		public final int seq;
		public final long time;
		/** signin, balance, sale, void, refund, reversal, unknown. */
		public String kind = "unknown";
		public String mti = "";
		public String procCode = "";
		public String termId = "";
		public String merId = "";
		/** The merchant record, when the terminal is known. */
		public String merchantId = "";
		public String pan = "";
		/** In fen. */
		public long amount;
		public String trace = "";
		public String batch = "";
		/** Field 37 and 38 of the answer. */
		public String ref = "";
		public String auth = "";
		public String respCode = "";
		/** Why a request was declined, in words. */
		public String note = "";
		/** Request and answer fields as Iso holds them (BCD digits, text, or hex). */
		public final TreeMap<Integer, String> request = new TreeMap<Integer, String>();
		public final TreeMap<Integer, String> answer = new TreeMap<Integer, String>();
		/** For void, refund and reversal: seq of the transaction it undoes. */
		public int originalSeq;
		public boolean voided;
		public boolean reversed;
		/** In fen, refunded so far. */
		public long refunded;
		/** The signature picture UPDATE_SIGN attached (an upload path), or "". */
		public String signPath = "";

		Transaction(int seq, long time) {
			this.seq = seq;
			this.time = time;
		}

		public boolean approved() {
			return "00".equals(respCode);
		}

		/** A sale that still stands: approved, neither voided nor reversed. */
		public boolean standing() {
			return "sale".equals(kind) && approved() && !voided && !reversed;
		}

		public String date() {
			return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
		}

		public String clock() {
			return new SimpleDateFormat("HHmmss").format(new Date(time));
		}

		@Override
		public String toString() {
			return "#" + seq + " " + kind + " " + mti + "/" + procCode + " term " + termId + " pan " + pan
					+ " amount " + amount + " trace " + trace + " -> " + respCode
					+ (note.length() > 0 ? " (" + note + ")" : "");
		}
	}

	// ---------------------------------------------------------------- data

	private final Map<String, User> usersByLogin = new LinkedHashMap<String, User>();
	private final Map<String, Merchant> merchants = new LinkedHashMap<String, Merchant>();
	private final Map<String, Card> cards = new LinkedHashMap<String, Card>();
	/** Reader SN (last six characters) -> agent admin id ("" = not given to an agent). */
	private final Map<String, String> devices = new LinkedHashMap<String, String>();
	private final Map<String, String> tmks = new LinkedHashMap<String, String>();
	private final Map<String, TerminalKeys> keys = new LinkedHashMap<String, TerminalKeys>();
	/** termId -> {batch number, yyyyMMdd it was opened}. */
	private final Map<String, String[]> batches = new LinkedHashMap<String, String[]>();
	private final List<SmsCode> smsCodes = new ArrayList<SmsCode>();
	private final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	private final List<Transaction> transactions = new ArrayList<Transaction>();
	private String defaultTmk = DEFAULT_TMK;
	private long singleLimit = 100000000L;
	private int versionCode = 1;
	private int nextId = 1000;
	private int nextSms = 1;
	private int nextRef = 1;
	private int nextUpload = 1;
	private final File filesDir;

	Store(File filesDir) {
		this.filesDir = filesDir;
	}

	// ---------------------------------------------------------------- seed

	synchronized void load(File seed) throws IOException {
		Properties p = new Properties();
		Reader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8);
		try {
			p.load(r);
		} finally {
			r.close();
		}
		TreeSet<String> keyNames = new TreeSet<String>(p.stringPropertyNames());
		for (String k : keyNames) {
			String v = p.getProperty(k).trim();
			String[] part = k.split("\\.");
			if (k.equals("tmk.default")) {
				defaultTmk = checkKey(v, k);
			} else if (part[0].equals("tmk") && part.length == 2) {
				tmks.put(part[1], checkKey(v, k));
			} else if (part[0].equals("device") && part.length == 2) {
				devices.put(sn6(part[1]), v);
			} else if (k.equals("limit.single")) {
				singleLimit = Long.parseLong(v);
			} else if (part[0].equals("card") && part.length == 3) {
				Card c = cards.get(part[1]);
				if (c == null) {
					c = new Card(part[1]);
					cards.put(c.pan, c);
				}
				if (part[2].equals("pin")) {
					c.pin = v;
				} else if (part[2].equals("balance")) {
					c.balance = Long.parseLong(v);
				} else {
					throw new IOException("seed: unknown key " + k);
				}
			} else if (part[0].equals("merchant") && part.length == 3) {
				Merchant m = merchants.get(part[1]);
				if (m == null) {
					m = new Merchant(part[1]);
					merchants.put(m.id, m);
				}
				String f = part[2];
				if (f.equals("merId")) {
					m.merId = v;
				} else if (f.equals("termId")) {
					m.termId = v;
				} else if (f.equals("serialNum")) {
					m.serialNum = v;
				} else if (f.equals("state")) {
					m.state = v;
				} else if (f.equals("cardNum")) {
					m.cardNum = v;
				} else if (f.equals("name")) {
					m.name = v;
				} else if (f.equals("username")) {
					m.username = v;
				} else if (f.equals("idNum")) {
					m.idNum = v;
				} else {
					throw new IOException("seed: unknown key " + k);
				}
			} else if (!(part[0].equals("user") && part.length == 3)) {
				throw new IOException("seed: unknown key " + k);
			}
		}
		// users last: they point at merchants
		Map<String, Map<String, String>> userProps = new TreeMap<String, Map<String, String>>();
		for (String k : keyNames) {
			String[] part = k.split("\\.");
			if (part[0].equals("user") && part.length == 3) {
				Map<String, String> u = userProps.get(part[1]);
				if (u == null) {
					u = new LinkedHashMap<String, String>();
					userProps.put(part[1], u);
				}
				u.put(part[2], p.getProperty(k).trim());
			}
		}
		for (Map.Entry<String, Map<String, String>> e : userProps.entrySet()) {
			Map<String, String> u = e.getValue();
			String type = u.containsKey("type") ? u.get("type") : "M";
			if (!u.containsKey("id") || !u.containsKey("password")) {
				throw new IOException("seed: user " + e.getKey() + " needs id and password");
			}
			User user = new User(e.getKey(), u.get("id"), type);
			user.pwdMd5 = md5(u.get("password"));
			user.name = u.containsKey("name") ? u.get("name") : "";
			if (u.containsKey("merchant")) {
				Merchant m = needMerchant(u.get("merchant"));
				user.merchantId = m.id;
				m.adminId = user.id;
			}
			if (u.containsKey("merchants")) {
				for (String mid : u.get("merchants").split(",")) {
					if (mid.trim().length() == 0) {
						continue;
					}
					Merchant m = needMerchant(mid.trim());
					user.merchantIds.add(m.id);
					m.agentId = user.id;
				}
			}
			usersByLogin.put(user.loginName, user);
			bumpId(user.id);
		}
		for (String id : merchants.keySet()) {
			bumpId(id);
		}
	}

	private Merchant needMerchant(String id) throws IOException {
		Merchant m = merchants.get(id);
		if (m == null) {
			throw new IOException("seed: no merchant " + id);
		}
		return m;
	}

	private static String checkKey(String v, String k) throws IOException {
		if (!v.matches("[0-9A-Fa-f]{32}")) {
			throw new IOException("seed: " + k + " must be 32 hex characters");
		}
		return v.toUpperCase();
	}

	private void bumpId(String id) {
		try {
			nextId = Math.max(nextId, Integer.parseInt(id) + 1);
		} catch (NumberFormatException e) {
			// not numeric: leaves the counter alone
		}
	}

	// ---------------------------------------------------------------- helpers

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return Iso.hex(d).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A reader is bound by the last six characters of its SN, as the app compares it. */
	public static String sn6(String sn) {
		String s = sn.trim().toUpperCase();
		return s.length() > 6 ? s.substring(s.length() - 6) : s;
	}

	static String today(long now) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(now));
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	private static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append((char) ('0' + Iso.random().nextInt(10)));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- users and merchants

	public synchronized User user(String loginName) {
		return loginName == null ? null : usersByLogin.get(loginName.trim());
	}

	public synchronized User userById(String id) {
		if (id == null) {
			return null;
		}
		for (User u : usersByLogin.values()) {
			if (u.id.equals(id.trim())) {
				return u;
			}
		}
		return null;
	}

	public synchronized Merchant merchant(String id) {
		return id == null ? null : merchants.get(id.trim());
	}

	/** The merchant record of a merchant user, by login name. */
	public synchronized Merchant merchantOf(String loginName) {
		User u = user(loginName);
		return u == null ? null : merchants.get(u.merchantId);
	}

	public synchronized Merchant merchantByMerId(String merId) {
		for (Merchant m : merchants.values()) {
			if (m.merId.length() > 0 && m.merId.equals(merId)) {
				return m;
			}
		}
		return null;
	}

	public synchronized Merchant merchantByTerminal(String merId, String termId) {
		for (Merchant m : merchants.values()) {
			if (m.merId.length() > 0 && m.merId.equals(merId) && m.termId.equals(termId)) {
				return m;
			}
		}
		return null;
	}

	public synchronized List<Merchant> merchantsBySerial(String sn) {
		List<Merchant> r = new ArrayList<Merchant>();
		String s = sn6(sn);
		for (Merchant m : merchants.values()) {
			if (s.length() > 0 && sn6(m.serialNum).equals(s)) {
				r.add(m);
			}
		}
		return r;
	}

	public synchronized List<Merchant> merchants() {
		return new ArrayList<Merchant>(merchants.values());
	}

	/** A merchant user and its (new, state "2") merchant record. */
	synchronized User register(String loginName, String pwdMd5, String serialNum) {
		User u = new User(loginName, newId(), "M");
		u.pwdMd5 = pwdMd5;
		Merchant m = new Merchant(newId());
		m.adminId = u.id;
		m.serialNum = serialNum == null ? "" : serialNum.trim();
		merchants.put(m.id, m);
		u.merchantId = m.id;
		usersByLogin.put(loginName, u);
		return u;
	}

	/** Gives an activated merchant its merchant and terminal numbers, once. */
	synchronized void assignNumbers(Merchant m) {
		if (m.merId.length() == 0) {
			String merId;
			do {
				merId = "8981000" + digits(8);
			} while (merchantByMerId(merId) != null);
			m.merId = merId;
		}
		if (m.termId.length() == 0) {
			m.termId = "6" + digits(7);
		}
	}

	/** Sets a merchant's state, as the platform's review does ("1" approved, "0" rejected). */
	public synchronized void setMerchantState(String merchantId, String state) {
		Merchant m = merchants.get(merchantId);
		if (m == null) {
			throw new IllegalArgumentException("no merchant " + merchantId);
		}
		m.state = state;
	}

	/** Whether the SN is a known reader; true when the seed lists no readers at all. */
	public synchronized boolean deviceKnown(String sn) {
		return devices.isEmpty() || devices.containsKey(sn6(sn));
	}

	/** The agent a reader was given to, "" for none, null for an unknown reader. */
	public synchronized String deviceAgent(String sn) {
		return devices.get(sn6(sn));
	}

	synchronized void addMerchantToAgent(Merchant m, String agentId) {
		User a = userById(agentId);
		if (a != null && !a.merchantIds.contains(m.id)) {
			a.merchantIds.add(m.id);
		}
		m.agentId = agentId;
	}

	// ---------------------------------------------------------------- SMS codes

	/** A fresh random 6-digit code, printed to stdout as the SMS the user would get. */
	synchronized SmsCode newSmsCode(String loginName, String purpose) {
		SmsCode c = new SmsCode(String.valueOf(nextSms++), loginName, digits(6), purpose,
				System.currentTimeMillis());
		smsCodes.add(c);
		System.out.println("[mposhost] SMS to " + loginName + ": code " + c.code + " (" + purpose + ", id "
				+ c.id + ")");
		return c;
	}

	/** The code last sent to this login name, or null. */
	public synchronized String lastSmsCode(String loginName) {
		SmsCode c = lastSms(loginName, null);
		return c == null ? null : c.code;
	}

	synchronized SmsCode lastSms(String loginName, String purpose) {
		for (int i = smsCodes.size() - 1; i >= 0; i--) {
			SmsCode c = smsCodes.get(i);
			if (c.loginName.equals(loginName) && (purpose == null || purpose.equals(c.purpose))) {
				return c;
			}
		}
		return null;
	}

	synchronized SmsCode smsById(String id) {
		for (SmsCode c : smsCodes) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- cards

	public synchronized Card card(String pan) {
		return pan == null ? null : cards.get(pan);
	}

	/** In fen; -1 for an unknown card. */
	public synchronized long balance(String pan) {
		Card c = cards.get(pan);
		return c == null ? -1 : c.balance;
	}

	public synchronized void setBalance(String pan, long fen) {
		Card c = cards.get(pan);
		if (c == null) {
			c = new Card(pan);
			cards.put(pan, c);
		}
		c.balance = fen;
	}

	public synchronized long singleLimit() {
		return singleLimit;
	}

	// ---------------------------------------------------------------- keys and batches

	/** The terminal master key (32 hex) of a terminal: its own, else the default. */
	public synchronized String tmk(String termId) {
		String k = tmks.get(termId);
		return k != null ? k : defaultTmk;
	}

	public synchronized void setTmk(String termId, String hex32) {
		tmks.put(termId, hex32.toUpperCase());
	}

	/** The keys of the terminal's last sign-in, or null. */
	public synchronized TerminalKeys keys(String termId) {
		return keys.get(termId);
	}

	synchronized void putKeys(TerminalKeys k) {
		keys.put(k.termId, k);
	}

	/** The terminal's batch: kept through the day, a new one on the first sign-in of a later day. */
	synchronized String openBatch(String termId, long now) {
		String day = today(now);
		String[] b = batches.get(termId);
		if (b == null) {
			b = new String[] { "000001", day };
		} else if (!b[1].equals(day)) {
			int n = Integer.parseInt(b[0]) % 999999 + 1;
			b = new String[] { String.format("%06d", n), day };
		}
		batches.put(termId, b);
		return b[0];
	}

	synchronized String currentBatch(String termId) {
		String[] b = batches.get(termId);
		return b == null ? "" : b[0];
	}

	/** A retrieval reference number: 12 digits, unique. */
	synchronized String newRef(long now) {
		return new SimpleDateFormat("HHmmss").format(new Date(now)) + String.format("%06d", nextRef++ % 1000000);
	}

	synchronized String newAuth() {
		return digits(6);
	}

	// ---------------------------------------------------------------- uploads

	synchronized Upload addUpload(String kind, byte[] data, String ext, String contentType) throws IOException {
		long now = System.currentTimeMillis();
		String path = "upload/" + kind + "/" + today(now) + "/" + String.format("%06d", nextUpload++) + ext;
		File f = new File(filesDir, path.replace('/', File.separatorChar));
		f.getParentFile().mkdirs();
		java.nio.file.Files.write(f.toPath(), data);
		Upload u = new Upload(path, kind, f, contentType, data.length, now);
		uploads.put(path, u);
		return u;
	}

	public synchronized Upload upload(String path) {
		return path == null ? null : uploads.get(path.trim());
	}

	public synchronized List<Upload> uploads() {
		return new ArrayList<Upload>(uploads.values());
	}

	public File filesDir() {
		return filesDir;
	}

	// ---------------------------------------------------------------- transactions

	synchronized Transaction newTransaction(long now) {
		Transaction t = new Transaction(transactions.size() + 1, now);
		transactions.add(t);
		return t;
	}

	/** Every ISO exchange so far, oldest first. */
	public synchronized List<Transaction> transactions() {
		return Collections.unmodifiableList(new ArrayList<Transaction>(transactions));
	}

	public synchronized Transaction lastTransaction() {
		return transactions.isEmpty() ? null : transactions.get(transactions.size() - 1);
	}

	synchronized Transaction transaction(int seq) {
		return seq >= 1 && seq <= transactions.size() ? transactions.get(seq - 1) : null;
	}

	// ---------------------------------------------------------------- version file

	public synchronized int versionCode() {
		return versionCode;
	}

	public synchronized void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
