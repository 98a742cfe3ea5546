/*
 * Models the friend-circle list response as one header user plus a list of posts. Each post
 * carries its own likes and comments as nested classes. The header and all lists start as empty
 * objects rather than null, so a fresh CircleBean can be read without null checks; passing null to
 * a setter undoes that. Getters return the lists themselves, so a caller that adds a like or
 * comment through getLike() or getComment() changes the bean in place.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈列表（Community/get_community_list_1_1）：头部的用户信息和动态列表；动态详情读其中的 CommunityBean。
 */
public class CircleBean {
    /**
     * Starts as an empty UserInfoBean, so getUser_info() is non-null unless setUser_info(null) is
     * called.
     */
    private UserInfoBean user_info = new UserInfoBean();
    /**
     * Starts empty; getCommunity() returns this same list, not a copy.
     */
    private List<CommunityBean> community = new ArrayList<>();

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<CommunityBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityBean> community) {
        this.community = community;
    }

    /** 朋友圈头部：背景图、头像、昵称 */
    public static class UserInfoBean {
        /**
         * All four header strings start empty rather than null, so a header missing a value shows
         * blank text instead of failing on null.
         */
        private String user_id = "";
        private String nickname = "";
        private String user_logo = "";
        private String background_picture = "";

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public String getBackground_picture() {
            return background_picture;
        }

        public void setBackground_picture(String background_picture) {
            this.background_picture = background_picture;
        }
    }

    /** 一条动态 */
    public static class CommunityBean {
        /**
         * Unlike the header fields, these strings have no initial value and stay null until set.
         */
        private String community_id;
        private String user_id;
        private String nickname;
        private String user_logo;
        private String community_content;
        /** 0 文字，1 图片，2 视频 */
        private int community_type;
        /**
         * Kept as the string received; this class neither parses nor formats it.
         */
        private String create_time;
        private String community_address;
        /** "1" 我已赞过 */
        private String sign = "0";
        /**
         * Starts empty, so a post without images can be iterated with no null check.
         */
        private List<String> images = new ArrayList<>();
        /**
         * Image and video sizes are stored as strings; any conversion to numbers is left to the
         * code that lays them out.
         */
        private String images_width;
        private String images_height;
        private String community_video_url;
        private String community_video_thumb;
        private String video_width;
        private String video_height;
        /**
         * Likes and comments start as empty lists and are returned by reference, so adding a Like1
         * to getLike() updates this post directly.
         */
        private List<Like1> like = new ArrayList<>();
        private List<Comment1> comment = new ArrayList<>();

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public String getCommunity_content() {
            return community_content;
        }

        public void setCommunity_content(String community_content) {
            this.community_content = community_content;
        }

        /**
         * The field is an int, so a post whose type was never set reads 0, the same code as a text
         * post.
         */
        public int getCommunity_type() {
            return community_type;
        }

        public void setCommunity_type(int community_type) {
            this.community_type = community_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCommunity_address() {
            return community_address;
        }

        public void setCommunity_address(String community_address) {
            this.community_address = community_address;
        }

        /**
         * The field starts as "0", so a post never given this value reads as not liked; compare it
         * with "1" as text.
         */
        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * Stores the given list object without copying, so later changes to the caller's list show
         * up here; passing null drops the empty-list default.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getImages_width() {
            return images_width;
        }

        public void setImages_width(String images_width) {
            this.images_width = images_width;
        }

        public String getImages_height() {
            return images_height;
        }

        public void setImages_height(String images_height) {
            this.images_height = images_height;
        }

        public String getCommunity_video_url() {
            return community_video_url;
        }

        public void setCommunity_video_url(String community_video_url) {
            this.community_video_url = community_video_url;
        }

        public String getCommunity_video_thumb() {
            return community_video_thumb;
        }

        public void setCommunity_video_thumb(String community_video_thumb) {
            this.community_video_thumb = community_video_thumb;
        }

        public String getVideo_width() {
            return video_width;
        }

        public void setVideo_width(String video_width) {
            this.video_width = video_width;
        }

        public String getVideo_height() {
            return video_height;
        }

        public void setVideo_height(String video_height) {
            this.video_height = video_height;
        }

        public List<Like1> getLike() {
            return like;
        }

        /**
         * Passing null makes getLike() return null, losing the empty-list default; the same holds
         * for setComment.
         */
        public void setLike(List<Like1> like) {
            this.like = like;
        }

        public List<Comment1> getComment() {
            return comment;
        }

        public void setComment(List<Comment1> comment) {
            this.comment = comment;
        }

        /** 一条评论；回复时带被回复人 */
        public static class Comment1 {
            /**
             * Comment fields have no defaults and stay null until set by a constructor or setter.
             */
            private String community_comment_id;
            private String user_id;
            private String reply_user_id;
            private String reply_nickname;
            private String comment_content;
            private String nickname;
            private String create_time;

            /**
             * Leaves every field null, to be filled through the setters.
             */
            public Comment1() {
            }

            /**
             * Takes the seven values in field order; all are strings, so swapping reply_user_id
             * and user_id, or nickname and reply_nickname, still compiles but stores commenter and
             * replied-to user the wrong way round.
             */
            public Comment1(String community_comment_id, String user_id, String reply_user_id, String reply_nickname,
                            String comment_content, String nickname, String create_time) {
                this.community_comment_id = community_comment_id;
                this.user_id = user_id;
                this.reply_user_id = reply_user_id;
                this.reply_nickname = reply_nickname;
                this.comment_content = comment_content;
                this.nickname = nickname;
                this.create_time = create_time;
            }

            public String getCommunity_comment_id() {
                return community_comment_id;
            }

            public void setCommunity_comment_id(String community_comment_id) {
                this.community_comment_id = community_comment_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getReply_user_id() {
                return reply_user_id;
            }

            public void setReply_user_id(String reply_user_id) {
                this.reply_user_id = reply_user_id;
            }

            public String getReply_nickname() {
                return reply_nickname;
            }

            public void setReply_nickname(String reply_nickname) {
                this.reply_nickname = reply_nickname;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        /** 一个赞 */
        public static class Like1 {
            /**
             * Both fields stay null when built with the no-argument constructor.
             */
            private String user_id;
            private String nickname;

            public Like1() {
            }

            /**
             * Takes user_id first, then nickname; both are strings, so swapped arguments compile
             * but store the wrong values.
             */
            public Like1(String user_id, String nickname) {
                this.user_id = user_id;
                this.nickname = nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
