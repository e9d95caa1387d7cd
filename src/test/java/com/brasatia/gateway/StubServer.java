package com.brasatia.gateway;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

/**
 * Starts the data server stand-in (stubs/server.py) once for the test JVM, on the port that the
 * surefire argLine routes plain-http hosts to (http.proxyPort).
 */
public final class StubServer {

	/**
	 * Must be the proxy port set by the surefire argLine, or the app's requests miss the server.
	 * It defaults to 8765 when unset.
	 */
	public static final String PORT = System.getProperty("http.proxyPort", "8765");
	public static final String BASE = "http://127.0.0.1:" + PORT;
	private static Process process;

	private StubServer() {
	}

	public static synchronized void start() throws Exception {
		// A server already listening, from this JVM or elsewhere, is reused and never stopped
		// here.
		if (listening()) {
			return;
		}
		process = new ProcessBuilder("python3", "stubs/server.py", "--port", PORT)
				.directory(new File(System.getProperty("user.dir"))).inheritIO().start();
		// Stops the started process when the JVM exits. It is only registered when this class
		// started the server.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
		// Up to 100 polls 100 ms apart, about 10 s. start returns even if the server never
		// listens.
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", Integer.parseInt(PORT))) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The body of a GET on the stand-in, such as the posts it recorded. */
	public static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
		try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
			// The \A delimiter reads the whole body as one token. An empty body gives "".
			return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
		}
	}
}
