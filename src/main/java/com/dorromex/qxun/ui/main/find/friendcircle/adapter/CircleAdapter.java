/*
 * Feeds a RecyclerView with one header row followed by friend-circle posts from the inherited
 * datas list, so adapter position 0 is the header and position p maps to datas index p-1.
 * getItemViewType sorts each row into header, image post (view type 2) or video post (view type
 * 3), onCreateViewHolder builds the matching holder, and onBindViewHolder fills it and wires its
 * clicks. The header shows the circle owner's profile and, on the signed-in user's own circle,
 * asks the server for a notice count to show a new-message bar. Post rows route delete, comment,
 * reply and like actions to the CirclePresenter set through setCirclePresenter, and several
 * handlers check that it has been set before using it.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.net.JsonCallback;
import com.dorromex.qxun.net.LazyResponse;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.ui.main.find.friendcircle.CircleBean;
import com.dorromex.qxun.ui.main.find.friendcircle.CirclePresenter;
import com.dorromex.qxun.ui.main.find.friendcircle.GSYVideoPlayerActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.adapter.viewholder.CircleViewHolder;
import com.dorromex.qxun.ui.main.find.friendcircle.adapter.viewholder.ImageViewHolder;
import com.dorromex.qxun.ui.main.find.friendcircle.adapter.viewholder.VideoViewHolder;
import com.dorromex.qxun.ui.main.find.friendcircle.bean.ActionItem;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.CollectionDialog;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.CommentDialog;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.UpLoadDialog;
import com.dorromex.qxun.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ScreenUtil;
import com.dorromex.qxun.util.XImage;
import com.dorromex.qxun.util.utilcode.SizeUtils;
import com.dorromex.qxun.widget.CommentListView;
import com.dorromex.qxun.widget.PraiseListView;
import com.dorromex.qxun.widget.SnsPopupWindow;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseRecycleViewAdapter {
	/**
	 * TYPE_HEAD is the view type of the header row; HEADVIEW_SIZE is the number of rows before the
	 * first post, subtracted from an adapter position to get a datas index.
	 */
	public static final int TYPE_HEAD = 0;
	public static final int HEADVIEW_SIZE = 1;
	private CirclePresenter presenter;
	private Context context;
	/**
	 * Owner of the circle being shown; comparing it with the signed-in user's id decides whether
	 * the notice request and the background upload dialog are used.
	 */
	private String userId;

	/**
	 * Until this is called presenter stays null, and the delete, reply and like handlers that
	 * check it do nothing.
	 */
	public void setCirclePresenter(CirclePresenter presenter) {
		this.presenter = presenter;
	}

	public CircleAdapter(Context context,String userId) {
		this.context = context;
		this.userId=userId;
	}

	@Override
	public int getItemViewType(int position) {
		// Community types 0 and 1 share the image layout (2) and type 2 uses the video layout (3);
		// for example position 3 reads datas index 2.
		int type=0;
		if (position==0){
			return TYPE_HEAD;
		}else{
			CircleBean.CommunityBean listBean = datas.get(position-HEADVIEW_SIZE);
			if (listBean.getCommunity_type()==0||listBean.getCommunity_type()==1){
				type=2;
			}else if (listBean.getCommunity_type()==2){
				type=3;
			}
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder=null;
		if (viewType == TYPE_HEAD) {
			View headView = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
			holder = new HeaderViewHolder(headView);
		}else{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
			if (viewType==2){
				holder=new ImageViewHolder(itemView);
			}else if (viewType==3){
				holder=new VideoViewHolder(itemView);
			}

		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The type is recomputed from the position, so header rows are recognised by position 0
		// alone.
		int itemViewType = getItemViewType(i);
		if(itemViewType== TYPE_HEAD){
			final HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
			// userInfoBean is inherited state; the header shows whatever profile it holds at bind
			// time.
			XImage.loadCircleHeadImage(holder.iv_headbg,userInfoBean.getBackground_picture());
			XImage.loadImage(holder.iv_header,userInfoBean.getUser_logo());
			holder.tv_nick.setText(userInfoBean.getNickname());
			// Only the signed-in user's own circle asks for notices, so other users' circles never
			// show the new-message bar from this request.
			if (AccountUtils.getUserId().equals(userId)){
				HttpParams params = new HttpParams();
				params.put("token", AccountUtils.getUserToken());
				// Sent on every header bind; an empty notice_count hides the bar, otherwise the
				// count and the avatar from the response are shown.
				OkGo.<LazyResponse<NoticeBean>>post("https://api.example/Api/Community/notice").params(params).execute(new JsonCallback<LazyResponse<NoticeBean>>() {
					@Override
					public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
						NoticeBean data = response.body().data;
						if (TextUtils.isEmpty(data.getNotice_count())){
							holder.layout_newmsg.setVisibility(View.GONE);
						}else{
							holder.layout_newmsg.setVisibility(View.VISIBLE);
							holder.tv_msg.setText(data.getNotice_count());
							XImage.headImage(holder.iv_head,data.getUser_logo());
						}
					}
				});
			}
			// Opening the new-message screen hides the bar locally; a later header bind shows it
			// again if the server still reports a count.
			holder.layout_newmsg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, NewMessActivity.class);
					context.startActivity(intent);
					holder.layout_newmsg.setVisibility(View.GONE);
				}
			});
			// The background can be tapped on any circle, but the upload dialog opens only when
			// the circle belongs to the signed-in user.
			holder.iv_headbg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AccountUtils.getUserId().equals(userId)){
						UpLoadDialog loadDialog = new UpLoadDialog(context);
						loadDialog.canceable(true);
						loadDialog.show();
					}

				}
			});
			// The header avatar opens the profile of the circle owner, not of the post authors.
			holder.iv_header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("userId", userId);
					context.startActivity(intent);
				}
			});
		}else{
			// Converts the adapter position to a datas index, e.g. i = 1 gives datas index 0; the
			// final value is captured by the comment handlers below.
			int position =i-HEADVIEW_SIZE;
			final CircleViewHolder holder = (CircleViewHolder) viewHolder;
			final CircleBean.CommunityBean circleItem = datas.get(position);

			String nickname = circleItem.getNickname();
			String user_logo = circleItem.getUser_logo();
			final String community_content = circleItem.getCommunity_content();
			String create_time = circleItem.getCreate_time();
			// These two flags decide whether the like/comment block, each of its two lists and the
			// divider between them are shown.
			boolean hasLike = false;
			boolean hasComment = false;
			if (circleItem.getLike().size() > 0) {
				hasLike = true;
			}
			if (circleItem.getComment().size() > 0) {
				hasComment = true;
			}

			XImage.headImage(holder.headIv,user_logo);
			holder.nameTv.setText(nickname);
			holder.timeTv.setText(create_time);

			holder.headIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.putExtra("userId", circleItem.getUser_id());
					context.startActivity(intent);
				}
			});

			// The content goes through UrlUtils.formatUrlString before display; when it is empty
			// the old text is left in place and the view is simply hidden.
			if (!TextUtils.isEmpty(community_content)) {
				CharSequence url = UrlUtils.formatUrlString(community_content);
				holder.contentTv.setText(url);
			}
			holder.contentTv.setVisibility(TextUtils.isEmpty(community_content) ? View.GONE : View.VISIBLE);
			// Offers the displayed, trimmed text to a collection dialog with mode 1; returning
			// false lets the long press continue to other handlers.
			holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					CollectionDialog collectionDialog = new CollectionDialog(context,1,holder.contentTv.getText().toString().trim(),"","");
					collectionDialog.canceable(true);
					collectionDialog.show();
					return false;
				}
			});
			// The delete button appears only on posts written by the signed-in user.
			if (AccountUtils.getUserId().equals(circleItem.getUser_id())) {
				holder.deleteBtn.setVisibility(View.VISIBLE);
			} else {
				holder.deleteBtn.setVisibility(View.GONE);
			}

			// Deletion needs a confirmation that cannot be dismissed by touching outside; only the
			// positive button calls deleteCircle with the post's community id. The cast requires
			// context to be a FragmentActivity.
			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (presenter != null) {
						new CircleDialog.Builder((FragmentActivity) context)
								.setCanceledOnTouchOutside(false)
								.setCancelable(false)
								.setText("确定要删除该动态？")
								.setNegative("取消", null)
								.setPositive("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										presenter.deleteCircle(circleItem.getCommunity_id());
									}
								})
								.show();
					}
				}
			});

			// With neither likes nor comments the whole block is hidden and the lists keep their
			// previous data untouched.
			if (!hasLike && !hasComment) {
				holder.digCommentBody.setVisibility(View.GONE);
			} else {
				if (hasLike) {
					// The clicked index is read from this post's like list to open that liker's
					// profile.
					holder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
						@Override
						public void onClick(int position) {
							String user = circleItem.getLike().get(position).getUser_id();
							Intent intent = new Intent(context, UserInfoActivity.class);
							intent.putExtra("userId", user);
							context.startActivity(intent);
						}
					});
					holder.praiseListView.setDatas(circleItem.getLike());
					holder.praiseListView.setVisibility(View.VISIBLE);
				} else {
					holder.praiseListView.setVisibility(View.GONE);
				}

				if (hasComment) {
					holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
						@Override
						public void onItemClick(int commentPosition) {
							// Tapping your own comment opens CommentDialog for it; tapping someone
							// else's starts a reply that carries the post id, the comment id, the
							// row's datas index and the commenter's nickname.
							CircleBean.CommunityBean.Comment1 comment = circleItem.getComment().get(commentPosition);
							if (AccountUtils.getUserId().equals(comment.getUser_id())) {//复制或删除
								new CommentDialog(context, presenter, comment, position).show();
							} else {//回复评论
								if (presenter != null) {
									presenter.showEditTextBody(circleItem.getCommunity_id(), comment.getCommunity_comment_id(), position, comment.getNickname());
								}
							}
						}
					});

					// A long press opens CommentDialog whoever wrote the comment.
					holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
						@Override
						public void onItemLongClick(int commentPosition) {
							CircleBean.CommunityBean.Comment1 comment = circleItem.getComment().get(commentPosition);
							new CommentDialog(context, presenter, comment, position).show();
						}
					});

					holder.commentList.setDatas(circleItem.getComment());
					holder.commentList.setVisibility(View.VISIBLE);
				} else {
					holder.commentList.setVisibility(View.GONE);
				}
				holder.digCommentBody.setVisibility(View.VISIBLE);
			}
			// The divider only separates the two lists, so it shows only when likes and comments
			// are both present.
			holder.digLine.setVisibility(hasLike && hasComment ? View.VISIBLE : View.GONE);

			final SnsPopupWindow snsPopupWindow = holder.snsPopupWindow;
			String mIsFavortText;
			// The first popup action is titled "取消" when sign is "1" and "赞" otherwise;
			// PopupItemClickListener reads this title back to choose between adding and removing a
			// like.
			if (circleItem.getSign().equals("1")) {
				mIsFavortText = "取消";
			}else{
				mIsFavortText = "赞";
			}
			snsPopupWindow.getmActionItems().get(0).mTitle = mIsFavortText;
			snsPopupWindow.update();
			// A new listener is made on every bind, so it always carries this row's datas index
			// and item, and its tap throttle starts fresh.
			snsPopupWindow.setmItemClickListener(new PopupItemClickListener(position, circleItem,circleItem.getCommunity_id()));
			holder.snsBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					snsPopupWindow.showPopupWindow(v);
				}
			});

			//链接
			holder.urlTipTv.setVisibility(View.GONE);
			//地址
			if (TextUtils.isEmpty(circleItem.getCommunity_address())){
				// Address visibility is set in both branches so a recycled row never keeps the
				// previous post's address.
				holder.tvAddress.setVisibility(View.GONE);
			}else{
				holder.tvAddress.setText(circleItem.getCommunity_address());
				holder.tvAddress.setVisibility(View.VISIBLE);
			}

			//判断显示类型
			switch (holder.viewType) {
			case 2:
				if (holder instanceof ImageViewHolder){
					// Each image URL is used as both thumbnail and full-size URL.
					if (circleItem.getImages() != null && circleItem.getImages().size() > 0) {
						List<ImageInfo> imageInfo = new ArrayList<>();
						NineGridView multiImageView = ((ImageViewHolder) holder).multiImageView;
						multiImageView.setVisibility(View.VISIBLE);
						for (String imgUrl : circleItem.getImages() ) {
							ImageInfo info = new ImageInfo();
							info.setThumbnailUrl(imgUrl);
							info.setBigImageUrl(imgUrl);//原图的url，点击大图时使用
							imageInfo.add(info);
						}
						multiImageView.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
						// The ratio starts at 0.5; a single image then gets width/height from the
						// post, e.g. "800" and "400" give 2.0, or 1.0 when either size is empty.
						multiImageView.setSingleImageRatio(0.5f);
						if (circleItem.getImages().size() == 1) {

							if (!TextUtils.isEmpty(circleItem.getImages_width()) && !TextUtils.isEmpty(circleItem.getImages_height())) {
								float ratio = Integer.parseInt(circleItem.getImages_width()) * 1.0f / Integer.parseInt(circleItem.getImages_height());
								multiImageView.setSingleImageRatio(ratio);
							} else {
								multiImageView.setSingleImageRatio(1.0f);
							}
						}
						// The loader is set on NineGridView itself, not on this grid, and is set
						// again on each bind; it loads through XImage and never returns a cached
						// bitmap.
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
					} else {
						((ImageViewHolder) holder).multiImageView.setVisibility(View.GONE);
					}
				}

				break;
			case 3:
				if (holder instanceof VideoViewHolder){
					ImageView iv_photo = ((VideoViewHolder) holder).iv_photo;
					try {
						// The thumbnail is a third of the display wide and keeps the video's
						// aspect: on a 1080-pixel display a 720x1280 video gives width 360 and
						// height 360*1280/720 = 640. Multiplying before dividing keeps integer
						// precision.
						int width= ScreenUtil.getDisplayWidth() /3;
						int videoWidth = Integer.valueOf(circleItem.getVideo_width());
						int height = Integer.valueOf(circleItem.getVideo_height());
						height = width * height / videoWidth;
						iv_photo.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

					} catch (Exception e) {
						// Reached for a missing or non-numeric size, or a zero video width causing
						// division by zero.
						e.printStackTrace();
						// No usable size: the layout's own 120x160dp, not a recycled item's size.
						iv_photo.setLayoutParams(new RelativeLayout.LayoutParams(SizeUtils.dp2px(120), SizeUtils.dp2px(160)));
					}
					iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					XImage.loadImage(iv_photo, circleItem.getCommunity_video_thumb());
					// Tapping the thumbnail opens the player with the post's video URL and
					// thumbnail.
					iv_photo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, GSYVideoPlayerActivity.class);
							intent.putExtra("video_url", circleItem.getCommunity_video_url());
							intent.putExtra("video_thumb", circleItem.getCommunity_video_thumb());
							context.startActivity(intent);
						}
					});
					((VideoViewHolder) holder).iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							CollectionDialog collectionDialog = new CollectionDialog(context,3,"","",circleItem.getCommunity_video_url());
							collectionDialog.canceable(true);
							collectionDialog.show();
							// true: the press does not also start the player
							return true;
						}
					});

				}
				break;
			default:

				break;

			}
		}
	}

	/**
	 * Holds the header views: background, avatar and nickname, plus the new-message bar with its
	 * avatar and count.
	 */
	public class HeaderViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_headbg;
		RoundedImageView iv_header;
		TextView tv_nick;
		ImageView iv_head;
		TextView tv_msg;
		RelativeLayout layout_newmsg;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			iv_headbg = itemView.findViewById(R.id.iv_headbg);
			iv_header = itemView.findViewById(R.id.iv_header);
			tv_nick = itemView.findViewById(R.id.tv_nick);
            iv_head=itemView.findViewById(R.id.iv_head);
            tv_msg=itemView.findViewById(R.id.tv_msg);
            layout_newmsg=itemView.findViewById(R.id.layout_newmsg);
		}
	}

	/**
	 * Handles the two popup actions of one post row: action 1 opens the comment input for the
	 * post, action 0 adds or removes a like.
	 */
	public class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
		private long mLasttime = 0;
		private int mCirclePosition;
		private CircleBean.CommunityBean mCircleItem;
		private String community_id;
		public PopupItemClickListener(int circlePosition, CircleBean.CommunityBean circleItem, String community_id) {
			this.community_id=community_id;
			mCirclePosition = circlePosition;
			mCircleItem = circleItem;
		}

		@Override
		public void onItemClick(ActionItem actionitem, int position) {
			switch (position) {
			case 1://评论
				if (presenter != null) {
					// Empty comment id and nickname mark a new top-level comment rather than a
					// reply.
					presenter.showEditTextBody(mCircleItem.getCommunity_id(), "", mCirclePosition, "");
				}

				break;
			case 0://点赞，取消点赞，
				// Taps on like come at most once per 3700 ms per listener: taps at 0 and 2000 ms
				// keep only the first, a tap at 4000 ms passes. mLasttime starts at 0, so the
				// first tap always passes.
				if (System.currentTimeMillis() - mLasttime < 3700) {
					return;
				}
				mLasttime = System.currentTimeMillis();
				if (presenter != null) {
					// Adding reads the item again from datas at the stored index, while removing
					// uses the community id captured when the row was bound.
					CircleBean.CommunityBean circleItem = datas.get(mCirclePosition);
					String mIsPraiseText = actionitem.mTitle.toString();
					boolean mIsPraise = "赞".equals(mIsPraiseText);
					if (mIsPraise){
						presenter.addFavort(circleItem.getCommunity_id(), mCirclePosition);
					}else{
						presenter.deleteFavort(mCirclePosition,community_id);
					}
				}
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		// One header row is added to the post count, so an empty datas list still shows the
		// header.
		return datas.size()+HEADVIEW_SIZE;
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
		super.onViewAttachedToWindow(viewHolder);
	}
}
