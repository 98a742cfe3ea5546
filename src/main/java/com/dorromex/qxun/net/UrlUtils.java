/*
 * Holds the server endpoint URLs as string constants, each formed by appending a path to the
 * APIHTTP base, plus one helper that makes links and mobile-style phone numbers inside a piece of
 * text clickable. Callers read the constants directly; they are computed once when the class
 * loads. formatUrlString scans the text twice, first for links and then for 11-digit numbers. Over
 * each match it lays a SpannableClickable that opens a view intent or the dialer when tapped.
 */
package com.dorromex.qxun.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.dorromex.qxun.ui.main.find.friendcircle.spannable.SpannableClickable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static-only holder with no instance state, so every member is reached through the class name.
 */
public class UrlUtils {
    /**
     * Base for every endpoint below, since each constant concatenates this value with its path, so
     * changing the host here moves all of them at once.
     */
    public static final String APIHTTP = "https://api.chatservice.example";

    // 聊天
    public static final String getUserinfo = APIHTTP + "/Api/UserApi/getUserinfo";
    // 添加账单
    public static final String add_account = APIHTTP + "/Api/UserApi/editUserAccount";
    // 我的账单列表
    public static final String list_account = APIHTTP + "/Api/UserApi/getUserAccount";
    // 删除我的账单
    public static final String del_account= APIHTTP + "/Api/UserApi/delAccount";
    // 提现
    public static final String bill_cash = APIHTTP + "/Api/UserApi/withdrawCash";
    // 用户的朋友信息
    public static final String get_user_friend_list =APIHTTP + "/Api/FriendsApi/getUserFriendList";
    // 获取验证码
    public static final String getcode =APIHTTP + "/Api/PublicApi/smsCode";
    // 注册
    public static final String register =APIHTTP + "/Api/PublicApi/register";
    // 登陆
    public static final String login =APIHTTP + "/Api/PublicApi/login";
    // 找回密码效验
    public static final String checkpwd = APIHTTP + "/Api/PublicApi/findPwdSave";
    // 关于我们
    public static final String about = APIHTTP + "/Home/Index/about";

    /**
     * Lives under the /Home/Index prefix like about, not under /Api.
     */
    public static final String aboutHongBaoYouXi = APIHTTP + "/Home/Index/aboutKouHai";
    // 新增朋友圈动态
    public static final String post_update_dongtai = APIHTTP+"/Api/Community/post_update";
    // 删除动态
    public static final String post_delete_dongtai = APIHTTP+"/Api/Community/post_delete";
    // 添加评论
    public static final String post_update_pinglun = APIHTTP + "/Api/CommunityComment/post_update";
    // 删除评论
    public static final String post_delete_pinglun = APIHTTP + "/Api/CommunityComment/post_delete";
    // 执行点赞
    public static final String post_update_zan = APIHTTP + "/Api/CommunityLike/post_update";
    // 发起群聊
    public static final String post_update_group = APIHTTP + "/Api/Group/post_update_group";
    // 联系人
    public static final String people_list = APIHTTP + "/Api/Group/people_list";
    // 申请添加好友
    public static final String submitApply = APIHTTP + "/Api/FriendsApi/submitApply";
    // 新的朋友
    public static final String get_apply_friends_list = APIHTTP + "/Api/FriendsApi/getNewFriendList";
    /**
     * Holds the same URL as get_apply_friends_list, so editing one path does not update the other.
     */
    public static final String getNewFriendList = APIHTTP + "/Api/FriendsApi/getNewFriendList";
    //二维码地址
    public static final String getQrCode = APIHTTP + "/Api/Group/getQrCode";

    // 审核提交接口
    public static final String submitVerifyInfo = APIHTTP + "/Api/UserVerifyApi/submitVerifyInfo ";
    /**
     * Shares the /Api/UserVerifyApi prefix with submitVerifyInfo and getVerifyInfo.
     */
    public static final String checkUserVerify = APIHTTP + "/Api/UserVerifyApi/checkUserVerify";
    public static final String getVerifyInfo = APIHTTP + "/Api/UserVerifyApi/getVerifyInfo";
    // 我的红包记录、用户明细
    public static final String gift_records = APIHTTP + "/Api/GiftApi/myGift";


    // 回复好友申请入口
    public static final String reviewed_friends = APIHTTP + "/Api/FriendsApi/doHandleApply";
    // 资金类型  ==》 红包和积分
    public static final String get_money_good = APIHTTP + "/Api/Goods/get_money_good ";
    // 获取我的积分信息
    public static final String get_my_balance = APIHTTP + "/Api/UserApi/myWallet";
    // 打赏
    public static final String reward = APIHTTP + "/Api/Group/reward";
    /**
     * Shares the /Api/Group prefix with reward above.
     */
    public static final String rewardPeople = APIHTTP + "/Api/Group/rewardPeople ";
    // 获取盆友圈朋友动态列表
    public static final String get_community_list_1_1 = APIHTTP + "/Api/Community/get_community_list_1_1";
    // 获取群聊界面数据
    public static final String get_group_info = APIHTTP + "/Api/Group/get_group_info";
    //  修改个人信息（如：用户名，头像，简介，地址等...）
    public static final String editUserInfo = APIHTTP + "/Api/UserApi/editUserInfo";
    //  获取版本信息
    public static final String checkUpdate = APIHTTP + "/Api/PublicApi/checkVersionUp";

    /**
     * Uses the same /Api/FriendsApi prefix as submitApply and delFriend.
     */
    public static final String searchUser = APIHTTP + "/Api/FriendsApi/searchUser";
    // 修删除好友
    public static final String delFriend = APIHTTP + "/Api/FriendsApi/delFriends";
    // 生成群聊
    public static final String applyGroup = APIHTTP + "/Api/Group/applyGroup";

    // 找回密码
    public static final String findPwdSave = APIHTTP + "/Api/PublicApi/findPwdSave";

    // 设置群保护
    public static final String setGroupProtection = APIHTTP + "/Api/Group/setGroupProtection";
    /**
     * From here the constants carry no comments of their own, so the path is the only description;
     * their grouping follows the path prefix.
     */
    public static final String get_push_list = APIHTTP + "/Api/UserApi/getSysMsgList";
    public static final String report = APIHTTP + "/Api/UserApi/report";
    /**
     * Ends with "/id/", so anything appended fills the id segment, e.g. push_history_id + 42 gives
     * ".../Home/Index/pushDetail/id/42".
     */
    public static final String push_history_id = APIHTTP + "/Home/Index/pushDetail/id/";
    /**
     * Same URL as add_account; likewise delAccount matches del_account, and myAccountList matches
     * list_account.
     */
    public static final String addAccount = APIHTTP + "/Api/UserApi/editUserAccount";
    public static final String delAccount = APIHTTP + "/Api/UserApi/delAccount";
    public static final String getAccountDetails = APIHTTP + "/Api/UserApi/getAccountDetails";
    public static final String myAccountList = APIHTTP + "/Api/UserApi/getUserAccount";
    public static final String dian_zan = APIHTTP + "/Api/UserApi/ascstars";
    public static final String doalipay = APIHTTP + "/Api/Alipay/doalipay"; //ali
    public static final String dopay = APIHTTP + "/Api/Wxpay/dopay";    //wechat


    public static final String emoticonList = APIHTTP + "/Api/UserApi/emoticonList";
    public static final String emoticonDetails = APIHTTP + "/Api/UserApi/emoticonDetails";
    public static final String addEmoticon = APIHTTP + "/Api/UserApi/addEmoticon";
    public static final String myAddedEmojiion = APIHTTP + "/Api/UserApi/myEmoticonList";
    /**
     * Differs from getUserinfo only by letter case, yet it points to /getInfo, a different path,
     * so the two are not interchangeable.
     */
    public static final String getUserInfo = APIHTTP + "/Api/UserApi/getInfo";
    public static final String collectEmjion = APIHTTP + "/Api/UserApi/collectionEmoticon";
    public static final String myCollectedEmjion = APIHTTP + "/Api/UserApi/myCollectionEmoticon";

    /**
     * isShowContactDot on the next line holds this exact URL.
     */
    public static final String haveNewApplyGroupRecord = APIHTTP+"/Api/Group/haveNewApplyGroupRecord";
    public static final String isShowContactDot = APIHTTP+"/Api/Group/haveNewApplyGroupRecord";

    /**
     * Unlike its neighbours, this path has no /Api segment and starts at /Group/group.
     */
    public static final String searchGroup = APIHTTP+"/Group/group/searchGroup";


    public static final String crowd_List = APIHTTP+"/Api/Group/crowd_List";

    public static final String setFriendsRemarks = APIHTTP+"/Api/FriendsApi/setFriendsRemarks";

    /**
     * Same URL as get_user_friend_list.
     */
    public static final String getFriendList = APIHTTP+"/Api/FriendsApi/getUserFriendList";

    public static final String commonGroups = APIHTTP+"/Api/Group/commonGroups";

    /**
     * Same method names as the Community and CommunityComment post_update/post_delete endpoints,
     * but under /Api/Group.
     */
    public static final String post_update = APIHTTP+"/Api/Group/post_update";
    public static final String post_delete = APIHTTP+"/Api/Group/post_delete";

    public static final String photoAlbum = APIHTTP+"/Api/UserApi/photoAlbum";

    public static final String screenShot = APIHTTP+"/Api/PublicApi/screenShot";

    public static final String editPayPwd = APIHTTP+"/Api/UserApi/editPayPwd";
    public static final String feedback = APIHTTP + "/Api/UserApi/feedback";

    public static final String searchByMobileList = APIHTTP + "/Api/UserApi/searchByMobileList";

    public  static final String delCollection = APIHTTP + "/Api/UserApi/delCollection";
    public  static final String collectionList = APIHTTP + "/Api/UserApi/collectionList";
    public  static final String addCollection = APIHTTP + "/Api/UserApi/addCollection";
    //删除成员
    public  static final String deleteGroupMember = APIHTTP + "/Api/Group/deleteGroupMember";

    //群主、管理员设置
    public  static final String addDelManager = APIHTTP + "/Api/Group/addDelManager";

    public  static final String transferAccounts = APIHTTP + "/Api/Payment/transferAccounts";

    //充值说明
    public  static final String rechargeDescription = APIHTTP + "/Home/index/rechargeDescription";

    //ios审核接口
    public static final String ioschecks =  APIHTTP + "/Home/Index/ioschecks";
    //礼品赠送(成功返回领取id)
    public static final String give_gift = APIHTTP+"/Api/GiftApi/give_gift";

    //获取礼品信息
    public static final String gift_childlist = APIHTTP+"/Api/GiftApi/gift_childlist";

    //获取领取信息
    public static final String click_gift = APIHTTP+"/Api/GiftApi/click_gift";

    public static final String presentation = APIHTTP+"/Home/index/presentation";

    //邀请
    public static final String inviteMobile = APIHTTP+"/Api/UserApi/inviteMobile ";

    public static final String setCircleQulity = APIHTTP+"/Api/Community/communityPermissionSet";


    //黑名单操作
    public static final String addBlackList = APIHTTP+"/Api/BlackListApi/addBlackList ";

    public static final String blackList = APIHTTP+"/Api/BlackListApi/blackList ";

    public static final String removeBlackList = APIHTTP+"/Api/BlackListApi/removeBlackList ";

    public static final String copyGroup = APIHTTP+"/Api/Group/copyGroup";

    //退出账号
    public static final String exitLogon = APIHTTP + "/Api/UserApi/logout";
    //顶帖
    public static final String interactiveNews = APIHTTP + "/Api/Community/interactiveNews";

    //删除发送的帖子
    public static final String delNotice = APIHTTP + "/Api/Community/delNotice";

    public static final String blockedGroupNotifications = APIHTTP+"/Api/Group/blockedGroupNotifications";

    public static final String notice = APIHTTP+"/Api/Community/notice";

    public static final String articleDetail = APIHTTP+"/Api/Community/articleDetails";

    public static final String totalGag = APIHTTP+"/Api/Group/totalGag";
    public static final String groupTransfer = APIHTTP+"/Api/Group/groupTransfer";
    public static final String inviteFriends = APIHTTP+"/Api/Group/inviteFriends";
    public static final String auditMember = APIHTTP+"/Api/Group/auditMember";
    public static final String groupMemberList = APIHTTP+"/Api/Group/groupMemberList";
    public static final String getGroupMemberList = APIHTTP+"/Api/Group/getGroupMemberList";
    public static final String quitGroup = APIHTTP+"/Api/Group/quitGroup ";

    public static final String group = APIHTTP+"/Api/Group/myGroups";
    /**
     * Returns a new builder holding comment's text, with a clickable span over every link match
     * and every phone match. Null or empty input yields an empty builder with no spans.
     */
    public static SpannableStringBuilder formatUrlString(String comment) {
        // Assigned on both branches below, and then returned.
        SpannableStringBuilder spanableInfo;
        // TextUtils.isEmpty treats null the same as "", so a null comment never reaches the
        // builder constructor or the matchers.
        if (!TextUtils.isEmpty(comment)) {
            spanableInfo = new SpannableStringBuilder(comment);
            try {
                Pattern p = Pattern.compile("(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
                Matcher m = p.matcher(comment);

                // find() advances past each match, so every non-overlapping link in the text gets
                // its own span.
                while (m.find()) {
                    // Captured as a final local so that each anonymous span keeps the URL of its
                    // own match.
                    final String url = m.group();
                    if (!TextUtils.isEmpty(url)) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the
                        // match out of the span.
                        spanableInfo.setSpan(new SpannableClickable() {
                            @Override
                            public void onClick(View widget) {
                                // The span parses the URL only on tap, not while the text is
                                // scanned.
                                Uri uri = Uri.parse(url);
                                Context context = widget.getContext();
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Tags the view intent with this app's package name as the browser
                                // application id, which lets a browser reuse the window it opened
                                // for this app.
                                intent.putExtra(Browser.EXTRA_APPLICATION_ID,
                                        context.getPackageName());
                                context.startActivity(intent);
                            }
                        }, m.start(), m.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }


                // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. For
                // example "13812345678" matches, while "12812345678" does not.
                Pattern pattern = Pattern
                        .compile("[1][34578][0-9]{9}");
                Matcher matcher = pattern.matcher(comment);
                // Runs over the original comment string, not the builder, so links and numbers are
                // found independently and their spans can overlap.
                while (matcher.find()) {
                    final String phone = matcher.group();
                    if (!TextUtils.isEmpty(phone)) {
                        spanableInfo.setSpan(new SpannableClickable() {
                            @Override
                            public void onClick(View widget) {
                                Context context = widget.getContext();
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phone));
                                // Lets the dialer start even when the widget's context is not an
                                // Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }, matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
            } catch (Exception e) {
                // On any exception the stack trace is printed and the builder is returned, keeping
                // whatever spans were set before the failure.
                e.printStackTrace();
            }
        } else {
            // Empty builder, so callers always get a non-null result.
            spanableInfo = new SpannableStringBuilder();
        }
        return spanableInfo;
    }
}
