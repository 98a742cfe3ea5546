/*
 * Shows a paged feed of circle posts in a SuperRecyclerView: the global feed when the intent extra
 * "isfind" is "true" (the request then sends an empty user id), or else the feed of the "userId"
 * extra. Pages are asked of CirclePresenter through the refresh listener and the load-more
 * listener. The presenter answers through the update2 methods, which edit the shared list and pass
 * it to CircleAdapter, while p and loadType record which page was asked and whether the reply
 * replaces or extends the list. A bottom comment box keeps its target post and comment in fields
 * that the send button later gives to addComment. The push button opens a capture-or-pick dialog
 * or the new-message screen, and picker results go to PushCircleActivity or, for a background
 * photo, to an OSS upload, a profile update and a reload.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.model.EventBusMessage;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.adapter.CircleAdapter;
import com.dorromex.qxun.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.CameraActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.CustomAlertDialog;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.dorromex.qxun.util.ossoperator.OSSOperUtils;
import com.dorromex.qxun.util.utilcode.SizeUtils;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.dorromex.qxun.widget.DivItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view callbacks; every change to the feed goes through the single list
 * field and ends in a full notifyDataSetChanged on the adapter.
 */
public class FriendCircleActivity extends BaseActivity implements CircleContract.View {
    protected static final String TAG = "FriendCircleActivity";

    private CirclePresenter presenter;

    @BindView(R.id.iv_back_img)
    ImageView ivBackImg;
    @BindView(R.id.iv_push)
    ImageView iv_push;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.ll_top_bar)
    LinearLayout topBarView;
    @BindView(R.id.layout_push)
    LinearLayout layout_push;
    private LinearLayoutManager layoutManager;
    private CircleAdapter circleAdapter;
    private SuperRecyclerView recyclerView;
    /**
     * Page number last requested from the presenter; every refresh resets it to 1 and each
     * load-more request adds one before asking.
     */
    int p = 1;
    int countItem = 0;
    /**
     * Values for loadType: TYPE_PULLREFRESH makes update2loadData replace the list when p is 1,
     * and TYPE_UPLOADREFRESH makes it append the reply.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;

    /**
     * Target of the next comment. updateEditTextBodyVisible stores these fields only when it opens
     * the box, and the send button reads them; mCommentId and reply_nickname carry the comment
     * being replied to.
     */
    String mCircleId;
    String mCommentId;
    String reply_nickname;
    /**
     * userId is the feed owner taken from the intent, which may differ from the signed-in user;
     * token and nickname always belong to the signed-in account.
     */
    String userId;
    String token;
    String nickname;
    private EditText editText;
    /**
     * Index into list of the post being commented on; update2AddComment appends the new comment at
     * this index, so it must still point at the same post when the presenter answers.
     */
    int circlePosition;
    private TextView sendIv;

    private LinearLayout edittextbody;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * The one backing list shared by all update2 methods; the adapter is handed this same list
     * after each change.
     */
    List<CircleBean.CommunityBean> list = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_friendcircle);
        // The presenter exists before EventBus registration or the posted refresh, because every
        // load and every row action goes through it.
        presenter = new CirclePresenter(this);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; both subscriber methods run on the main
        // thread.
        EventBus.getDefault().register(this);
        initView();
        // This is posted so that refreshListener, which processLogic assigns, exists when it runs.
        // onRefresh itself resets p and loadType before asking.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                refreshListener.onRefresh();
                p = 1;
                loadType = TYPE_PULLREFRESH;
            }
        });
        // The push button shows only on the signed-in user's own feed, with the publish icon when
        // isfind is "true" and the new-message icon otherwise. A missing userId extra makes the
        // comparison false, so the button is hidden.
        if (AccountUtils.getUserId().equals(getIntent().getStringExtra("userId"))) {
            if ("true".equals(getIntent().getStringExtra("isfind"))) {
                iv_push.setImageDrawable(getResources().getDrawable(R.mipmap.pengyouquan_fabu));
            } else {
                iv_push.setImageDrawable(getResources().getDrawable(R.mipmap.icon_newmessage));
            }
            iv_push.setVisibility(View.VISIBLE);
        } else {
            iv_push.setVisibility(View.INVISIBLE);
        }
        // These fields are set after the refresh is posted; the posted runnable runs later on the
        // main thread, so onRefresh already sees userId and token.
        userId = getIntent().getStringExtra("userId");
        token = AccountUtils.getUserToken();
        nickname = AccountUtils.getUser().getNickname();
        // Returning true consumes the long press, so the click does not fire as well.
        layout_push.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(FriendCircleActivity.this, PushCircleActivity.class);
                // Type 0 is sent with no path or photo extra, unlike the picker results, which
                // send type 2 with a path or type 3 with a photo list.
                intent.putExtra("type", 0);
                startActivity(intent);
                return true;
            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView() {
        // The list is found by id here, not by ButterKnife binding, and the comment box views are
        // looked up later in processLogic.
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @OnClick({R.id.layout_push})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_push:
                // With isfind "true" the tap opens a dialog of three media sources; otherwise it
                // opens the new-message list. The return and the break end the method the same
                // way.
                if ("true".equals(getIntent().getStringExtra("isfind"))) {
                    CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.setTitle("选项");
                    dialog.addItem("拍照或视频", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // Capture needs storage, camera and microphone; RxPermissions emits
                            // one true only when all four are granted, and one false otherwise.
                            String[] permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO};
                            RxPermissions rxPermissions = new RxPermissions(FriendCircleActivity.this);
                            rxPermissions.request(permissions)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                Intent intent = new Intent(FriendCircleActivity.this, CameraActivity.class);
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.showShort("权限被禁止，无法使用");
                                            }
                                        }
                                    });

                        }
                    });
                    dialog.addItem("从相册选择照片", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // Up to 9 images, compressed and not cropped, come back under request
                            // code 188 in onActivityResult.
                            PictureSelector.create(FriendCircleActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(9)
                                    .enableCrop(false)
                                    .compress(true)
                                    .isCamera(false)
                                    .cropCompressQuality(60)
                                    .minimumCompressSize(200)
                                    .forResult(188);
                        }
                    });
                    dialog.addItem("从相册选择视频", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // A single video of at most 15 seconds comes back under request code 8
                            // in onActivityResult.
                            PictureSelector.create(FriendCircleActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .videoMaxSecond(15)
                                    .recordVideoSecond(15)
                                    .maxSelectNum(1)
                                    .enableCrop(false)
                                    .isCamera(false)
                                    .withAspectRatio(1, 1)
                                    .forResult(8);
                        }
                    });
                    dialog.show();
                    return;
                } else {
                    startActivity(new Intent(context, NewMessActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Field shared by the result branches; each branch assigns a new Intent before starting it.
     */
    Intent intent = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored; only RESULT_OK results are routed by request code, and an
        // unknown code does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    // Only the first entry is used, and the video picker is opened with
                    // maxSelectNum(1), so one entry is expected.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 视频
                    intent = new Intent(this, PushCircleActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("path", selectList.get(0).getPath());
                    startActivity(intent);
                    break;
                case 188:
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                    List<String> compressPath = new ArrayList<>();
                    for (LocalMedia localMedia : selectList1) {
                        // Compressed paths are sent because the image picker was opened with
                        // compress(true); picking three images gives a list of three paths.
                        compressPath.add(localMedia.getCompressPath());
                    }

                    intent = new Intent(this, PushCircleActivity.class);
                    intent.putExtra("type", 3);
                    // ArrayList implements Serializable, so the cast lets the whole path list
                    // travel as one extra.
                    intent.putExtra("photo", (Serializable) compressPath);
                    startActivity(intent);
                    break;
                // Only the first picked image is uploaded, and it becomes the user's background
                // picture.
                case 2://个人主页选择照片
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                    List<String> compressPath1 = new ArrayList<>();
                    for (LocalMedia localMedia : selectList2) {
                        compressPath1.add(localMedia.getCompressPath());
                    }
                    // The key is seconds since epoch and a random UUID, for example
                    // "photo/1700000000_<uuid>.jpg", so no two uploads share a key.
                    final String currentTime = System.currentTimeMillis() / 1000 + "_" + UUID.randomUUID();
                    // Uploads the compressed file to OSS under the generated key; the profile is
                    // changed only in onSuccess, by sending that same key as background_picture.
                    OSSOperUtils.newInstance(this).putObjectMethod("photo/" + currentTime + ".jpg", compressPath1.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("photo/" + currentTime + ".jpg");
                            HttpParams params = new HttpParams();
                            params.put("token", AccountUtils.getUserToken());
                            params.put("background_picture", "photo/" + currentTime + ".jpg");
                            OkGo.<String>post("https://api.example/Api/UserApi/editUserInfo").params(params).execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        // Status 1 means the server took the change, so the feed
                                        // reloads from page 1 and update2loadData sets the header
                                        // from getUser_info again. The server's info text is shown
                                        // whatever the status.
                                        if (jsonObject.getInt("status") == 1) {
                                            refreshListener.onRefresh();
                                            loadType = TYPE_PULLREFRESH;
                                        }
                                        ToastUtil.showToast(jsonObject.getString("info"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {

    }

    @Override
    protected void processLogic() {
        // While the comment box is open, a touch on the list closes it and is consumed, so that
        // touch neither scrolls nor reaches an item.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                    return true;
                } else {
                    return false;
                }
            }
        });
        // One listener serves the swipe gesture, the first load, the background-photo update and
        // the EventBus reload; isfind "true" asks for the global feed with an empty user id.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh starts again from page 1 and replaces the list.
                p = 1;
                loadType = TYPE_PULLREFRESH;
                if ("true".equals(getIntent().getStringExtra("isfind"))) {
                    presenter.get_community_list_1_1("", token, p);
                } else {
                    presenter.get_community_list_1_1(userId, token, p);
                }
            }
        };
        recyclerView.setRefreshListener(refreshListener);
        // scrollY sums dy from every scroll, giving the distance from the top. Past 271dp the bar
        // becomes colorPrimary with the dark back icon and a visible title; above that it is
        // transparent and the title is hidden.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = scrollY + dy;
                if (scrollY > SizeUtils.dp2px(271)) { // 滚过头部后显示标题栏
                    ivBackImg.setImageResource(R.mipmap.icon_back);
                    iv_push.setImageResource("true".equals(getIntent().getStringExtra("isfind")) ? R.mipmap.pengyouquan_fabu_n : R.mipmap.icon_newmessage);
                    topBarView.setBackgroundResource(R.color.colorPrimary);
                    titleTv.setTextColor(Color.parseColor("#333333"));
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    topBarView.setBackgroundResource(R.color.transparent);
                    ivBackImg.setImageResource(R.mipmap.navbar_back);
                    iv_push.setImageResource("true".equals(getIntent().getStringExtra("isfind")) ? R.mipmap.pengyouquan_fabu : R.mipmap.icon_newmessage);
                    titleTv.setVisibility(View.GONE);
                }

                // A scroll upward, or one with no vertical movement (dy equal to 0), hides the
                // load-more spinner.
                if (0 >= dy)
                    FriendCircleActivity.this.recyclerView.hideMoreProgress();
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while the list moves and resume when it stops, so images
                // load only when the list is at rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 没有滑动的时候
                    Glide.with(FriendCircleActivity.this).resumeRequests();
                } else {// 正在滑动的时候
                    Glide.with(FriendCircleActivity.this).pauseRequests();
                }
            }
        });
        // The adapter receives the feed owner's id and the same presenter instance as the
        // activity.
        circleAdapter = new CircleAdapter(this, userId);
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);
        edittextbody = (LinearLayout) findViewById(R.id.editTextBodyLl);
        editText = (EditText) findViewById(R.id.editText);
        sendIv = (TextView) findViewById(R.id.tv_send);
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only text shows a toast and leaves the box open; otherwise
                // addComment is sent and the box closes. Closing with GONE leaves the stored
                // target fields as they were, so update2AddComment still finds circlePosition.
                if (presenter != null) {
                    String content = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(FriendCircleActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    presenter.addComment(content, mCircleId, mCommentId, reply_nickname);
                }
                updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while the comment box is open only closes the box; repeats of a
        // held key and presses with the box hidden go to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, "", "", 0, "");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Running sum of every dy seen by onScrolled, starting at 0 when the activity is created.
     */
    private int scrollY = 0;

    @Override
    public void update2DeleteCircle(String circleId) {
        // Removes the posts whose community id equals circleId, then rebinds the whole list.
        for (int i = 0; i < list.size(); i++) {
            if (circleId.equals(list.get(i).getCommunity_id())) {
                list.remove(i);
            }
        }
        circleAdapter.setDatas(list);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Removes only the first comment with the matching id and returns; if none matches,
        // nothing changes and the adapter is not notified.
        List<CircleBean.CommunityBean.Comment1> comments = list.get(circlePosition).getComment();
        for (int i = 0; i < comments.size(); i++) {
            if (commentId.equals(comments.get(i).getCommunity_comment_id())) {
                comments.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 显示或隐藏评论框
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, String circleId, String commentId, int circlePosition, String reply_nickname) {
        // Opening stores the comment target and focuses the field; closing hides the keyboard and
        // ignores the other arguments.
        edittextbody.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            mCircleId = circleId;
            mCommentId = commentId;
            this.circlePosition = circlePosition;
            this.reply_nickname = reply_nickname;
            // The keyboard is shown after 100ms on a Timer thread, so requestFocus below has
            // already run. showSoftInput is called from that background thread, which then ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                    timer.cancel();
                }

            }, 100);
            editText.requestFocus();

        } else if (View.GONE == visibility) {
            hideSoftKeyboard(editText);
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        List<CircleBean.CommunityBean> likeItems = list;
        // Adds the signed-in user's like on this device and sets sign to "1" without fetching the
        // post again.
        likeItems.get(circlePosition).getLike().add(new CircleBean.CommunityBean.Like1(AccountUtils.getUserId(), nickname));
        likeItems.get(circlePosition).setSign("1");
        circleAdapter.setDatas(likeItems);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        List<CircleBean.CommunityBean> likeItems = list;
        List<CircleBean.CommunityBean.Like1> likeItems1 = likeItems.get(circlePosition).getLike();
        // Drops the signed-in user's like entries and sets sign to "0", again only on this device.
        for (int i = 0; i < likeItems1.size(); i++) {
            if (AccountUtils.getUserId().equals(likeItems1.get(i).getUser_id())) {
                likeItems1.remove(i);
            }
        }
        likeItems.get(circlePosition).setSign("0");
        circleAdapter.setDatas(likeItems);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(CircleBean.CommunityBean.Comment1 addItem) {
        List<CircleBean.CommunityBean> commentsItems = list;
        List<CircleBean.CommunityBean.Comment1> comment1s = commentsItems.get(circlePosition).getComment();
        comment1s.add(addItem);
        commentsItems.get(circlePosition).setComment(comment1s);
        circleAdapter.setDatas(commentsItems);
        circleAdapter.notifyDataSetChanged();
        editText.setText(null);
    }

    /**
     * Set before each request; it is 0 until the first one, and a reply seen then leaves the list
     * alone but still updates the header.
     */
    int loadType = 0;

    @Override
    public void update2loadData(CircleBean circleBean) {
        // A refresh reply on page 1 replaces the list and a load-more reply is appended. For
        // example, after pages 1 and 2 of ten posts each the list holds twenty, and a pull to
        // refresh brings it back to the ten from page 1.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            if (p == 1) {
                list.clear();
                list.addAll(circleBean.getCommunity());
            }
            circleAdapter.setDatas(list);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            list.addAll(circleBean.getCommunity());
            circleAdapter.setDatas(list);
        }
        circleAdapter.setHead(circleBean.getUser_info());
        circleAdapter.notifyDataSetChanged();
        // The more listener is set again after each reply, with threshold 1; each trigger adds one
        // to p and asks for that page with the same feed choice as onRefresh.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                loadType = TYPE_UPLOADREFRESH;
                p++;
                if ("true".equals(getIntent().getStringExtra("isfind"))) {
                    presenter.get_community_list_1_1("", token, p);
                } else {
                    presenter.get_community_list_1_1(userId, token, p);
                }
            }
        }, 1);
    }

    @Override
    protected void onDestroy() {
        // The presenter is recycled before the superclass teardown, and the EventBus subscription
        // ends last.
        if (presenter != null) presenter.recycle();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Event event) {
        p = 1;
        refreshListener.onRefresh();
        loadType = TYPE_PULLREFRESH;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusMessage eventBusMessage) {
        // The code picks the screen to open, and data is cast to String as the user id or group
        // id; other codes are ignored.
        int code = eventBusMessage.getCode();
        String msg = (String) eventBusMessage.getData();
        switch (code) {
            case 1314816:
                Intent intent1 = new Intent(this, UserInfoActivity.class);
                intent1.putExtra("userId", msg);
                startActivity(intent1);
                break;
            case 1314817:
                Intent intent = new Intent(this, GroupSimpleDetailActivity.class);
                intent.putExtra("groupId", msg);
                startActivity(intent);
                break;
        }
    }
}
