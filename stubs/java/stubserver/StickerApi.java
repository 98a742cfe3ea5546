// Part of the API server stand-in: the sticker store (packs from emoticons.json beside this class,
// their pictures solid-colour PNGs the server writes into the OSS folder and serves back) and each
// user's favourites (text, picture and video items; a video takes the thumbnail of its post).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class StickerApi {

    static final int PAGE_SIZE = 10;
    private static final int[] COLOURS = {0xF4B400, 0x4285F4, 0xDB4437, 0x0F9D58, 0xAB47BC, 0x00ACC1, 0xFF7043};

    private final ApiServer s;
    private final JSONArray packs;
    /** Favourites of each user_id, oldest first. */
    private final Map<String, List<JSONObject>> collections = new HashMap<>();
    private int lastCollectionId;

    StickerApi(ApiServer s) {
        this.s = s;
        try (InputStream in = StickerApi.class.getResourceAsStream("emoticons.json")) {
            packs = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.route("UserApi/emoticonList", p -> {
            JSONArray mine = mine(s.user(p));
            JSONArray page = new JSONArray();
            int from = (Math.max(p.getInt("p", 1), 1) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, packs.size()); i++) {
                JSONObject pack = packs.getJSONObject(i);
                JSONObject row = new JSONObject(true);
                row.put("id", pack.getString("id"));
                row.put("name", pack.getString("name"));
                row.put("use_count", String.valueOf(pack.getIntValue("use_count") + users(pack.getString("id"))));
                row.put("image_url", picture(i, -1));
                row.put("is_add", indexOf(mine, pack.getString("id")) >= 0 ? 1 : 0);
                page.add(row);
            }
            return page;
        });
        s.route("UserApi/addEmoticon", p -> {
            JSONArray mine = mine(s.user(p));
            int index = pack(p.get("id"));
            if (indexOf(mine, p.get("id")) >= 0) {
                throw new ApiServer.Fail("该表情已添加");
            }
            JSONObject pack = packs.getJSONObject(index);
            JSONObject bean = new JSONObject(true);
            bean.put("id", pack.getString("id"));
            bean.put("name", pack.getString("name"));
            bean.put("image_url", picture(index, -1));
            JSONArray pictures = new JSONArray();
            JSONArray names = pack.getJSONArray("pictures");
            for (int n = 0; n < names.size(); n++) {
                JSONObject picture = new JSONObject(true);
                picture.put("image_url", picture(index, n));
                picture.put("name", names.getString(n));
                pictures.add(picture);
            }
            bean.put("emoticon_url", pictures);
            mine.add(bean);
            return new ApiServer.Ok("添加成功", bean);
        });
        s.route("UserApi/emoticonDetails", p -> {
            s.user(p);
            int index = pack(p.get("id"));
            JSONArray urls = new JSONArray();
            for (int n = 0; n < packs.getJSONObject(index).getJSONArray("pictures").size(); n++) {
                urls.add(picture(index, n));
            }
            return urls;
        });
        s.route("UserApi/addCollection", p -> {
            List<JSONObject> list = collectionsOf(s.user(p));
            int type = p.getInt("type", 0);
            String field = type == 1 ? "content" : type == 2 ? "img_url" : type == 3 ? "video_url" : null;
            if (field == null || !p.has(field)) {
                throw new ApiServer.Fail("收藏内容不能为空");
            }
            JSONObject item = new JSONObject(true);
            item.put("id", String.valueOf(++lastCollectionId));
            item.put("type", type);
            item.put("content", type == 1 ? p.get("content") : "");
            item.put("img_url", type == 2 ? p.get("img_url") : "");
            item.put("video_url", type == 3 ? p.get("video_url") : "");
            item.put("video_url_thumb", "");
            for (JSONObject post : s.circle.posts) {
                if (type == 3 && post.getString("community_video_url").equals(p.get("video_url"))) {
                    item.put("video_url_thumb", post.getString("community_video_thumb"));
                }
            }
            item.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            list.add(item);
            return new ApiServer.Ok("收藏成功", null);
        });
        s.route("UserApi/collectionList", p -> {
            List<JSONObject> list = collectionsOf(s.user(p));
            String keyword = p.get("keyword").trim();
            JSONArray found = new JSONArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (keyword.isEmpty() || list.get(i).getString("content").contains(keyword)) {
                    found.add(list.get(i));
                }
            }
            int from = (Math.max(p.getInt("p", 1), 1) - 1) * PAGE_SIZE;
            return new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size())));
        });
        s.route("UserApi/delCollection", p -> {
            if (!collectionsOf(s.user(p)).removeIf(item -> item.getString("id").equals(p.get("id")))) {
                throw new ApiServer.Fail("该收藏不存在");
            }
            return new ApiServer.Ok("删除成功", null);
        });
    }

    private JSONArray mine(JSONObject user) {
        return s.account.myEmoticons.computeIfAbsent(user.getString("user_id"), id -> new JSONArray());
    }

    private List<JSONObject> collectionsOf(JSONObject user) {
        return collections(user.getString("user_id"));
    }

    /** The favourites of this user, oldest first. */
    public List<JSONObject> collections(String userId) {
        return collections.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static int indexOf(JSONArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private int pack(String id) throws ApiServer.Fail {
        int index = indexOf(packs, id);
        if (index < 0) {
            throw new ApiServer.Fail("表情不存在");
        }
        return index;
    }

    /** How many users added this pack. */
    private int users(String id) {
        int count = 0;
        for (JSONArray mine : s.account.myEmoticons.values()) {
            count += indexOf(mine, id) >= 0 ? 1 : 0;
        }
        return count;
    }

    /** URL of picture n of pack index (-1: its icon), written into the OSS folder when missing. */
    private String picture(int index, int n) {
        String key = "emoticon/" + packs.getJSONObject(index).getString("id") + (n < 0 ? "" : "_" + n) + ".png";
        File file = new File(OSSClient.storageDir(), key);
        if (!file.isFile()) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int colour = COLOURS[(index + n + 1) % COLOURS.length];
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, colour);
                }
            }
            try {
                file.getParentFile().mkdirs();
                ImageIO.write(image, "png", file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return s.fileUrl(key);
    }
}
