// Part of the API server stand-in: the friend circle. Publishing a post (issue 8); the posts are
// kept here for the feed, the post detail and the album to read.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CircleApi {

    /**
     * Every post, oldest first, with the fields of the app's CircleBean.CommunityBean: community_id,
     * user_id, community_content, community_type (0 text, 1 pictures, 2 video), photo (the keys as
     * sent), images (their URLs), images_width/height, community_video_url, community_video_thumb,
     * video_width/height (URLs and sizes), community_address, can_see (1 public, 0 private),
     * create_time ("yyyy-MM-dd HH:mm"), time (epoch seconds), like and comment ([]).
     */
    public final List<JSONObject> posts = new ArrayList<>();

    CircleApi(ApiServer s) {
        s.route("Community/post_update", p -> {
            JSONObject user = s.user(p);
            String video = p.get("community_video_url");
            JSONArray images = new JSONArray();
            for (String key : p.get("photo").split(",")) {
                if (!key.trim().isEmpty()) images.add(s.fileUrl(key.trim()));
            }
            if (p.get("community_content").isEmpty() && images.isEmpty() && video.isEmpty()) {
                throw new ApiServer.Fail("请输入内容");
            }
            long now = System.currentTimeMillis();
            JSONObject post = new JSONObject(true);
            post.put("community_id", String.valueOf(posts.size() + 1));
            post.put("user_id", user.getString("user_id"));
            post.put("community_content", p.get("community_content"));
            post.put("community_type", !video.isEmpty() ? 2 : images.isEmpty() ? 0 : 1);
            post.put("photo", p.get("photo"));
            post.put("images", images);
            post.put("images_width", "0");
            post.put("images_height", "0");
            post.put("community_video_url", s.fileUrl(video));
            post.put("community_video_thumb", s.fileUrl(p.get("community_video_thumb")));
            post.put("video_width", "0");
            post.put("video_height", "0");
            post.put("community_address", p.get("community_address"));
            post.put("can_see", p.getInt("can_see", 1));
            post.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now)));
            post.put("time", now / 1000);
            post.put("like", new JSONArray());
            post.put("comment", new JSONArray());
            posts.add(post);
            return new ApiServer.Ok("发布成功", post.getString("community_id"));
        });
    }
}
