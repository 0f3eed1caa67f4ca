/*
 * The web stand-in's profile pages under /mobile_profile/, as the app reads and posts them: a store
 * of profiles per login id, seeded from stubs/web/profiles.json ("comment", "public", "lastUpdate",
 * "visits", "photo": the colour of a stored photo) and held in memory; the form POSTs change it.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Profiles {
    /** The profiles by login id; an id asked for the first time gets an empty public one. */
    public final JSONObject store;
    /** The images posted, by "small:" or "large:" and the login id. */
    public final Map<String, byte[]> images = new HashMap<>();
    /** The form tokens last handed out by setprofile.aspx, by login id: __VIEWSTATE, __EVENTVALIDATION. */
    private final Map<String, String[]> tokens = new HashMap<>();
    private int issued;

    Profiles(File seed) throws Exception {
        store = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
    }

    public JSONObject profile(String id) throws Exception {
        if (!store.has(id))
            store.put(id, new JSONObject().put("comment", "").put("public", true).put("lastUpdate", "").put("visits", 0));
        return store.getJSONObject(id);
    }

    /** The answer to a request under /mobile_profile/, or null for an unknown page. */
    synchronized byte[] answer(HttpExchange exchange) throws Exception {
        Map<String, String> q = fields(exchange.getRequestURI().getRawQuery());
        String page = exchange.getRequestURI().getPath().substring("/mobile_profile/".length()), id = q.get("ID");
        if (id == null)
            return null;
        JSONObject p = profile(id);
        if (page.equals("ViewProfileNI.aspx")) {
            if (q.get("IsMine") == null)
                p.put("visits", p.getInt("visits") + 1);
            return html("<span id=\"ProfileID\">" + esc(id) + "</span><span id=\"Comment\">" + esc(p.getString("comment"))
                    + "</span><span id=\"IsPublic\">" + (p.getBoolean("public") ? 1 : 0) + "</span><span id=\"LastUpdate\">"
                    + p.getString("lastUpdate") + "</span><span id=\"VisitCount\">" + p.getInt("visits") + "</span>");
        }
        if (page.equals("ProfileImage.aspx")) {
            boolean large = "large".equals(q.get("Type"));
            byte[] posted = images.get((large ? "large:" : "small:") + id);
            return posted != null ? posted : png(large ? 300 : 60, p.optString("photo", "#808080"));
        }
        if (!page.equals("setprofile.aspx"))
            return null;
        if (exchange.getRequestMethod().equals("POST"))
            post(id, p, exchange);
        String[] t = {"VS" + (++issued) + id, "EV" + issued};
        tokens.put(id, t);
        return html("<form method=\"post\" enctype=\"multipart/form-data\"><input type=\"hidden\" name=\"__VIEWSTATE\" value=\""
                + t[0] + "\"/><input type=\"hidden\" name=\"__EVENTVALIDATION\" value=\"" + t[1] + "\"/><input name=\"AccountID\" value=\""
                + esc(id) + "\"/><textarea name=\"Comment\">" + esc(p.getString("comment")) + "</textarea><input type=\"checkbox\" name=\"IsPublic\""
                + (p.getBoolean("public") ? " checked" : "") + "/><input type=\"file\" name=\"LargeImageUpload\"/>"
                + "<input type=\"file\" name=\"SmallImageUpload\"/><input type=\"submit\" name=\"Submit\" value=\"Submit\"/></form>");
    }

    /**
     * A form posted back with the tokens handed out last for the id stores the comment, the public
     * flag and the non-empty image files; with other tokens it changes nothing.
     */
    private void post(String id, JSONObject p, HttpExchange exchange) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split("--" + type.replaceAll(".*boundary=([^;]*).*", "$1"))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head)
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
        }
        String[] t = tokens.get(id);
        if (t == null || !t[0].equals(parts.get("__VIEWSTATE")) || !t[1].equals(parts.get("__EVENTVALIDATION")) || !id.equals(parts.get("AccountID")))
            return;
        if (parts.containsKey("Comment"))
            p.put("comment", new String(parts.get("Comment").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        p.put("public", "on".equals(parts.get("IsPublic")));
        for (String size : new String[] {"Small", "Large"}) {
            String file = parts.get(size + "ImageUpload");
            if (file != null && !file.isEmpty()) { // an image changes the last update; the text doesn't
                images.put(size.toLowerCase() + ":" + id, file.getBytes(StandardCharsets.ISO_8859_1));
                p.put("lastUpdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
    }

    private static Map<String, String> fields(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&"))
            map.put(kv.split("=", 2)[0], URLDecoder.decode(kv.contains("=") ? kv.split("=", 2)[1] : "", "UTF-8"));
        return map;
    }

    private static byte[] html(String body) {
        return ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain square PNG of the size in the colour. */
    static byte[] png(int size, String colour) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, size, size);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
