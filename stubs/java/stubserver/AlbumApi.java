// Part of the API server stand-in: my album. It reads the friend circle's posts
// (CircleApi.posts): type 0 lists my picture posts, type 1 my video posts, newest first, a page
// of ten at a time. Each entry is one post, labelled with its day ("yyyy-MM-dd"), as the app's
// PhotoBean (community_id, create_time, community_image) and VideoBean (community_id,
// create_time, community_video_url, community_video_thumb) read them.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AlbumApi {

    private static final int PAGE_SIZE = 10;

    AlbumApi(ApiServer s) {
        s.route("UserApi/photoAlbum", p -> {
            String me = s.user(p).getString("user_id");
            int type = p.getInt("type", 0);
            JSONArray mine = new JSONArray();
            for (int i = s.circle.posts.size() - 1; i >= 0; i--) {
                JSONObject post = s.circle.posts.get(i);
                if (me.equals(post.getString("user_id")) && post.getIntValue("community_type") == (type == 1 ? 2 : 1)) {
                    mine.add(entry(post, type));
                }
            }
            int from = (Math.max(p.getInt("p", 1), 1) - 1) * PAGE_SIZE;
            return new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size())));
        });
    }

    private static JSONObject entry(JSONObject post, int type) {
        JSONObject entry = new JSONObject(true);
        entry.put("community_id", post.getString("community_id"));
        entry.put("create_time", post.getString("create_time").substring(0, 10));
        if (type == 1) {
            entry.put("community_video_url", post.getString("community_video_url"));
            entry.put("community_video_thumb", post.getString("community_video_thumb"));
        } else {
            entry.put("community_image", post.getJSONArray("images"));
        }
        return entry;
    }
}
