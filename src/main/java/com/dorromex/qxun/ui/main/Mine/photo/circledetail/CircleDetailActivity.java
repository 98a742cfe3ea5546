/*
 * Shows one community post, identified by the "community_id" intent extra. The presenter loads it
 * and calls back showCircleDetail, which fills the header, like list, comment list, like/comment
 * popup, media body and delete button. After liking, unliking, adding or deleting a comment, each
 * presenter callback reloads the whole post, so showCircleDetail runs again. Comments are typed
 * into a hidden bar opened by updateEditTextBodyVisible, and mCommentId carries the comment being
 * replied to into addComment. Deleting the post is sent straight to the server and closes the
 * screen on success.
 */
package com.dorromex.qxun.ui.main.Mine.photo.circledetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;
import com.dorromex.qxun.ui.main.find.friendcircle.GSYVideoPlayerActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.adapter.NineGridViewClickAdapter;
import com.dorromex.qxun.ui.main.find.friendcircle.bean.ActionItem;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.DetailCommentDialog;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.widget.CommentListView;
import com.dorromex.qxun.widget.ExpandTextView;
import com.dorromex.qxun.widget.PraiseListView;
import com.dorromex.qxun.widget.SnsPopupWindow;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The presenter is attached in processLogic and detached in onDestroy; between those it delivers
 * the contract callbacks below.
 */
public class CircleDetailActivity extends BaseActivity implements CircleDetailContract.View {
    @BindView(R.id.headIv)
    RoundedImageView headIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.contentTv)
    ExpandTextView contentTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.snsBtn)
    ImageView snsBtn;
    @BindView(R.id.commentList)
    CommentListView commentList;
    @BindView(R.id.praiseListView)
    PraiseListView praiseListView;
    @BindView(R.id.digCommentBody)
    LinearLayout digCommentBody;
    @BindView(R.id.lin_dig)
    View lin_dig;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.layout_comment)
    LinearLayout layout_comment;
    CircleDetailContract.Presenter presenter;
    SnsPopupWindow snsPopupWindow;
    /**
     * Holds the latest loaded post. It is null until the first showCircleDetail call, and the send
     * button and popup read it.
     */
    CircleBean.CommunityBean circleItem;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.viewStub1)
    ViewStub viewStub1;
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    String userId;
    String nickname;
    /**
     * These flags are set by the stubs' inflate listeners. A ViewStub can be inflated only once,
     * and showCircleDetail runs on every reload.
     */
    boolean isInflate1 = false;
    boolean isInflate2 = false;
    /**
     * Holds the id of the comment being replied to, or null for a reply to the post itself.
     * updateEditTextBodyVisible clears it, so any reply target must be set after that call.
     */
    String mCommentId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_circledetail);
        ButterKnife.bind(this);
        setActivityTitle("详情");
        userId = AccountUtils.getUserId();
        nickname = AccountUtils.getUser().getNickname();
        // Resizing the window keeps the bottom comment bar visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void processLogic() {
        presenter = new CircleDetailPresenter(context);
        presenter.attachView(this);
        // Every later refresh re-reads this same extra to reload the post.
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Text is trimmed first, so input of only spaces counts as empty. It returns
                    // before hiding the bar, so the user can keep typing.
                    String commentContent = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(commentContent)) {
                        Toast.makeText(CircleDetailActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A null mCommentId sends a top-level comment; otherwise the comment is a
                    // reply to that comment.
                    presenter.addComment(circleItem.getCommunity_id(), commentContent, mCommentId);
                }
                // The bar is hidden as soon as the comment is sent. The keyboard itself is hidden
                // later in update2AddComment.
                layout_comment.setVisibility(View.GONE);
            }
        });
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isInflate1 = true;

            }
        });
        viewStub1.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isInflate2 = true;
            }
        });
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showCircleDetail(final CircleBean.CommunityBean circleItem) {
        // Stored so the send handler, which was registered before any data arrived, sees the
        // current post.
        this.circleItem = circleItem;
        String name = circleItem.getNickname();
        String headUrl = circleItem.getUser_logo();
        String content = circleItem.getCommunity_content();
        String ctime = circleItem.getCreate_time();
        boolean hasPraised;
        // These two flags choose the layout below: neither hides the whole like/comment area, and
        // each alone shows only its own list.
        if (circleItem.getLike().size() > 0) {
            hasPraised = true;
        } else {
            hasPraised = false;
        }
        boolean hasComments;
        if (circleItem.getComment().size() > 0) {
            hasComments = true;
        } else {
            hasComments = false;
        }
        //设置头像、昵称、内容、时间
        XImage.headImage(headIv, headUrl);
        nameTv.setText(name);
        //头像跳转
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("userId", circleItem.getUser_id());
                context.startActivity(intent);
            }
        });
        timeTv.setText(ctime);
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(UrlUtils.formatUrlString(content));
        }
        contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!hasPraised && !hasComments) {
            digCommentBody.setVisibility(View.GONE);
        } else {
            //处理点赞列表
            if (hasPraised) {
                praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // position indexes the like list captured with this post. A reload
                        // registers a new listener over the new list.
                        String sId = circleItem.getLike().get(position).getUser_id();
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("userId", sId);
                        startActivity(intent);
                    }
                });
                praiseListView.setDatas(circleItem.getLike());
                praiseListView.setVisibility(View.VISIBLE);
            } else {
                praiseListView.setVisibility(View.GONE);
            }
            // 处理评论列表
            if (hasComments) {
                commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        CircleBean.CommunityBean.Comment1 comment = circleItem.getComment().get(position);
                        // Tapping your own comment opens the comment dialog. Tapping someone
                        // else's opens the reply bar. The presenter cast holds because
                        // processLogic creates a CircleDetailPresenter.
                        if (AccountUtils.getUserId().equals(comment.getUser_id())) {
                            DetailCommentDialog dialog = new DetailCommentDialog(context, (CircleDetailPresenter) presenter, comment);
                            dialog.show();
                        } else {
                            // This call must come before the assignment, because it resets
                            // mCommentId to null.
                            updateEditTextBodyVisible();
                            mCommentId = comment.getCommunity_comment_id();
                        }
                    }
                });
                // A long press opens the dialog for any comment, whoever wrote it.
                commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {

                    @Override
                    public void onItemLongClick(int position) {
                        CircleBean.CommunityBean.Comment1 comment = circleItem.getComment().get(position);
                        DetailCommentDialog dialog = new DetailCommentDialog(context, (CircleDetailPresenter) presenter, comment);
                        dialog.show();
                    }
                });
                commentList.setDatas(circleItem.getComment());
                commentList.setVisibility(View.VISIBLE);
            } else {
                commentList.setVisibility(View.GONE);
            }
            //显示评论布局
            digCommentBody.setVisibility(View.VISIBLE);
        }
        //如果有赞和有评论
        lin_dig.setVisibility(hasPraised && hasComments ? View.VISIBLE : View.GONE);
        // A fresh popup is built on each reload, so its first item's title matches the post's
        // current like state. For example, sign "1" gives "取消" and the click handler then unlikes;
        // any other sign gives "赞" and the handler likes.
        snsPopupWindow = new SnsPopupWindow(this);
        if (circleItem.getSign().equals("1")) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(circleItem));
        snsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snsPopupWindow.showPopupWindow(view);
            }
        });
        // Type 1 carries images and type 2 a video; other types show no media. The flags stop a
        // reload from inflating a stub again, so the media body keeps what the first load built.
        switch (circleItem.getCommunity_type()) {
            case 1:
                if (!isInflate1) {
                    viewStub.setLayoutResource(R.layout.viewstub_imgbody1);
                    View imageBody = viewStub.inflate();
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    NineGridView nineGridView = imageBody.findViewById(R.id.custom_gridview);
                    nineGridView.setVisibility(View.VISIBLE);
                    // Each image URL serves as both the thumbnail and the full-size image.
                    for (String image : circleItem.getImages()) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(image);
                        info.setBigImageUrl(image);
                        imageInfo.add(info);
                    }
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(context, imageInfo);
                    nineGridView.setAdapter(adapter);
                    // The default ratio is 0.5. A single image instead uses width divided by
                    // height; for example, 800 and 400 give 2.0.
                    nineGridView.setSingleImageRatio(0.5f);
                    if (circleItem.getImages() != null) {
                        if (circleItem.getImages().size() == 1) {
                            nineGridView.setSingleImageRatio(Integer.parseInt(circleItem.getImages_width()) * 1.0f / Integer.parseInt(circleItem.getImages_height()));
                        }
                    }
                    // The image loader is set through a static method, so it applies to every
                    // NineGridView. Returning null from getCacheImage means no cached bitmap is
                    // offered.
                    NineGridView.setImageLoader(new NineGridView.ImageLoader() {
                        @Override
                        public void onDisplayImage(Context context, ImageView imageView, String url) {
                            XImage.loadImage(imageView, url);
                        }

                        @Override
                        public Bitmap getCacheImage(String url) {
                            return null;
                        }
                    });
                }
                break;
            case 2:
                if (!isInflate2) {
                    viewStub1.setLayoutResource(R.layout.viewstub_videobody);
                    View videoBody = viewStub1.inflate();
                    ImageView videoView = videoBody.findViewById(R.id.iv_photo);
                    // Only the thumbnail loads here. Tapping it opens the player with both the
                    // video URL and the thumbnail.
                    Glide.with(context).load(circleItem.getCommunity_video_thumb()).into(videoView);
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, GSYVideoPlayerActivity.class);
                            intent.putExtra("video_url", circleItem.getCommunity_video_url());
                            intent.putExtra("video_thumb", circleItem.getCommunity_video_thumb());
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Only the post's author sees the delete button.
        if (AccountUtils.getUserId().equals(circleItem.getUser_id())) {
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {//删除
                    new EaseAlertDialog(context, null, "确定要删除该动态？", null, new EaseAlertDialog.AlertDialogUser() {
                        @Override
                        public void onResult(boolean confirmed, Bundle bundle) {
                            if (confirmed) {
                                HttpParams params = new HttpParams();
                                params.put("token", AccountUtils.getUserToken());
                                params.put("community_id", circleItem.getCommunity_id());
                                // The post is deleted with the user's token and the post id. On
                                // success the server's info text is shown and the activity closes.
                                OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/Community/post_delete")//
                                        .params(params)//
                                        .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                                            @Override
                                            public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                                                ToastUtil.showToast(response.body().info + "");
                                                finish();
                                            }
                                        });
                            }
                        }
                    }, true).show();
                }
            }
        });
    }

    /**
     * Each update callback reloads the whole post instead of editing the lists in place. The UI is
     * then rebuilt by showCircleDetail.
     */
    @Override
    public void update2AddFavorite() {
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    @Override
    public void update2DeleteFavort() {
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    @Override
    public void update2DeleteComment(String commentId) {
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 addItem) {
        // The keyboard is hidden before the reload, since the bar was already hidden by the send
        // handler.
        hideSoftKeyboard(editText);
        presenter.articleDetail(getIntent().getStringExtra("community_id"));
    }

    /**
     * Opens the comment bar empty and as a top-level comment by clearing mCommentId. A caller
     * replying to a comment sets mCommentId afterwards.
     */
    public void updateEditTextBodyVisible() {
        mCommentId = null;
        layout_comment.setVisibility(View.VISIBLE);
        editText.requestFocus();
        editText.setText("");
        // Delay so the input field is laid out before the keyboard opens
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the UI thread.
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                // The timer fires once, and cancelling it ends its thread.
                timer.cancel();
            }
        }, 100);
        editText.requestFocus();
    }

    /**
     * 集中设置item点击
     */
    class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        /**
         * Like taps within 700 ms of the last accepted one are ignored. For example, with an
         * accepted tap at 1000, a tap at 1500 is dropped and one at 1800 is accepted, since 800 is
         * not below 700.
         */
        private long mLasttime = 0;
        private CircleBean.CommunityBean mCircleItem;

        public PopupItemClickListener(CircleBean.CommunityBean mCircleItem) {
            this.mCircleItem = mCircleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0://赞
                    if (System.currentTimeMillis() - mLasttime < 700) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        // The item title set in showCircleDetail decides the action: "赞" adds a
                        // like and any other title removes it.
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            presenter.addFavort(mCircleItem.getCommunity_id());
                        } else {
                            presenter.deleteFavort(mCircleItem.getCommunity_id());
                        }
                    }
                    break;
                // Opens the bar for a top-level comment, because updateEditTextBodyVisible leaves
                // mCommentId null.
                case 1://评论
                    if (presenter != null) {
                        updateEditTextBodyVisible();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
