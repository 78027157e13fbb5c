/*
 * Lets the user write feedback of up to 300 characters, give an optional mobile number and attach
 * one image, then posts them with device and network details to the feedback service. initViews
 * prefills the contact from SpUtils2 and wires the text watcher that keeps the counter and the
 * length cap, while initVariables may fetch a value into clientIp. The image picker stores the
 * chosen file in picFile. submitFeedback checks input through validateInput, reads the fields,
 * clientIp and picFile, and leaves the screen with RESULT_OK once the upload returns a result.
 */
package com.synofen.app.ui.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.FeedBackResponse;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumListener;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ConfigApi;
import api.JifenApi;

import app.network.ServiceFactory;

import app.popup.MessageLoadingDialog;

import user.session.AppPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.jaeger.library.StatusBarUtil;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.KeyboardUtils;
import app.util.RegexUtils;
import app.util.ScreenUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

import io.reactivex.Observable;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedBackActivity extends BaseActivity {

	/**
	 * Request codes passed to the album picker; onAlbumResult stores a picture only for
	 * REQUEST_CODE_PICK_IMAGE_1, which is the code used when showImagePicker gets true.
	 */
	public static final int REQUEST_CODE_PICK_IMAGE_1 = 200;
	public static final int REQUEST_CODE_PICK_IMAGE_2 = 201;

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.edit_contact)
	EditText editContact;
	@BindView(R.id.feed_iv1)
	ImageView feedIv1;
	@BindView(R.id.edit_suggest)
	EditText editSuggest;
	@BindView(R.id.tv_func)
	TextView tv_func;
	@BindView(R.id.tv_text_count)
	TextView mTvTextCount;
	@BindView(R.id.toolbar)
	RelativeLayout mToolbar;

	/**
	 * Image chosen in the album picker, null until one is picked; a later pick replaces it, and
	 * submitFeedback sends it as the multipart part "pic".
	 */
	private File picFile;
	/**
	 * Null until the request in initVariables delivers a value, and stays null when no DNS
	 * preference is set; submitFeedback then sends an empty string.
	 */
	private String clientIp;
	/**
	 * Set in beforeTextChanged to the watched text; afterTextChanged reads its length as the
	 * current character count.
	 */
	private CharSequence suggestText;
	/**
	 * Cursor range read in afterTextChanged and used to place the cut when the text is too long.
	 */
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Rebuilt on every showImagePicker call, so its item listener sees the isFirstPic of that
	 * call.
	 */
	private ActionSheetDialog menuDialog;

	@Override
	public int getContentViewLayoutID() {
		return R.layout.activity_feedback;
	}

	@Override
	public boolean shouldBindEvent() {
		return false;
	}

	@Override
	public void initVariables() {
		// The request is made only when AppPrefs holds a non-empty DNS value.
		if(!TextUtils.isEmpty(AppPrefs.getPrefDns())){
			// The result is sent as "ip" together with the feedback.
			Observable<String> clientIp = ServiceFactory.createUserService(ConfigApi.class).getFeedbackContact();
			clientIp.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ToastObserver<String>(this) {
						@Override
						public void onNext(String contact) {
							FeedBackActivity.this.clientIp = contact;
						}
					});
		}
	}

	@Override
	public void initViews() {
		adjustToolbarHeight();
		tv_func.setVisibility(View.VISIBLE);
		tvTitle.setText("写反馈");

		// On the first visit a stored FeedbackMobile value is shown and copied into
		// last_feedback_mobile; afterwards the field shows last_feedback_mobile, which
		// submitFeedback updates with each sent contact. For example, with FeedbackMobile set and
		// isFirstFeedback still true, that number appears now, and because the flag is then
		// written false, later visits read last_feedback_mobile.
		boolean isFirstFeedback = (boolean) SpUtils2.get("isFirstFeedback", true);
		String nameMobile = (String) SpUtils2.get("FeedbackMobile", "");
		if (isFirstFeedback && !TextUtils.isEmpty(nameMobile)) {
			editContact.setText(nameMobile);
			SpUtils2.put("last_feedback_mobile", nameMobile);
		} else {
			String mobile = (String) SpUtils2.get("last_feedback_mobile", "");
			editContact.setText(mobile);
		}
		SpUtils2.put("isFirstFeedback", false);
		// Opens the keyboard on the suggestion field 300 ms later instead of right away.
		editSuggest.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showSoftInput(editSuggest);
			}
		}, 300);

		setupInputListeners();
	}

	private void setupInputListeners() {
		// Keeps the character counter up to date and cuts input beyond 300 characters.
		editSuggest.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				suggestText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = editSuggest.getSelectionStart();
				selectionEnd = editSuggest.getSelectionEnd();
				mTvTextCount.setText(suggestText.length() + "/300字");
				// Beyond 300 characters, the characters over the limit before the cursor are
				// removed and the text is set again. setText fires this watcher again with the
				// shorter text.
				if (suggestText.length() > 300) {
					ToastUtils.showTopToast(FeedBackActivity.this, getString(R.string.max_content_length_warning));
					// Worked example: pasting 8 characters into 297 gives length 305 with the
					// cursor at 200, so tempSelection is 200 - 5 = 195, delete(195, 200) leaves
					// 300 characters and the cursor is put back at 195.
					int tempSelection = selectionStart - (suggestText.length() - 300);
					s.delete(tempSelection, selectionEnd);
					editSuggest.setText(s);
					editSuggest.setSelection(tempSelection);
					mTvTextCount.setText(s.length() + "/300字");
				}
			}
		});

		editSuggest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == KeyEvent.KEYCODE_BACK) {
					submitFeedback();
					return true;
				}
				return false;
			}
		});
	}

	@OnClick({R.id.iv_back, R.id.tv_func, R.id.feed_iv1})
	public void onViewClicked(View view) {
		// Back hides the keyboard and reports RESULT_CANCELED before leaving; the image view
		// always opens the picker with isFirstPic true, so its result lands in picFile.
		switch (view.getId()) {
			case R.id.iv_back:
				KeyboardUtils.hideSoftInput(editSuggest);
				setResult(RESULT_CANCELED);
				onBackPressed();
				break;
			case R.id.tv_func:
				submitFeedback();
				break;
			case R.id.feed_iv1:
				KeyboardUtils.hideSoftInput(editSuggest);
				showImagePicker(true);
				MobclickAgent.onEvent(this, "10");
				break;
			default:
				break;
		}
	}

	/**
	 * Paints the status bar white and sets the toolbar to 41 dp on tablets and 44 dp otherwise.
	 */
	private void adjustToolbarHeight() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
		ViewGroup.LayoutParams toolbarLayoutParams = mToolbar.getLayoutParams();
		if (DeviceUtils.isTablet()) {
			toolbarLayoutParams.height = ScreenUtils.dp2px(41f);
		} else {
			toolbarLayoutParams.height = ScreenUtils.dp2px(44f);
		}
		mToolbar.setLayoutParams(toolbarLayoutParams);
	}

	private void submitFeedback() {
		if (validateInput()) {
			// When ClickThrottle.isFastClick returns true the whole send is skipped.
			if (!ClickThrottle.isFastClick()) {
				// The loading dialog shown here is dismissed in onNext below.
				MessageLoadingDialog.showLoading(getContext());
				// Saving the contact before sending makes initViews prefill it next time, even if
				// the upload then fails.
				SpUtils2.put("last_feedback_mobile", editContact.getText().toString().trim());
				KeyboardUtils.hideSoftInput(editSuggest);
				MobclickAgent.onEvent(this, "11");
				Map<String, File> fileMap = new HashMap<>();
				if (picFile != null) {
					fileMap.put("pic1.jpg", picFile);
				}
				Map<String, String> fileParams = new HashMap<>();
				fileParams.put("content", editSuggest.getText().toString().trim());
				fileParams.put("contact", editContact.getText().toString().trim());
				fileParams.put("network", NetworkUtils.getNetworkType().name());
				fileParams.put("carrierOperator", NetworkUtils.getCarrierOperator());
				fileParams.put("deviceInfo", DensityUtils.getDeviceInfo());
				// Empty string when initVariables has not delivered a value.
				fileParams.put("ip", clientIp==null? "":clientIp);
				fileParams.put("cpu_abi", DensityUtils.getCpuAbi());
				Observable<BaseResponse<FeedBackResponse>> upLoad;
				MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
				if (picFile != null) {
					RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), picFile);
					requestBody.addFormDataPart("pic", picFile.getName(), fileBody);
					MultipartBody multipartBody = requestBody.build();
					upLoad = ServiceFactory.createService(JifenApi.class).feedback(multipartBody, fileParams);
				} else {
					upLoad = ServiceFactory.createService(JifenApi.class).feedback(fileParams);
				}

				upLoad.compose(new RemoteTransformer(this))
						.subscribe(new ToastObserver<FeedBackResponse>(this) {
							@Override
							public void onNext(FeedBackResponse result) {
								ToastUtils.showTopToast(FeedBackActivity.this, "意见反馈发送成功");
								if (editSuggest != null) {
									KeyboardUtils.hideSoftInput(editSuggest);
								}
								setResult(RESULT_OK);
								MessageLoadingDialog.dismissFor(getContext());
								try {
									onBackPressed();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			}
		}
	}

	/**
	 * Checks in order: non-empty trimmed content, a contact that is either empty or accepted by
	 * RegexUtils.isMobile, and at most 300 characters of untrimmed content; the first failing
	 * check shows its toast and returns false. For example, contact "" with content "ok" passes,
	 * while contact "123" is rejected.
	 */
	private boolean validateInput() {
		String contact = editContact.getText().toString().trim();
		if (editSuggest.getText().toString().trim().equals("")) {
			ToastUtils.showTopToast(this, "请输入反馈内容");
			return false;
		}
		if (!contact.equals("") && !RegexUtils.isMobile(contact)) {
			ToastUtils.showTopToast(this, "请填写正确的手机号码");
			return false;
		}
		if (editSuggest.getText().length() > 300) {
			ToastUtils.showTopToast(this, "建议内容不能超过300字哦");
			return false;
		}
		if (picFile == null && editSuggest.getText().length() <= 0) {
			ToastUtils.showTopToast(this, "请填写图片或建议内容");
			return false;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows a one-item action sheet; choosing that item dismisses the sheet and opens a
	 * single-choice album picker without camera, in two columns.
	 */
	public void showImagePicker(final boolean isFirstPic) {
		String[] menuItems = new String[]{"手机相册"};
		menuDialog = new ActionSheetDialog(this, menuItems, null);
		menuDialog.widthScale(1f).layoutAnimation((LayoutAnimationController) null).isTitleShow(false).dividerHeight(0.5f).cornerRadius(0f)
				.itemTextColor(Color.parseColor("#333333")).cancelTextColor(Color.parseColor("#333333"))
				.dividerColor(Color.parseColor("#cfcfcf")).show();
		menuDialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						if (menuDialog.isShowing()) {
							menuDialog.dismiss();
						}
						// The request code marks which slot the pick belongs to and comes back in
						// onAlbumResult.
						Album.image(FeedBackActivity.this)
								.singleChoice()
								.requestCode(isFirstPic ? REQUEST_CODE_PICK_IMAGE_1 : REQUEST_CODE_PICK_IMAGE_2)
								.camera(false)
								.widget(
										Widget.newDarkBuilder(FeedBackActivity.this)
												.statusBarColor(ContextCompat.getColor(FeedBackActivity.this, R.color.pink))
												.toolBarColor(ContextCompat.getColor(FeedBackActivity.this, R.color.pink))
												.navigationBarColor(Color.WHITE)
												.build()
								)
								.columnCount(2)
								.listener(new AlbumListener<ArrayList<AlbumFile>>() {
									@Override
									public void onAlbumResult(int requestCode, @NonNull ArrayList<AlbumFile> result) {
										// Only the first result is used since the picker is
										// single-choice; its thumbnail is drawn into feedIv1 at 60
										// dp square.
										if (requestCode == REQUEST_CODE_PICK_IMAGE_1) {
											picFile = new File(result.get(0).getPath());
											Album.getAlbumConfig().getAlbumLoader().loadAlbumFile(feedIv1, result.get(0), DensityUtils.dp2px(FeedBackActivity.this, 60f), DensityUtils.dp2px(FeedBackActivity.this, 60f));
										}
									}

									@Override
									public void onAlbumCancel(int requestCode) {

									}
								})
								.start();
						break;
					default:
						break;
				}
			}
		});
	}

}
