/*
 * Stand-in for the mail service the app sends its mails through (POST
 * https://api.mailgun.net/v2/<domain>/messages with from, to, subject, html and an optional
 * attachment): the feedback mail (loopj, Apache HttpClient) and the push debug mail (Volley).
 * Used by the tests in place of the real service, which can't be reached from here.
 *
 * It runs in the test JVM and is reached through the JVM's own network settings, with no change
 * to the app's URL: start() makes it the JVM's SOCKS proxy (socksProxyHost/socksProxyPort, which
 * plain sockets such as Apache HttpClient's follow) and HTTPS proxy (https.proxyHost/
 * https.proxyPort, which HttpURLConnection follows). A tunnel to the mail host on port 443 is
 * answered here over TLS with a certificate for that host made on the first start (keytool), which
 * the JVM's default SSL context then trusts besides its usual authorities. Tunnels to other hosts
 * are refused. Each POST to a messages path is kept as a Message and answered like the service
 * ({"id","message":"Queued. Thank you."}); other requests get 404.
 */
package mailstandin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class MailServer {

	public static final String MAIL_HOST = "api.mailgun.net";

	/** A mail as received. */
	public static final class Message {
		public final String url;
		public final String authorization;
		public final Map<String, String> fields;
		/** Name and bytes of the attached file, or null. */
		public final String attachmentName;
		public final byte[] attachment;

		Message(String url, String authorization, Map<String, String> fields, String attachmentName, byte[] attachment) {
			this.url = url;
			this.authorization = authorization;
			this.fields = fields;
			this.attachmentName = attachmentName;
			this.attachment = attachment;
		}

		public String from() { return fields.get("from"); }
		public String to() { return fields.get("to"); }
		public String subject() { return fields.get("subject"); }
		public String html() { return fields.get("html"); }
	}

	private static final String[] PROXY_PROPERTIES = {"socksProxyHost", "socksProxyPort", "https.proxyHost", "https.proxyPort"};
	private static final char[] STORE_PASSWORD = "standin".toCharArray();
	private static SSLContext serverContext;

	private final ServerSocket serverSocket;
	private final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());

	private MailServer() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::accept, "mail-standin");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts on a free loopback port and routes the JVM's mail traffic to it. */
	public static synchronized MailServer start() throws IOException {
		if (serverContext == null) serverContext = makeTls();
		MailServer server = new MailServer();
		String port = String.valueOf(server.getPort());
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		return server;
	}

	/** Stops the server and clears the proxy properties. */
	public void stop() {
		if (String.valueOf(getPort()).equals(System.getProperty("socksProxyPort"))) {
			for (String p : PROXY_PROPERTIES) System.clearProperty(p);
		}
		try {
			serverSocket.close();
		} catch (IOException ignored) {
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Mails received so far, oldest first. */
	public List<Message> messages() {
		synchronized (messages) {
			return new ArrayList<>(messages);
		}
	}

	public void clearMessages() {
		messages.clear();
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Thread t = new Thread(() -> serve(socket), "mail-standin-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One client: the proxy handshake (SOCKS5 or HTTP CONNECT), then HTTPS as the mail host. */
	private void serve(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			int first = in.read();
			String host;
			int port;
			if (first == 5) {
				in.skipBytes(in.read());
				out.write(new byte[] {5, 0});
				byte[] head = new byte[4];
				in.readFully(head);
				if (head[3] == 1) host = InetAddress.getByAddress(readBytes(in, 4)).getHostAddress();
				else if (head[3] == 3) host = new String(readBytes(in, in.read()), StandardCharsets.US_ASCII);
				else host = InetAddress.getByAddress(readBytes(in, 16)).getHostAddress();
				port = in.readUnsignedShort();
				boolean ok = head[1] == 1 && MAIL_HOST.equalsIgnoreCase(host) && port == 443;
				out.write(new byte[] {5, (byte) (ok ? 0 : 2), 0, 1, 0, 0, 0, 0, 0, 0});
				if (!ok) return;
			} else {
				String[] request = (((char) first) + readHead(in)).split("\r\n")[0].split(" ");
				String target = request.length > 1 ? request[1] : "";
				int colon = target.lastIndexOf(':');
				host = colon < 0 ? target : target.substring(0, colon);
				port = colon < 0 ? -1 : Integer.parseInt(target.substring(colon + 1));
				boolean ok = "CONNECT".equals(request[0]) && MAIL_HOST.equalsIgnoreCase(host) && port == 443;
				out.write((ok ? "HTTP/1.1 200 Connection established\r\n\r\n" : "HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n")
						.getBytes(StandardCharsets.US_ASCII));
				if (!ok) return;
			}
			out.flush();
			SSLSocket tls = (SSLSocket) serverContext.getSocketFactory().createSocket(s, host, port, false);
			tls.setUseClientMode(false);
			tls.startHandshake();
			handleHttps(tls);
			tls.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleHttps(SSLSocket tls) throws IOException {
		InputStream in = new BufferedInputStream(tls.getInputStream());
		String[] lines = readHead(in).split("\r\n");
		String[] request = lines[0].split(" ");
		Map<String, String> headers = new LinkedHashMap<>();
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.US), lines[i].substring(colon + 1).trim());
		}
		byte[] body;
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
				buf.write(readBytes(new DataInputStream(in), size));
			}
			body = buf.toByteArray();
		} else {
			String length = headers.get("content-length");
			body = readBytes(new DataInputStream(in), length == null ? 0 : Integer.parseInt(length));
		}

		String path = request.length > 1 ? request[1] : "";
		String answer;
		int status;
		// Any domain in the path and any Authorization value are accepted here, and the mail is
		// only recorded, never delivered; the real Mailgun answers 401 when the API key in the
		// Basic authorization is wrong.
		if ("POST".equals(request[0]) && path.matches("/v\\d+/[^/]+/messages")) {
			Message message = parse("https://" + MAIL_HOST + path, headers, body);
			// No field is required in this stub: a POST without from, to or a subject or body is
			// still kept and answered as queued, whereas the real service answers 400 and names
			// the missing parameter.
			messages.add(message);
			status = 200;
			answer = "{\"id\":\"<" + messages.size() + "." + System.currentTimeMillis() + "@" + path.split("/")[2]
					+ ">\",\"message\":\"Queued. Thank you.\"}";
		} else {
			status = 404;
			answer = "{\"message\":\"Not found\"}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		OutputStream out = tls.getOutputStream();
		// Each connection carries one request and is closed after this answer, so a client must
		// open a new tunnel for its next mail; the real service keeps HTTP/1.1 connections open
		// for further requests.
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json\r\nContent-Length: "
				+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(bytes);
		out.flush();
	}

	/** The form fields of a multipart or url-encoded body. */
	private static Message parse(String url, Map<String, String> headers, byte[] body) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		String type = headers.getOrDefault("content-type", "");
		String attachmentName = null;
		byte[] attachment = null;
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) continue;
				String partHead = part.substring(0, split);
				String name = partHead.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
				String value = part.substring(split + 4).replaceFirst("\r\n$", "");
				// Only one attachment is kept per message, and a later file part replaces an
				// earlier one, while the real service accepts several attachments in one message.
				if (partHead.contains("filename=\"")) {
					attachmentName = partHead.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
					attachment = value.getBytes(StandardCharsets.ISO_8859_1);
				} else {
					fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		} else {
			for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return new Message(url, headers.get("authorization"), fields, attachmentName, attachment);
	}

	private static String readHead(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) head.append((char) c);
		return head.toString();
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') line.append((char) c);
		return line.toString();
	}

	private static byte[] readBytes(DataInputStream in, int n) throws IOException {
		byte[] bytes = new byte[n];
		in.readFully(bytes);
		return bytes;
	}

	/**
	 * Makes a key and certificate for the mail host with the JDK's keytool, and makes the JVM's
	 * default SSL context (and HttpsURLConnection's default socket factory) trust it as well as the
	 * usual authorities.
	 */
	private static SSLContext makeTls() throws IOException {
		try {
			File store = File.createTempFile("mail-standin", ".p12");
			store.delete();
			store.deleteOnExit();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
					"-genkeypair", "-alias", "mail", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=" + MAIL_HOST, "-ext", "SAN=dns:" + MAIL_HOST, "-storetype", "PKCS12",
					"-keystore", store.getPath(), "-storepass", new String(STORE_PASSWORD), "-keypass", new String(STORE_PASSWORD))
					.redirectErrorStream(true).start();
			if (keytool.waitFor() != 0) throw new IOException("keytool failed");
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store)) {
				keys.load(in, STORE_PASSWORD);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, STORE_PASSWORD);
			SSLContext server = SSLContext.getInstance("TLS");
			server.init(kmf.getKeyManagers(), null, null);

			KeyStore own = KeyStore.getInstance(KeyStore.getDefaultType());
			own.load(null, null);
			own.setCertificateEntry("mail", keys.getCertificate("mail"));
			X509TrustManager system = trustManager(null);
			X509TrustManager standin = trustManager(own);
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, new TrustManager[] {new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					system.checkClientTrusted(chain, authType);
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					try {
						system.checkServerTrusted(chain, authType);
					} catch (CertificateException e) {
						standin.checkServerTrusted(chain, authType);
					}
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return system.getAcceptedIssuers();
				}
			}}, null);
			SSLContext.setDefault(client);
			HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
			return server;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static X509TrustManager trustManager(KeyStore store) throws Exception {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(store);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
		}
		throw new IllegalStateException("no X509TrustManager");
	}
}
