/*
 * Lets the user tick contacts in a searchable list and then, depending on the intent extra "type",
 * either returns the picked members to the caller for removal or addition, or creates a new group
 * from them. processLogic reads the mode and group id, then loads either the current user's
 * friends or the group's members from the server into alluserList, sorts it and attaches
 * PickContactAdapter. Ticks from a row tap or a checkbox tap are stored on each EaseUser and
 * mirrored into two selection lists, chat usernames and user ids. save, createGuoup, creatGroup
 * and AddGuoup later join or convert these lists for their requests and results. Searching swaps
 * alluserList for a filtered copy of the full list first kept in mOriginalValues.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.hyphenate.exceptions.HyphenateException;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.ui.main.contact.MyGroupsActivity;
import com.dorromex.qxun.ui.main.message.bean.AddressBookBean;
import com.dorromex.qxun.ui.main.message.bean.GrpupPeopleBean;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.FastClickUtil;
import com.dorromex.qxun.util.utilcode.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPickContactsActivity extends BaseActivity {
	private PickContactAdapter contactAdapter;
	/**
	 * Rows shown by the current adapter; after a search it is replaced by the filtered list, and
	 * each new adapter is built on the same list, so adapter positions and indexes into this list
	 * stay matched.
	 */
	private List<EaseUser> alluserList;
	private TextView tvTitle,tv_add;
	/**
	 * Group being edited, read from the intent only when a type is given; left null when the type
	 * extra is empty.
	 */
	private String groupId;
	private Button btnSave;
	/**
	 * Set in processLogic when the intent carries no group id.
	 */
	protected boolean isCreatingNewGroup;
	private List<AddressBookBean.DataBean> bean;
	private ListView listView;
	/**
	 * Chat SDK copy of the group for groupId, read by isGropowner and isCurrentAdmin while rows
	 * are drawn.
	 */
	EMGroup  group;
	private String type;
	/**
	 * Members, owner and admins of an existing group; an empty list for a new group.
	 */
	private List<String> existMembers;
	final HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
	int positionFinal = -1;
	/**
	 * User ids of ticked rows, kept without duplicates; sent to the server when a group is created
	 * and returned to the caller in add mode.
	 */
	private List<String> checkeUserIdList = new ArrayList<>();
	/**
	 * Chat usernames of ticked rows, kept without duplicates; passed to the chat SDK on group
	 * creation, joined for invitations and returned in delete mode.
	 */
	private List<String> checkeUserChatnamList = new ArrayList<>();
	/**
	 * Replaced by the group's own admin list each time isCurrentAdmin runs.
	 */
	private List<String> adminList = Collections.synchronizedList(new ArrayList<String>());
	private String OwnerId;
	/**
	 * Usernames already in the group, passed in by the caller in add mode.
	 */
	List<String> groupMember;
	/**
	 * Member records from the group member request, used to build rows in delete mode.
	 */
	List<GrpupPeopleBean.DataBean> dataBeanList;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.em_activity_group_pick_contacts);
		tv_add = (TextView) findViewById(R.id.tv_add);
		btnSave = (Button) findViewById(R.id.btn_save);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void processLogic() {
		// A non-empty type selects remove or add mode; an empty or missing type means a new group
		// is being created.
		type = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(type)) {
			groupId = getIntent().getStringExtra("groupId");
			if (type.equals("romeMembersToGroup")) {
				tvTitle.setText("删除群成员");
				tv_add.setVisibility(View.GONE);
			} else if(type.equals("addMembersToGroup")){
				tvTitle.setText("添加群成员");
				tv_add.setVisibility(View.GONE);
				// Needed by isInGroup when rows are drawn in add mode.
				groupMember = (List<String>) getIntent().getSerializableExtra("group_member");

			}
		}
		// In create mode type is null, so getView never calls isGropowner or isCurrentAdmin and
		// this value is not read while drawing rows.
		group = EMClient.getInstance().groupManager().getGroup(groupId);
		// Opens the group picker with request code 20; onActivityResult then invites the ticked
		// users into the group chosen there.
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(GroupPickContactsActivity.this, MyGroupsActivity.class);
				intent.putExtra("GroupPick","group");
				startActivityForResult(intent,20);
			}
		});
		// Re-reads the same extra into a local; null here selects create mode.
		String groupId = getIntent().getStringExtra("groupId");
		if (existMembers == null) {
			existMembers = new ArrayList<String>();
		}
		//如果groupid==null为新建群组
		if (groupId == null) {
			isCreatingNewGroup = true;
		} else {
			//获取到此群组的详情
			EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
			//获取此群组的成员列表
			existMembers = group.getMembers();
			//添加群主
			existMembers.add(group.getOwner());
			existMembers.addAll(group.getAdminList());  //获取群管理员列表
			OwnerId=  group.getOwner();
		}
		// Filled only by the server callbacks below; the adapter is created after the response
		// arrives, which is why the search handlers check contactAdapter for null.
		alluserList = new ArrayList<EaseUser>();
		// Delete mode lists the group's current members; add mode and create mode both list the
		// user's friends.
		if (!TextUtils.isEmpty(type)){
			if (type.equals("romeMembersToGroup")){
				getDataFromServer(groupId);
			}else if (type.equals("addMembersToGroup")){
				getDataFromServer();
			}
		}else{
			getDataFromServer();
		}

		final EditText et_seach = (EditText) findViewById(R.id.et_seach);
		et_seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// Refilters on every change; clearing the box restores the full list through the
				// filter's empty-query branch.
				if (contactAdapter != null) contactAdapter.getFilter().filter(et_seach.getText().toString());
			}
		});

		et_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				//按下搜索键
				if (i == EditorInfo.IME_ACTION_SEARCH && contactAdapter != null) {
					contactAdapter.getFilter().filter(et_seach.getText().toString());
				}
				// Returning false leaves the key event to the default editor handling.
				return false;
			}
		});
		et_seach.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (contactAdapter != null) contactAdapter.getFilter().filter(et_seach.getText().toString());
			}
		});
	}
	/**
	 * 禁止输入空格和换行
	 * @param editText
	 */
	public  static void setEditTextInputSpace(EditText editText){
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start,
									   int end, Spanned dest, int dstart, int dend) {
				// Only an input chunk that is exactly one space or one newline is dropped by
				// returning an empty string; returning null keeps the input as typed, so pasted
				// text that merely contains spaces still passes.
				if (source .equals(" ") || source.toString().contentEquals("\n"))
					return "";
				return null;
			}
		};
		// Replaces any filters already set on the field.
		editText.setFilters(new InputFilter[]{filter});
	}
	/**
	 * Loads the current user's friends and turns each record into an EaseUser carrying chat
	 * username, user id, nickname and avatar, then sorts them and installs the list with its row
	 * click handling. Entries are appended to alluserList rather than replacing it.
	 */
	public void getDataFromServer() {
		HttpParams params = new HttpParams();
		params.put("token", AccountUtils.getUserToken());
		OkGoRequest.post("https://api.example/Api/FriendsApi/getUserFriendList", this, params, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject obj = new JSONObject(response.body());
					int status = obj.optInt("status");
					String info = obj.optString("info");
					// Any status other than 1 leaves the list empty and the adapter unset.
					if (status == 1) {
						AddressBookBean addressBookBean = JSON.parseObject(response.body(), AddressBookBean.class);
						bean = addressBookBean.getData();
						for (int i = 0; i < bean.size(); i++) {
							String username = bean.get(i).getUser_emchat_name();
							String userid = bean.get(i).getUser_id();
							String nickname = bean.get(i).getNickname();
							String logo_thumb = bean.get(i).getUser_logo_thumb();
							EaseUser user = new EaseUser(username);
							user.setNickname(nickname);
							user.setUser_id(userid);
							user.setAvatar(logo_thumb);
							alluserList.add(user);
						}
						//对list进行排序
						Collections.sort(alluserList, new Comparator<EaseUser>() {
							@Override
							public int compare(EaseUser o1, EaseUser o2) {
								if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
									return o1.getNickname().compareTo(o2.getNickname());
								} else {
									if ("#".equals(o1.getInitialLetter())) {
										return 1;
									} else if ("#".equals(o2.getInitialLetter())) {
										return -1;
									}
									return o1.getInitialLetter().compareTo(o2.getInitialLetter());
								}
							}
						});

						contactAdapter = new PickContactAdapter(GroupPickContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
						listView.setAdapter(contactAdapter);
						((EaseSidebar) findViewById(R.id.sidebar)).setListView(listView);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
								//已在群内的成员不可选
								if (checkBox.getVisibility() != View.VISIBLE) {
									return;
								}
								// A row tap toggles the checkbox itself, then records the new
								// state on the user so it survives the row being redrawn or
								// refiltered.
								checkBox.setChecked(!checkBox.isChecked());
								alluserList.get(position).setIschecked(checkBox.isChecked());
								// Redraws rows so getView reapplies ticks from each user's flag.
								contactAdapter.notifyDataSetChanged();
								if (checkBox.isChecked()) {
									// Both lists are kept duplicate-free, so removing by value on
									// untick clears the single entry.
									if (!checkeUserChatnamList.contains(alluserList.get(position).getUsername())) {
										checkeUserChatnamList.add(alluserList.get(position).getUsername());
									}
									if (!checkeUserIdList.contains(alluserList.get(position).getUser_id())) {
										checkeUserIdList.add(alluserList.get(position).getUser_id());
									}
								} else {
									checkeUserChatnamList.remove(alluserList.get(position).getUsername());
									checkeUserIdList.remove(alluserList.get(position).getUser_id());
								}
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	//删除群成员时，数据来源于群成员列表
	private void getDataFromServer(String groupId) {
		// The dialog is dismissed in both the success and the error callback.
		progressDialog.show();
		HttpParams params = new HttpParams();
		params.put("group_emchat_id", groupId);
		params.put("token", AccountUtils.getUserToken());
		OkGoRequest.post("https://api.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					int status = jsonObject.optInt("status");
					String info = jsonObject.optString("info");
					if (status == 1) {
						GrpupPeopleBean grpupPeopleBean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
						dataBeanList = grpupPeopleBean.getData();
						for (int i = 0; i < dataBeanList.size(); i++) {
							String username = dataBeanList.get(i).getUser_emchat_name();
							String nickname = dataBeanList.get(i).getNickname();
							String avatar = dataBeanList.get(i).getUser_logo_thumb();
							// No user id is set on these users, so in delete mode save returns
							// chat usernames only.
							EaseUser user = new EaseUser(username);
							user.setNickname(nickname);
							user.setAvatar(avatar);
							alluserList.add(user);
						}
						//对list进行排序
						Collections.sort(alluserList, new Comparator<EaseUser>() {
							@Override
							public int compare(EaseUser o1, EaseUser o2) {
								if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
									return o1.getNickname().compareTo(o2.getNickname());
								} else {
									if ("#".equals(o1.getInitialLetter())) {
										return 1;
									} else if ("#".equals(o2.getInitialLetter())) {
										return -1;
									}
									return o1.getInitialLetter().compareTo(o2.getInitialLetter());
								}
							}
						});

						//设置适配器
						contactAdapter = new PickContactAdapter(GroupPickContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
						// Rows in this mode get no item click listener; ticking works through the
						// checkbox click handler set in getView.
						listView.setAdapter(contactAdapter);
						((EaseSidebar) findViewById(R.id.sidebar)).setListView(listView);

					}else {
						// A non-1 status shows the server's message and leaves the list empty.
						ToastUtils.showShort(info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShort("网络错误");
				}
			}
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				progressDialog.dismiss();
				ToastUtils.showShort("网络错误");
			}
		});
	}

	/**
	 * 选择成员适配器
	 */
	private class PickContactAdapter extends EaseContactAdapter   implements Filterable {
		/**
		 * The same list object the activity held as alluserList when the adapter was built.
		 */
		List<EaseUser> users;
		public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
			super(context, resource, users);
			this.users = users;

		}

		/**
		 * Created on the first getFilter call and reused by this adapter afterwards.
		 */
		private ArrayFilter mFilter;
		/**
		 * Guards the copies taken from mOriginalValues, since performFiltering runs on a worker
		 * thread.
		 */
		private final Object mLock = new Object();
		// 定义Filter类 用来过滤数据
		@Override
		public Filter getFilter() {
			// 实例化Filter类
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The base adapter builds the row; this override then sets name, avatar, tick and
			// checkbox visibility itself.
			final View itemView = super.getView(position, convertView, parent);
			final String username = getItem(position).getUsername();
			final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
			ImageView avatarView = (ImageView) itemView.findViewById(R.id.avatar);
			TextView textView = (TextView) itemView.findViewById(R.id.name);
			textView.setText(getItem(position).getNickname());
			// Avatar and tick come from alluserList by position, which matches getItem because the
			// adapter was built on that same list.
			Glide.with(GroupPickContactsActivity.this.context).load(alluserList.get(position).getAvatar()).into(avatarView);
			if (alluserList.get(position).isIschecked()) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			// A null type is create mode, where checkbox visibility is left as the row layout sets
			// it; any non-null type other than add is handled as delete mode.
			if (type != null) {
				if (type.equals("addMembersToGroup")) {
					// In add mode users already in the group cannot be picked again.
					if (isInGroup(getItem(position).getUsername())) {
						checkBox.setVisibility(View.GONE);
					} else {
						checkBox.setVisibility(View.VISIBLE);
					}
				} else {
					//群主和管理员不能删除
					if (isCurrentAdmin(getItem(position).getUsername()) || isGropowner(getItem(position).getUsername())) {
						checkBox.setVisibility(View.GONE);
					} else {
						checkBox.setVisibility(View.VISIBLE);
					}
				}
			}

			// A new listener is set on every draw so it captures the current position; the
			// checkbox has already flipped itself before onClick runs, so its state is read rather
			// than toggled.
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					alluserList.get(position).setIschecked(checkBox.isChecked());
					PickContactAdapter.this.notifyDataSetChanged();
					if (checkBox.isChecked()) {
						if (!checkeUserChatnamList.contains(alluserList.get(position).getUsername())) {
							checkeUserChatnamList.add(alluserList.get(position).getUsername());
						}
						if (!checkeUserIdList.contains(alluserList.get(position).getUser_id())) {
							checkeUserIdList.add(alluserList.get(position).getUser_id());
						}
					} else {
						checkeUserChatnamList.remove(alluserList.get(position).getUsername());
						checkeUserIdList.remove(alluserList.get(position).getUser_id());
					}
				}
			});
			return itemView;
		}
		/**
		 * Matches the search text against nicknames, ignoring case, always starting from the full
		 * list snapshot.
		 */
		class ArrayFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				// The first run snapshots the unfiltered alluserList; later runs reuse it, so
				// narrowing a search and then widening it still searches everyone. The snapshot
				// lives on the activity because every result builds a new adapter.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<EaseUser>(alluserList);
					}
				}
				// An empty query returns a copy of the whole snapshot.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<EaseUser> list;
					synchronized (mLock) {
						list = new ArrayList<EaseUser>(mOriginalValues);
					}
					results.values = list;
					results.count = list.size();
				} else {
					String prefixString = prefix.toString().toLowerCase();
					ArrayList<EaseUser> values;
					synchronized (mLock) {
						values = new ArrayList<EaseUser>(mOriginalValues);
					}
					final int count = values.size();
					final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();
					for (int i = 0; i < count; i++) {
						final EaseUser value = values.get(i);
						// Both sides are lowercased, so for nickname "Tom Lee" the query "LEE"
						// becomes "lee" and matches as a substring of "tom lee".
						final String valueText = value.getNickname().toString().toLowerCase();
						// First match against the whole, non-splitted value
						if (valueText.contains(prefixString.toString())) {
							newValues.add(value);
						} else {
							// Otherwise checks each space-separated word of the nickname.
							final String[] words = valueText.split(" ");
							final int wordCount = words.length;
							// Start at index 0, in case valueText starts with
							// space(s)
							for (int k = 0; k < wordCount; k++) {
								if (words[k].indexOf(prefixString) != -1) {
									newValues.add(value);
									break;
								}
							}
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The filtered list holds the same EaseUser objects as the snapshot, so tick flags
				// set before the search are kept.
				alluserList = (List<EaseUser>) results.values; //赋值给集合显示
				for (int i = 0; i < alluserList.size(); i++) {
					System.out.println(alluserList.get(i).getNickname());
				}
				// Both branches install a fresh adapter on the filtered list, so an empty result
				// shows no rows.
				if (results.count > 0) {
					contactAdapter = new PickContactAdapter(GroupPickContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
					listView.setAdapter(contactAdapter);

				} else {
					contactAdapter = new PickContactAdapter(GroupPickContactsActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
					listView.setAdapter(contactAdapter);
				}
			}
		}
	}

	/**
	 * Unfiltered rows captured by the first search; shared by every adapter that filtering
	 * creates.
	 */
	private ArrayList<EaseUser> mOriginalValues ;    //原始的数据

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 30 from the group picker carries the chosen group id.
		if (requestCode==20&&resultCode==30){
			//获取群id
			String groupId=data.getStringExtra("GroupId");
			AddGuoup(groupId);
		}
	}

	//邀请好友入群
	public void AddGuoup(final String GroupId) {
		// Joins ticked chat usernames with commas, so ["a","b"] becomes "a,b"; an empty selection
		// sends an empty string.
		StringBuffer buffer = new StringBuffer();
		List<String> ids = checkeUserChatnamList;
		for (int i = 0; i < ids.size(); i++) {
			if (buffer.length() != 0) {
				buffer.append(",");
			}
			buffer.append(ids.get(i));
		}
		progressDialog.show();
		HttpParams params = new HttpParams();
		params.put("group_emchat_id", GroupId);
		params.put("token", AccountUtils.getUserToken());
		params.put("ids", buffer.toString());
		OkGoRequest.post("https://api.example/Api/Group/inviteFriends", this, params, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					int status = jsonObject.optInt("status");
					String info = jsonObject.optString("info");
					if (status == 1) {
						new Thread(new Runnable() {
							public void run() {
							}
						}).start();

					}
					// The server's message is shown whatever the status.
					ToastUtils.showShort(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				progressDialog.dismiss();
				ToastUtils.showShort("网络错误");
			}
		});
	}

	/**
	 * Registers a group just made in the chat SDK with the server, sending the ticked user ids
	 * comma-joined, then opens the group chat and closes this screen. It also dismisses the
	 * progress dialog that createGuoup showed.
	 */
	public void creatGroup(final  String groupId){
		HttpParams params=new HttpParams();
		params.put("token", AccountUtils.getUserToken());
        List<String> ids = checkeUserIdList;
        StringBuffer buffer=new StringBuffer();
        for(int i=0;i<ids.size();i++){
             if (buffer.length()!=0){
                 buffer.append(",");
             }
             buffer.append(ids.get(i));
        }
		params.put("ids",buffer.toString());
		params.put("group_emchat_id", groupId);
		OkGoRequest.post("https://api.example/Api/Group/post_update", this, params, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(response.body());
					int status=jsonObject.optInt("status");
					String info=jsonObject.optString("info");
					if (status==1){
						// getString throws when data is missing; the catch then only logs, so no
						// chat is opened and no message is shown.
						String count=jsonObject.getString("data");
                        //跳到群聊聊天界面
                        Intent intent = new Intent(GroupPickContactsActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId",groupId);
                        intent.putExtra("count", count);
                        startActivityForResult(intent, 0);
                        finish();
					}
					ToastUtils.showShort(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				progressDialog.dismiss();
				ToastUtils.showShort("网络错误");
			}
		});

	}

	//创建群
	public void createGuoup() {
		// Ticked chat usernames become the initial member list passed to the chat SDK.
		final List<String> conversationNameList = checkeUserChatnamList;
		final String groupName ="群聊" ;
		try {
			progressDialog.show();
			final EMGroupOptions option = new EMGroupOptions();
			//设置群聊成员的最大人数
			option.maxUsers = 2000;
			//群的类型
			option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
			// On success the callback stores a nickname and avatar extension on the new group and
			// then calls creatGroup with its id, leaving the dialog up until creatGroup's request
			// ends; on failure it dismisses the dialog and shows the SDK's message.
			EMClient.getInstance().groupManager().asyncCreateGroup(groupName,"", conversationNameList.toArray(new String[conversationNameList.size()]),"", option, new EMValueCallBack<EMGroup>() {
				@Override
				public void onSuccess(EMGroup emGroup) {
					// A failed extension update is only logged; creatGroup still runs.
					try {
						JSONObject extension=new JSONObject();
						extension.put("nickname","群聊");
						extension.put("avatar","");
						String extensionStr=extension.toString();
						try {
							EMClient.getInstance().groupManager().updateGroupExtension(emGroup.getGroupId(),extensionStr);
						} catch (HyphenateException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					creatGroup(emGroup.getGroupId());
				}

				@Override
				public void onError(int i, String s) {
					progressDialog.dismiss();
					ToastUtils.showShort(s);
				}
			});
		}catch (Exception e){
			// Only exceptions thrown while starting the request land here; the dialog is dismissed
			// without a message.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}


	public void save(View view) {
		// Ignores taps that FastClickUtil counts as a quick repeat.
		if (!FastClickUtil.isFastDoubleClick()){
			if (!TextUtils.isEmpty(type)){
				if(type.equals("romeMembersToGroup")){
					//获取选中的用户名
					new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除群成员吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
								List<String> ids = checkeUserChatnamList;
								StringBuffer buffer = new StringBuffer();
								for (int i = 0; i < ids.size(); i++) {
									if (buffer.length() != 0) {
										buffer.append(",");
									}
									buffer.append(ids.get(i));
								}
								setResult(RESULT_OK, new Intent().putExtra("deletemembers",buffer.toString()));
								finish();
						}
					}).setNegativeButton("取消", null).show();
				}else if(type.equals("addMembersToGroup")){
					//所选中的成员
					List<String> ids = checkeUserIdList;
					// Add mode returns the ticked user ids as a String array under "addmembers",
					// with no confirmation.
					setResult(RESULT_OK, new Intent().putExtra("addmembers",ids.toArray(new String[ids.size()])));
					finish();
				}
			}else {
				// With no type the ticked users become a new group.
				createGuoup();
			}
		}
	}

	@Override
	public void back(View view) {
		finish();
	}

	public boolean isGropowner(String username) {
		// Compares against the owner of the group looked up in processLogic.
		if (username.equals(group.getOwner())){
			return true;
		}
		return false;
	}
	public boolean isInGroup(String username) {

		// Reads groupMember, which is set from the intent only in add mode, the only mode that
		// calls this method.
		if (groupMember.contains(username)) {
			return true;
		}
		return false;
	}
	//判断是否是管理员
	boolean isCurrentAdmin(String username) {
		// Fetches the admin list afresh on each call and holds its lock while scanning for an
		// exact username match.
		adminList = group.getAdminList();
		synchronized (adminList) {
			for (String admin : adminList) {
				if (username.equals(admin)) {
					return true;
				}
			}
			return false;
		}
	}

}
