// Part of the API server stand-in: the friend circle. Publishing a post; the posts are
// kept here for the feed, the post detail and the album to read. The feed (mine and my friends'
// posts, or one user's), a post's detail, likes, comments and replies, deleting a comment or a
// post, the interaction notices on my posts, and a user's profile with its like.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

public class CircleApi {

    /**
     * Every post, oldest first, with the fields of the app's CircleBean.CommunityBean: community_id,
     * user_id, community_content, community_type (0 text, 1 pictures, 2 video), photo (the keys as
     * sent), images (their URLs), images_width/height, community_video_url, community_video_thumb,
     * video_width/height (URLs and sizes), community_address, can_see (1 public, 0 private),
     * create_time ("yyyy-MM-dd HH:mm"), time (epoch seconds), like (the user_ids who liked it, in
     * order) and comment (community_comment_id, user_id, reply_user_id, comment_content,
     * create_time).
     */
    public final List<JSONObject> posts = new ArrayList<>();
    /**
     * Interaction notices, oldest first: id, to_user_id (the post's author), user_id (who liked or
     * commented), community_id, community_comment_id, type (1 comment, 2 like), content, add_time,
     * read (0/1).
     */
    public final List<JSONObject> notices = new ArrayList<>();
    /** "viewer/user/day": the viewer liked the user's profile on that day. */
    public final Set<String> profileLikes = new HashSet<>();

    private static final int PAGE_SIZE = 10;
    private final ApiServer s;
    private int lastId, lastCommentId, lastNoticeId;

    CircleApi(ApiServer s) {
        this.s = s;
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
            post.put("community_id", String.valueOf(++lastId));
            post.put("user_id", user.getString("user_id"));
            post.put("community_content", p.get("community_content"));
            post.put("community_type", !video.isEmpty() ? 2 : images.isEmpty() ? 0 : 1);
            post.put("photo", p.get("photo"));
            post.put("images", images);
            int[] picture = size(p.get("photo").split(",")[0].trim()), thumb = size(p.get("community_video_thumb"));
            post.put("images_width", String.valueOf(picture[0]));
            post.put("images_height", String.valueOf(picture[1]));
            post.put("community_video_url", s.fileUrl(video));
            post.put("community_video_thumb", s.fileUrl(p.get("community_video_thumb")));
            post.put("video_width", String.valueOf(thumb[0]));
            post.put("video_height", String.valueOf(thumb[1]));
            post.put("community_address", p.get("community_address"));
            post.put("can_see", p.getInt("can_see", 1));
            post.put("create_time", time(now));
            post.put("time", now / 1000);
            post.put("like", new JSONArray());
            post.put("comment", new JSONArray());
            posts.add(post);
            return new ApiServer.Ok("发布成功", post.getString("community_id"));
        });
        s.route("Community/get_community_list_1_1", p -> {
            JSONObject me = s.user(p);
            String owner = p.get("user_id");
            if (!owner.isEmpty() && !s.users.containsKey(owner)) {
                throw new ApiServer.Fail("该用户不存在");
            }
            JSONObject head = s.users.get(owner.isEmpty() ? me.getString("user_id") : owner);
            List<JSONObject> shown = new ArrayList<>();
            for (int i = posts.size() - 1; i >= 0; i--) {
                JSONObject post = posts.get(i);
                if (owner.isEmpty() ? inFeed(me, post) : owner.equals(post.getString("user_id")) && visible(me, post)) {
                    shown.add(post);
                }
            }
            JSONArray page = new JSONArray();
            int from = Math.max(0, (p.getInt("p", 1) - 1) * PAGE_SIZE);
            for (int i = from; i < Math.min(shown.size(), from + PAGE_SIZE); i++) {
                page.add(render(me, shown.get(i)));
            }
            JSONObject info = new JSONObject(true);
            for (String field : new String[]{"user_id", "nickname", "user_logo", "background_picture"}) {
                info.put(field, string(head, field));
            }
            JSONObject data = new JSONObject(true);
            data.put("user_info", info);
            data.put("community", page);
            return data;
        });
        s.route("Community/articleDetails", p -> render(s.user(p), visiblePost(s.user(p), p.get("community_id"))));
        s.route("CommunityLike/post_update", p -> {
            JSONObject me = s.user(p);
            JSONObject post = visiblePost(me, p.get("community_id"));
            String myId = me.getString("user_id");
            if (post.getJSONArray("like").remove(myId)) {
                removeNotices(n -> n.getIntValue("type") == 2 && n.getString("user_id").equals(myId)
                        && n.getString("community_id").equals(post.getString("community_id")));
                return new ApiServer.Ok("已取消", null);
            }
            post.getJSONArray("like").add(myId);
            notice(me, post, 2, "", "");
            return new ApiServer.Ok("点赞成功", null);
        });
        s.route("CommunityComment/post_update", p -> {
            JSONObject me = s.user(p);
            JSONObject post = visiblePost(me, p.get("community_id"));
            String content = p.get("comment_content").trim();
            if (content.isEmpty()) {
                throw new ApiServer.Fail("评论内容不能为空");
            }
            String replyTo = "";
            if (p.has("community_comment_id")) {
                JSONObject replied = comment(post, p.get("community_comment_id"));
                if (replied == null) {
                    throw new ApiServer.Fail("该评论已删除");
                }
                replyTo = replied.getString("user_id");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("community_comment_id", String.valueOf(++lastCommentId));
            comment.put("user_id", me.getString("user_id"));
            comment.put("reply_user_id", replyTo);
            comment.put("comment_content", content);
            comment.put("create_time", time(System.currentTimeMillis()));
            post.getJSONArray("comment").add(comment);
            notice(me, post, 1, content, comment.getString("community_comment_id"));
            return new ApiServer.Ok("评论成功", comment.getString("community_comment_id"));
        });
        s.route("CommunityComment/post_delete", p -> {
            JSONObject me = s.user(p);
            String id = p.get("community_comment_id");
            for (JSONObject post : posts) {
                JSONObject comment = comment(post, id);
                if (comment == null) {
                    continue;
                }
                if (!comment.getString("user_id").equals(me.getString("user_id"))) {
                    throw new ApiServer.Fail("只能删除自己的评论");
                }
                post.getJSONArray("comment").remove(comment);
                removeNotices(n -> id.equals(n.getString("community_comment_id")));
                return new ApiServer.Ok("删除成功", null);
            }
            throw new ApiServer.Fail("该评论不存在");
        });
        s.route("Community/post_delete", p -> {
            JSONObject me = s.user(p);
            JSONObject post = post(p.get("community_id"));
            if (post == null || !post.getString("user_id").equals(me.getString("user_id"))) {
                throw new ApiServer.Fail("只能删除自己的动态");
            }
            posts.remove(post);
            removeNotices(n -> n.getString("community_id").equals(post.getString("community_id")));
            return new ApiServer.Ok("删除成功", null);
        });
        s.route("Community/notice", p -> {
            String myId = s.user(p).getString("user_id");
            int unread = 0;
            String logo = "";
            for (JSONObject n : notices) {
                if (n.getString("to_user_id").equals(myId) && n.getIntValue("read") == 0) {
                    unread++;
                    logo = string(s.users.get(n.getString("user_id")), "user_logo");
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("count", String.valueOf(unread));
            data.put("notice_count", unread == 0 ? "" : String.valueOf(unread));
            data.put("user_logo", logo);
            data.put("new_logo", logo);
            return data;
        });
        s.route("Community/interactiveNews", p -> {
            String myId = s.user(p).getString("user_id");
            List<JSONObject> mine = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                if (notices.get(i).getString("to_user_id").equals(myId)) {
                    mine.add(notices.get(i));
                }
            }
            JSONArray page = new JSONArray();
            int from = Math.max(0, (p.getInt("p", 1) - 1) * PAGE_SIZE);
            for (int i = from; i < Math.min(mine.size(), from + PAGE_SIZE); i++) {
                JSONObject n = mine.get(i), post = post(n.getString("community_id"));
                JSONObject actor = s.users.get(n.getString("user_id"));
                n.put("read", 1);
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"id", "user_id", "community_id", "type", "content", "add_time"}) {
                    row.put(field, n.get(field));
                }
                row.put("nickname", string(actor, "nickname"));
                row.put("user_logo", string(actor, "user_logo"));
                row.put("community_content", post.getString("community_content"));
                row.put("img", post.getJSONArray("images").isEmpty() ? post.getString("community_video_thumb")
                        : post.getJSONArray("images").getString(0));
                page.add(row);
            }
            return page;
        });
        s.route("Community/delNotice", p -> {
            String myId = s.user(p).getString("user_id"), id = p.get("id");
            if (!removeNotices(n -> n.getString("to_user_id").equals(myId) && (id.isEmpty() || id.equals(n.getString("id"))))) {
                throw new ApiServer.Fail(id.isEmpty() ? "没有消息" : "该消息不存在");
            }
            return new ApiServer.Ok(id.isEmpty() ? "已清空" : "删除成功", null);
        });
        s.route("UserApi/getInfo", p -> {
            JSONObject me = s.user(p), user = null;
            for (JSONObject one : s.users.values()) {
                if (p.has("user_emchat_name") ? one.getString("user_emchat_name").equals(p.get("user_emchat_name"))
                        : one.getString("user_id").equals(p.get("user_id"))) {
                    user = one;
                }
            }
            if (user == null) {
                throw new ApiServer.Fail("该用户不存在");
            }
            JSONObject data = s.friend.profile(me, user, "");
            JSONArray pictures = new JSONArray();
            for (int i = posts.size() - 1; i >= 0 && pictures.size() < 4; i--) {
                JSONObject post = posts.get(i);
                if (post.getString("user_id").equals(user.getString("user_id")) && visible(me, post)) {
                    for (Object url : post.getJSONArray("images")) {
                        if (pictures.size() < 4) pictures.add(url);
                    }
                    if (post.getIntValue("community_type") == 2 && pictures.size() < 4) {
                        pictures.add(post.getString("community_video_thumb"));
                    }
                }
            }
            data.put("community_image", pictures);
            return data;
        });
        s.route("UserApi/ascstars", p -> {
            JSONObject me = s.user(p), user = s.users.get(p.get("user_id"));
            if (user == null) {
                throw new ApiServer.Fail("该用户不存在");
            }
            if (!"红色".equals(me.getString("level"))) {
                throw new ApiServer.Fail("您没有权限点赞");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            if (!profileLikes.add(me.getString("user_id") + "/" + user.getString("user_id") + "/" + day)) {
                throw new ApiServer.Fail("今天已经赞过了");
            }
            user.put("stars", user.getIntValue("stars") + 1);
            JSONObject data = new JSONObject(true);
            data.put("stars", user.getIntValue("stars"));
            return new ApiServer.Ok("点赞成功", data);
        });
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static String string(JSONObject object, String field) {
        String value = object == null ? null : object.getString(field);
        return value == null ? "" : value;
    }

    private JSONObject post(String id) {
        for (JSONObject post : posts) {
            if (post.getString("community_id").equals(id)) {
                return post;
            }
        }
        return null;
    }

    private static JSONObject comment(JSONObject post, String id) {
        for (Object one : post.getJSONArray("comment")) {
            if (((JSONObject) one).getString("community_comment_id").equals(id)) {
                return (JSONObject) one;
            }
        }
        return null;
    }

    private JSONObject visiblePost(JSONObject me, String id) throws ApiServer.Fail {
        JSONObject post = post(id);
        if (post == null || !visible(me, post)) {
            throw new ApiServer.Fail("该动态已删除");
        }
        return post;
    }

    /**
     * Whether the viewer may see the post: his own always; a private one (can_see 0) only he;
     * another's only when they are friends and its author does not keep him out ("不让他看").
     */
    public boolean visible(JSONObject me, JSONObject post) {
        String myId = me.getString("user_id"), author = post.getString("user_id");
        if (myId.equals(author)) {
            return true;
        }
        return post.getIntValue("can_see") == 1 && s.friends.get(myId).contains(author)
                && !s.friend.noLetSee.contains(author + "/" + myId);
    }

    /** The whole feed: visible posts, less those of friends whose circle he chose not to see ("不看他"). */
    private boolean inFeed(JSONObject me, JSONObject post) {
        return visible(me, post) && !s.friend.noSee.contains(me.getString("user_id") + "/" + post.getString("user_id"));
    }

    /** A post as CircleBean.CommunityBean reads it, for this viewer. */
    private JSONObject render(JSONObject me, JSONObject post) {
        JSONObject out = new JSONObject(true);
        out.putAll(post);
        JSONObject author = s.users.get(post.getString("user_id"));
        out.put("nickname", string(author, "nickname"));
        out.put("user_logo", string(author, "user_logo"));
        out.put("sign", post.getJSONArray("like").contains(me.getString("user_id")) ? "1" : "0");
        JSONArray likes = new JSONArray();
        for (Object id : post.getJSONArray("like")) {
            JSONObject like = new JSONObject(true);
            like.put("user_id", id);
            like.put("nickname", string(s.users.get(id), "nickname"));
            likes.add(like);
        }
        out.put("like", likes);
        JSONArray comments = new JSONArray();
        for (Object one : post.getJSONArray("comment")) {
            JSONObject comment = new JSONObject(true);
            comment.putAll((JSONObject) one);
            comment.put("nickname", string(s.users.get(comment.getString("user_id")), "nickname"));
            comment.put("reply_nickname", string(s.users.get(comment.getString("reply_user_id")), "nickname"));
            comments.add(comment);
        }
        out.put("comment", comments);
        return out;
    }

    /** Tells the post's author that someone else liked (2) or commented on (1) it. */
    private void notice(JSONObject me, JSONObject post, int type, String content, String commentId) {
        if (me.getString("user_id").equals(post.getString("user_id"))) {
            return;
        }
        JSONObject n = new JSONObject(true);
        n.put("id", String.valueOf(++lastNoticeId));
        n.put("to_user_id", post.getString("user_id"));
        n.put("user_id", me.getString("user_id"));
        n.put("community_id", post.getString("community_id"));
        n.put("community_comment_id", commentId);
        n.put("type", type);
        n.put("content", content);
        n.put("add_time", time(System.currentTimeMillis()));
        n.put("read", 0);
        notices.add(n);
    }

    private boolean removeNotices(java.util.function.Predicate<JSONObject> which) {
        boolean any = false;
        for (Iterator<JSONObject> it = notices.iterator(); it.hasNext(); ) {
            if (which.test(it.next())) {
                it.remove();
                any = true;
            }
        }
        return any;
    }

    /**
     * Width and height of the uploaded picture under the key (a post's first picture, a video's
     * thumbnail); 0 and 0 when there is none to read.
     */
    private static int[] size(String key) {
        try {
            BufferedImage image = ImageIO.read(new File(OSSClient.storageDir(), key));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }
}
