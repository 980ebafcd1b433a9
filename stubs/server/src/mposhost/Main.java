/*
 * Stand-in for the payment platform the app talks to: its HTTP API (CommonDefine, under /payment/)
 * and its ISO 8583 host (Consts.ip/port), sharing one in-memory store seeded from
 * stubs/server/seed.properties. A small working replacement, JDK only, for tests and local runs.
 *
 *   mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=mposhost.Main [-Dexec.args="..."]
 *   options: --http PORT (18080)  --iso PORT (19204)  --seed FILE (stubs/server/seed.properties)
 *            --files DIR (uploads; a new temp dir)  --version N (version code announced, 1)
 *
 * In a test: Main host = Main.start(0, 0, null, null, 1); ... host.store() ...; host.stop();
 * (port 0 = any free port; host.httpPort() / host.isoPort() tell which).
 */
package mposhost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class Main {

	public static final String DEFAULT_SEED = "stubs/server/seed.properties";

	private final Store store;
	private final HttpApi http;
	private final IsoHost iso;
	private int httpPort;
	private int isoPort;

	private Main(Store store) {
		this.store = store;
		this.http = new HttpApi(store);
		this.iso = new IsoHost(store);
	}

	/**
	 * Starts both servers. seedFile null = stubs/server/seed.properties (relative to the working
	 * directory); filesDir null = a new temporary directory.
	 */
	public static Main start(int httpPort, int isoPort, String seedFile, String filesDir, int versionCode)
			throws IOException {
		File files = filesDir == null ? Files.createTempDirectory("mposhost-files").toFile() : new File(filesDir);
		files.mkdirs();
		Store store = new Store(files);
		store.load(new File(seedFile == null ? DEFAULT_SEED : seedFile));
		store.setVersionCode(versionCode);
		Main m = new Main(store);
		m.httpPort = m.http.start(httpPort);
		try {
			m.isoPort = m.iso.start(isoPort);
		} catch (IOException e) {
			m.http.stop();
			throw e;
		}
		return m;
	}

	public Store store() {
		return store;
	}

	public int httpPort() {
		return httpPort;
	}

	public int isoPort() {
		return isoPort;
	}

	/** The HTTP base the app's mpos.http setting should name. */
	public String baseUrl() {
		return "http://127.0.0.1:" + httpPort + HttpApi.BASE;
	}

	/** Handles one ISO frame without a socket (frame = the bytes after LEN); returns the answer with LEN. */
	public byte[] isoExchange(byte[] frame) {
		return iso.handle(frame);
	}

	public void stop() {
		iso.stop();
		http.stop();
	}

	public static void main(String[] args) throws Exception {
		int httpPort = 18080;
		int isoPort = 19204;
		String seed = DEFAULT_SEED;
		String files = null;
		int version = 1;
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (i + 1 >= args.length) {
				usage("missing value after " + a);
			}
			String v = args[++i];
			if (a.equals("--http")) {
				httpPort = Integer.parseInt(v);
			} else if (a.equals("--iso")) {
				isoPort = Integer.parseInt(v);
			} else if (a.equals("--seed")) {
				seed = v;
			} else if (a.equals("--files")) {
				files = v;
			} else if (a.equals("--version")) {
				version = Integer.parseInt(v);
			} else {
				usage("unknown option " + a);
			}
		}
		final Main m = start(httpPort, isoPort, seed, files, version);
		System.out.println("[mposhost] HTTP API listening on port " + m.httpPort() + " (" + m.baseUrl() + ")");
		System.out.println("[mposhost] ISO 8583 host listening on port " + m.isoPort());
		System.out.println("[mposhost] seed " + seed + ", uploads in " + m.store().filesDir() + ", version "
				+ version);
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				m.stop();
			}
		});
		Thread.currentThread().join();
	}

	private static void usage(String problem) {
		System.err.println("mposhost: " + problem);
		System.err.println("options: --http PORT --iso PORT --seed FILE --files DIR --version N");
		System.exit(2);
	}
}
