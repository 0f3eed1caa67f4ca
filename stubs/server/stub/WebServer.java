/*
 * Stand-in for the game's web servers, which can't be had: serves the version file, the patch
 * index, the patch lists and the game-data files under stubs/web on 127.0.0.1 only, with a
 * Content-Length on every answer. In .json files ${WEB} and ${GAME} become this server's and the
 * game server's host:port, and ${MD5:path} the MD5 of the file at that path. A request for
 * <dir>.zip answers with that folder zipped. The profile pages under /mobile_profile/ come from
 * the store in Profiles.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebServer {
    private static final Pattern MD5 = Pattern.compile("\\$\\{MD5:([^}]+)}");

    private final HttpServer server;
    private final File root;
    private final int gamePort;
    /** Paths asked for, in order, so that tests can see what was fetched. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The profile pages and their store. */
    public final Profiles profiles;

    public WebServer(File root, int port, int gamePort) throws IOException {
        this.root = root;
        this.gamePort = gamePort;
        try {
            profiles = new Profiles(new File(root, "profiles.json"));
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body;
        try {
            body = path.startsWith("/mobile_profile/") ? profiles.answer(exchange) : read(path);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The bytes served at path, or null when there is nothing there. */
    byte[] read(String path) throws IOException {
        File file = new File(root, path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()))
            return null;
        if (path.endsWith(".zip") && !file.exists())
            return zip(new File(root, path.substring(0, path.length() - 4)));
        if (!file.isFile())
            return null;
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (!path.endsWith(".json"))
            return bytes;
        String text = new String(bytes, StandardCharsets.UTF_8)
                .replace("${WEB}", "127.0.0.1:" + port())
                .replace("${GAME}", "127.0.0.1:" + gamePort);
        Matcher m = MD5.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find())
            m.appendReplacement(out, md5(read(m.group(1))));
        m.appendTail(out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] zip(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null)
            return null;
        java.util.Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                ZipEntry entry = new ZipEntry(f.getName());
                entry.setTime(0); // the same bytes, and so the same MD5, on every request
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
