// Stands in for the store's server (https://store.example/api/v3/ and its images; not on this machine), reached through Hosts.
package example;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves the store from the stored state's "virtualGoodsContent": its goods are the items of the
 * "virtualGoods" lists of its content types, by "id", in the fields that the app's store models
 * read. It answers, as the app's fetchers ask:
 * virtualgoods/ID, one item (a bundle: an app, a subscription, a service's details);
 * stickerpacks/ID, one sticker pack (an item of type STICKER_PACK);
 * virtualgoods?collectionId=C&amp;start=S&amp;limit=L, the page of the items whose "collections"
 * hold C (S counts from 1), with the newest publish and update times of that collection's items;
 * and any other path whose URL the content names (an icon, an image): a picture, one disc in a
 * colour of its own. Anything else is not found (404).
 */
final class StoreServer {
    private StoreServer() {
    }

    static void answer(Hosts.Connection request, File stateFile) throws IOException {
        try {
            JSONObject content = new JSONObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8))
                    .optJSONObject("virtualGoodsContent");
            Map<String, JSONObject> goods = new LinkedHashMap<>();
            for (Iterator<String> types = content == null ? null : content.keys(); types != null && types.hasNext(); ) {
                JSONArray list = content.getJSONObject(types.next()).optJSONArray("virtualGoods");
                for (int i = 0; list != null && i < list.length(); i++) {
                    if (!goods.containsKey(list.getJSONObject(i).optString("id"))) {
                        goods.put(list.getJSONObject(i).optString("id"), list.getJSONObject(i));
                    }
                }
            }
            String path = request.getURL().getPath();
            JSONObject item = goods.get(path.substring(path.lastIndexOf('/') + 1));
            if (path.equals("/api/v3/virtualgoods")) {
                request.answer(200, page(goods, request.getURL().getQuery()).toString());
            } else if (path.startsWith("/api/v3/virtualgoods/") && item != null) {
                request.answer(200, item.toString());
            } else if (path.startsWith("/api/v3/stickerpacks/") && item != null && "STICKER_PACK".equals(item.optString("type"))) {
                request.answer(200, item.toString());
            } else if (content != null && content.toString().contains(JSONObject.quote(url(request)))) {
                request.answer(200, "image/png", picture(url(request)));
            } else {
                request.answer(404, "{}");
            }
        } catch (JSONException e) {
            throw new IOException("Stored state not readable: " + stateFile, e);
        }
    }

    /** The page that the query asks for, of the items in its collection. */
    private static JSONObject page(Map<String, JSONObject> goods, String query) throws JSONException {
        Map<String, String> asked = new LinkedHashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            asked.put(pair.substring(0, Math.max(pair.indexOf('='), 0)), pair.substring(pair.indexOf('=') + 1));
        }
        int start = Integer.parseInt(asked.getOrDefault("start", "1"));
        int limit = Integer.parseInt(asked.getOrDefault("limit", "40"));
        JSONArray items = new JSONArray();
        long published = 0;
        long updated = 0;
        int position = 0;
        for (JSONObject item : goods.values()) {
            JSONArray collections = item.optJSONArray("collections");
            if (collections != null && collections.toString().contains(JSONObject.quote(asked.getOrDefault("collectionId", "")))) {
                position++;
                published = Math.max(published, item.optLong("timePublished"));
                updated = Math.max(updated, item.optLong("timeUpdated"));
                if (position >= start && position < start + limit) {
                    items.put(item);
                }
            }
        }
        return new JSONObject().put("virtualGoods", items).put("newContentTs", Long.toString(published))
                .put("updatedContentTs", Long.toString(updated));
    }

    /** The URL as the content names it (JSON's quoting escapes its slashes). */
    private static String url(Hosts.Connection request) {
        return request.getURL().toExternalForm().split("\\?")[0];
    }

    private static byte[] picture(String url) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D canvas = image.createGraphics();
        canvas.setColor(Color.getHSBColor((url.hashCode() & 0xffff) / 65536f, 0.6f, 0.8f));
        canvas.fillOval(0, 0, 96, 96);
        canvas.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
