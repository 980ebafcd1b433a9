/*
 * Stand-in for the payment platform's ISO 8583 host (UnionPay-style POS front end) that the app
 * reaches at Consts.ip/Consts.port. One TCP connection per request, as ISO8583UnPayServiceImpl
 * makes them; each answer goes out in one write. It does the host's work on the shared Store:
 * sign-in issues fresh work keys under the terminal master key and opens a batch; balance, sale,
 * void, refund and reversal check the terminal, the MAC, the card and the PIN, move the card
 * balance and are recorded with request and answer fields.
 *
 * Answer codes (field 39): 00 approved; 03 unknown terminal or merchant not approved; 12 original
 * already voided/reversed/refunded; 13 bad amount; 02 over the single-transaction limit; 14 unknown
 * card or track/PAN mismatch; 25 original transaction not found; 40 function not supported;
 * 51 short balance; 54 expired card; 55 wrong or missing PIN; 96 message the host cannot read;
 * A0 MAC wrong, missing, or no work keys for the terminal (not signed in).
 */
package mposhost;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers 0800 sign-ins and 0200/0420 financial messages against the shared Store, one at a time
 * under the store's lock, and sends back MACed answers. For chip requests, field 55 gets an ARPC
 * computed under a random key made each run. In EMV, the ARPC key is derived from the card's
 * issuer keys, so a card that verifies the ARPC would not accept this one.
 */
final class IsoHost {

	private final Store store;
	/** The issuer's key for ARPCs in chip answers; new each run. */
	private final byte[] issuerKey = Iso.newKey(16);
	private ServerSocket server;
	private Thread acceptor;
	private ExecutorService pool;
	private volatile boolean running;

	IsoHost(Store store) {
		this.store = store;
	}

	/** Listens on the port (0 = any free port) and returns the port. */
	int start(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(port));
		pool = Executors.newCachedThreadPool();
		running = true;
		acceptor = new Thread(new Runnable() {
			public void run() {
				while (running) {
					try {
						final Socket s = server.accept();
						pool.execute(new Runnable() {
							public void run() {
								serve(s);
							}
						});
					} catch (IOException e) {
						if (running) {
							System.out.println("[mposhost] ISO accept failed: " + e);
						}
					}
				}
			}
		}, "mposhost-iso");
		acceptor.setDaemon(true);
		acceptor.start();
		return server.getLocalPort();
	}

	void stop() {
		running = false;
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			System.out.println("[mposhost] ISO close: " + e);
		}
		try {
			// the socket is let go only once the thread blocked in accept has left it
			if (acceptor != null) {
				acceptor.join(5000);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (pool != null) {
			pool.shutdownNow();
		}
	}

	/** Reads frames until the client closes; answers each in one write. */
	private void serve(Socket s) {
		try {
			s.setSoTimeout(30000);
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				int hi = in.read();
				if (hi < 0) {
					break;
				}
				int lo = in.read();
				if (lo < 0) {
					break;
				}
				byte[] frame = new byte[(hi << 8) | lo];
				in.readFully(frame);
				byte[] answer = handle(frame);
				out.write(answer);
				out.flush();
			}
		} catch (EOFException e) {
			System.out.println("[mposhost] ISO client closed inside a frame");
		} catch (SocketException e) {
			// the client went away
		} catch (IOException e) {
			System.out.println("[mposhost] ISO connection: " + e);
		} finally {
			try {
				s.close();
			} catch (IOException e) {
				System.out.println("[mposhost] ISO close: " + e);
			}
		}
	}

	/** Answers one frame (the bytes after LEN); returns the whole answer frame, LEN included. */
	byte[] handle(byte[] frame) {
		long now = System.currentTimeMillis();
		synchronized (store) {
			Store.Transaction t = store.newTransaction(now);
			Iso.Message req;
			String formatError = null;
			try {
				req = Iso.parse(frame);
			} catch (Iso.FormatException e) {
				req = e.partial;
				formatError = e.getMessage();
			}
			Iso.Message ans = new Iso.Message();
			ans.header = answerHeader(req.header);
			ans.mti = answerMti(req.mti);
			t.mti = req.mti == null ? "" : req.mti;
			t.request.putAll(req.fields);
			t.procCode = str(req.get(3));
			t.termId = str(req.get(41)).trim();
			t.merId = str(req.get(42)).trim();
			t.trace = str(req.get(11));
			Store.TerminalKeys keys = null;
			if (formatError != null) {
				decline(t, "96", formatError);
			} else if ("0800".equals(req.mti)) {
				signIn(req, ans, t, now);
			} else if ("0200".equals(req.mti) || "0420".equals(req.mti)) {
				keys = financial(req, ans, t, now);
			} else {
				t.kind = "unknown";
				decline(t, "40", "message type " + req.mti + " is not supported");
			}
			echo(req, ans, now);
			ans.set(39, t.respCode);
			if (keys != null && !"0800".equals(req.mti)) {
				ans.set(64, "0000000000000000");
			}
			byte[] out = Iso.build(ans);
			if (keys != null && ans.has(64)) {
				// the MAC covers MTI, bitmap and fields up to 64, as the terminal computes its own
				byte[] mab = Iso.slice(out, 2 + 11, out.length - 2 - 11 - 8);
				System.arraycopy(Iso.mac(keys.mak, mab), 0, out, out.length - 8, 8);
				ans.set(64, Iso.hex(Iso.slice(out, out.length - 8, 8)));
			}
			t.answer.putAll(ans.fields);
			System.out.println("[mposhost] ISO " + t);
			return out;
		}
	}

	// ---------------------------------------------------------------- sign-in

	private void signIn(Iso.Message req, Iso.Message ans, Store.Transaction t, long now) {
		t.kind = "signin";
		Store.Merchant m = store.merchantByTerminal(t.merId, t.termId);
		if (m == null) {
			decline(t, "03", "terminal " + t.termId + " of merchant " + t.merId + " is not known");
			return;
		}
		t.merchantId = m.id;
		if (!"1".equals(m.state)) {
			decline(t, "03", "merchant " + m.id + " is in state " + m.state + ", not approved");
			return;
		}
		byte[] tmk = Iso.hex(store.tmk(t.termId));
		byte[] pik = Iso.newKey(16);
		byte[] mak = Iso.newKey(8);
		String f62 = Iso.hex(Iso.encrypt(tmk, pik)) + Iso.hex(Iso.kcv(pik)) + Iso.hex(Iso.encrypt(tmk, mak))
				+ "0000000000000000" + Iso.hex(Iso.kcv(mak));
		String batch = store.openBatch(t.termId, now);
		store.putKeys(new Store.TerminalKeys(t.termId, pik, mak, batch, now));
		t.batch = batch;
		t.respCode = "00";
		ans.set(60, "00" + batch + "003");
		ans.set(62, f62);
	}

	// ---------------------------------------------------------------- 0200 / 0420

	/** Returns the terminal's keys when it was known and signed in (the answer is then MACed). */
	private Store.TerminalKeys financial(Iso.Message req, Iso.Message ans, Store.Transaction t, long now) {
		boolean reversal = "0420".equals(req.mti);
		String proc = t.procCode;
		if (reversal) {
			t.kind = "reversal";
		} else if ("310000".equals(proc) || "300000".equals(proc)) {
			t.kind = "balance";
		} else if ("000000".equals(proc)) {
			t.kind = "sale";
		} else if ("200000".equals(proc)) {
			t.kind = "void";
		} else if ("020000".equals(proc)) {
			t.kind = "refund";
		}
		t.amount = amount(req.get(4));
		String pan = str(req.get(2));
		String track2 = str(req.get(35));
		String trackPan = track2.indexOf('=') > 0 ? track2.substring(0, track2.indexOf('=')) : "";
		if (pan.length() == 0) {
			pan = trackPan;
		}
		t.pan = pan;
		String f60 = str(req.get(60));
		t.batch = f60.length() >= 8 && !reversal ? f60.substring(2, 8) : store.currentBatch(t.termId);
		t.ref = store.newRef(now);
		ans.set(37, t.ref);

		Store.Merchant m = store.merchantByTerminal(t.merId, t.termId);
		if (m == null) {
			decline(t, "03", "terminal " + t.termId + " of merchant " + t.merId + " is not known");
			return null;
		}
		t.merchantId = m.id;
		if (!"1".equals(m.state)) {
			decline(t, "03", "merchant " + m.id + " is in state " + m.state + ", not approved");
			return null;
		}
		Store.TerminalKeys keys = store.keys(t.termId);
		if (keys == null) {
			decline(t, "A0", "terminal " + t.termId + " has not signed in: no MAC key");
			return null;
		}
		if (!req.has(64)) {
			decline(t, "A0", "no MAC in field 64");
			return keys;
		}
		byte[] mab = Iso.slice(req.body, 0, req.body.length - 8);
		String expected = Iso.hex(Iso.mac(keys.mak, mab));
		if (!expected.equalsIgnoreCase(req.get(64))) {
			decline(t, "A0", "MAC " + req.get(64) + " should be " + expected);
			return keys;
		}
		if ("unknown".equals(t.kind)) {
			decline(t, "40", "processing code " + proc + " is not supported");
			return keys;
		}

		// the card
		Store.Card card = store.card(pan);
		if (card == null) {
			decline(t, "14", "card " + pan + " is not known");
			return keys;
		}
		if (trackPan.length() > 0 && !trackPan.equals(pan)) {
			decline(t, "14", "track 2 card " + trackPan + " differs from field 2");
			return keys;
		}
		String expiry = str(req.get(14));
		if (expiry.length() != 4 && track2.indexOf('=') > 0 && track2.length() >= track2.indexOf('=') + 5) {
			expiry = track2.substring(track2.indexOf('=') + 1, track2.indexOf('=') + 5);
		}
		if (expiry.matches("\\d{4}") && expiry.compareTo(new SimpleDateFormat("yyMM").format(new Date(now))) < 0) {
			decline(t, "54", "card expired " + expiry);
			return keys;
		}

		// the PIN: needed for balance and sale, checked whenever it is sent
		if (req.has(52)) {
			String pin = Iso.pinFromBlock(keys.pik, Iso.hex(req.get(52)), pan);
			if (pin == null || !pin.equals(card.pin)) {
				decline(t, "55", pin == null ? "field 52 is not a PIN block under the terminal's PIN key"
						: "wrong PIN");
				return keys;
			}
		} else if (("balance".equals(t.kind) || "sale".equals(t.kind)) && card.pin != null
				&& card.pin.length() > 0) {
			decline(t, "55", "no PIN");
			return keys;
		}

		if ("balance".equals(t.kind)) {
			balance(req, ans, t, card);
		} else if ("sale".equals(t.kind)) {
			sale(req, ans, t, card);
		} else if ("void".equals(t.kind)) {
			voidSale(req, ans, t, card);
		} else if ("refund".equals(t.kind)) {
			refund(req, ans, t, card);
		} else {
			reverse(req, t, card);
		}
		return keys;
	}

	private void balance(Iso.Message req, Iso.Message ans, Store.Transaction t, Store.Card card) {
		long b = card.balance;
		ans.setText(54, "1002156" + (b < 0 ? "D" : "C") + String.format("%012d", Math.abs(b)));
		if ("300000".equals(t.procCode)) {
			// the older balance screen reads the balance from field 4
			ans.set(4, String.format("%012d", Math.abs(b)));
		}
		t.respCode = "00";
		chip(req, ans);
	}

	private void sale(Iso.Message req, Iso.Message ans, Store.Transaction t, Store.Card card) {
		if (!amountOk(req, t)) {
			return;
		}
		if (t.amount > card.balance) {
			decline(t, "51", "balance " + card.balance + " < amount " + t.amount);
			return;
		}
		card.balance -= t.amount;
		approve(ans, t, store.newAuth());
		chip(req, ans);
	}

	private void voidSale(Iso.Message req, Iso.Message ans, Store.Transaction t, Store.Card card) {
		Store.Transaction o = findSale(t, str(req.get(37)).trim());
		if (o == null) {
			decline(t, "25", "no approved sale with reference " + str(req.get(37)).trim() + " at this merchant");
			return;
		}
		t.originalSeq = o.seq;
		if (req.has(38) && !req.get(38).trim().equals(o.auth)) {
			decline(t, "25", "authorisation " + req.get(38).trim() + " is not the sale's " + o.auth);
			return;
		}
		String f61 = str(req.get(61));
		if (f61.length() > 0 && !f61.startsWith(o.batch + o.trace)) {
			decline(t, "25", "field 61 " + f61 + " is not batch+trace " + o.batch + o.trace + " of the sale");
			return;
		}
		if (!o.pan.equals(card.pan)) {
			decline(t, "25", "the sale was made with another card");
			return;
		}
		if (o.voided || o.reversed || o.refunded > 0) {
			decline(t, "12", "the sale is already " + (o.voided ? "voided" : o.reversed ? "reversed" : "refunded"));
			return;
		}
		if (req.has(4) && t.amount != o.amount) {
			decline(t, "13", "amount " + t.amount + " is not the sale's " + o.amount);
			return;
		}
		t.amount = o.amount;
		card.balance += o.amount;
		o.voided = true;
		approve(ans, t, o.auth);
		chip(req, ans);
	}

	private void refund(Iso.Message req, Iso.Message ans, Store.Transaction t, Store.Card card) {
		Store.Transaction o = findSale(t, str(req.get(37)).trim());
		if (o == null) {
			decline(t, "25", "no approved sale with reference " + str(req.get(37)).trim() + " at this merchant");
			return;
		}
		t.originalSeq = o.seq;
		if (!o.pan.equals(card.pan)) {
			decline(t, "25", "the sale was made with another card");
			return;
		}
		if (o.voided || o.reversed) {
			decline(t, "12", "the sale is " + (o.voided ? "voided" : "reversed"));
			return;
		}
		if (!amountOk(req, t)) {
			return;
		}
		if (t.amount > o.amount - o.refunded) {
			decline(t, "13", "refund " + t.amount + " exceeds what is left of the sale: " + (o.amount - o.refunded));
			return;
		}
		card.balance += t.amount;
		o.refunded += t.amount;
		approve(ans, t, store.newAuth());
	}

	/** 0420: undoes an approved sale (field 3 000000) or void (200000) found by its trace. */
	private void reverse(Iso.Message req, Store.Transaction t, Store.Card card) {
		String f62 = str(req.text(62));
		String trace = f62.length() >= 6 && f62.substring(0, 6).matches("\\d{6}") ? f62.substring(0, 6) : t.trace;
		String kind = "200000".equals(t.procCode) ? "void" : "sale";
		List<Store.Transaction> all = store.transactions();
		Store.Transaction o = null;
		for (int i = all.size() - 1; i >= 0; i--) {
			Store.Transaction x = all.get(i);
			if (x != t && kind.equals(x.kind) && x.approved() && x.termId.equals(t.termId) && x.trace.equals(trace)) {
				o = x;
				break;
			}
		}
		if (o == null || o.reversed) {
			decline(t, "25", o == null ? "no approved " + kind + " with trace " + trace + " on this terminal"
					: "already reversed");
			return;
		}
		t.originalSeq = o.seq;
		if (!o.pan.equals(card.pan)) {
			decline(t, "25", "the " + kind + " was made with another card");
			return;
		}
		if (req.has(4) && t.amount != o.amount) {
			decline(t, "13", "amount " + t.amount + " is not the " + kind + "'s " + o.amount);
			return;
		}
		if ("sale".equals(kind)) {
			if (o.voided || o.refunded > 0) {
				decline(t, "12", "the sale is already voided or refunded");
				return;
			}
			card.balance += o.amount;
		} else {
			Store.Transaction sale = store.transaction(o.originalSeq);
			card.balance -= o.amount;
			if (sale != null) {
				sale.voided = false;
			}
		}
		o.reversed = true;
		t.amount = o.amount;
		t.respCode = "00";
	}

	// ---------------------------------------------------------------- helpers

	/** The newest approved sale of this merchant with the reference. */
	private Store.Transaction findSale(Store.Transaction t, String ref) {
		List<Store.Transaction> all = store.transactions();
		for (int i = all.size() - 1; i >= 0; i--) {
			Store.Transaction x = all.get(i);
			if ("sale".equals(x.kind) && x.approved() && x.ref.equals(ref) && x.merchantId.equals(t.merchantId)) {
				return x;
			}
		}
		return null;
	}

	private boolean amountOk(Iso.Message req, Store.Transaction t) {
		if (!str(req.get(4)).matches("\\d{12}") || t.amount <= 0) {
			decline(t, "13", "amount " + str(req.get(4)) + " is not valid");
			return false;
		}
		if (t.amount > store.singleLimit()) {
			decline(t, "02", "amount " + t.amount + " is over the limit " + store.singleLimit());
			return false;
		}
		return true;
	}

	private static void approve(Iso.Message ans, Store.Transaction t, String auth) {
		t.respCode = "00";
		t.auth = auth;
		ans.set(38, auth);
	}

	private static void decline(Store.Transaction t, String code, String why) {
		t.respCode = code;
		t.note = why;
	}

	/** Chip requests get field 55 back: tag 91, an ARPC over the card's ARQC, and ARC "00". */
	private void chip(Iso.Message req, Iso.Message ans) {
		if (!req.has(55)) {
			return;
		}
		byte[] arqc = tlv(Iso.hex(req.get(55)), 0x9F26);
		if (arqc == null || arqc.length != 8) {
			arqc = new byte[8];
		}
		byte[] arc = new byte[] { '0', '0', 0, 0, 0, 0, 0, 0 };
		byte[] arpc = Iso.encrypt(issuerKey, Iso.xor(arqc, arc));
		ans.set(55, "910A" + Iso.hex(arpc) + "3030");
	}

	/** The value of a tag in BER-TLV data (looking inside constructed tags), or null. */
	static byte[] tlv(byte[] d, int wanted) {
		int p = 0;
		try {
			while (p < d.length) {
				int first = d[p++] & 0xFF;
				if (first == 0x00 || first == 0xFF) {
					continue;
				}
				int tag = first;
				if ((first & 0x1F) == 0x1F) {
					int b;
					do {
						b = d[p++] & 0xFF;
						tag = (tag << 8) | b;
					} while ((b & 0x80) != 0);
				}
				int len = d[p++] & 0xFF;
				if (len == 0x81) {
					len = d[p++] & 0xFF;
				} else if (len == 0x82) {
					len = ((d[p] & 0xFF) << 8) | (d[p + 1] & 0xFF);
					p += 2;
				}
				if (tag == wanted) {
					return Arrays.copyOfRange(d, p, p + len);
				}
				if ((first & 0x20) == 0) {
					p += len;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
		return null;
	}

	/** Copies the request's identifying fields into the answer, with the host's date and time. */
	private static void echo(Iso.Message req, Iso.Message ans, long now) {
		int[] same = { 2, 3, 11, 25, 41, 42, 49 };
		for (int f : same) {
			if (req.has(f) && !ans.has(f)) {
				ans.set(f, req.get(f));
			}
		}
		if (req.has(4) && !ans.has(4)) {
			ans.set(4, req.get(4));
		}
		if (req.has(60) && !ans.has(60)) {
			ans.set(60, req.get(60));
		}
		Date d = new Date(now);
		ans.set(12, new SimpleDateFormat("HHmmss").format(d));
		ans.set(13, new SimpleDateFormat("MMdd").format(d));
		ans.set(15, new SimpleDateFormat("MMdd").format(d));
	}

	/** TPDU with source and destination swapped; the rest of the header as it came. */
	private static byte[] answerHeader(byte[] h) {
		byte[] a = h.clone();
		if (a.length >= 5) {
			a[1] = h[3];
			a[2] = h[4];
			a[3] = h[1];
			a[4] = h[2];
		}
		return a;
	}

	private static String answerMti(String mti) {
		if (mti != null && mti.matches("\\d{4}")) {
			return String.format("%04d", Integer.parseInt(mti) + 10);
		}
		return "0810";
	}

	private static long amount(String f4) {
		if (f4 == null || !f4.matches("\\d{1,12}")) {
			return 0;
		}
		return Long.parseLong(f4);
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}
}
