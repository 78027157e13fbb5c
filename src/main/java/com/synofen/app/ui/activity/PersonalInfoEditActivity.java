/*
 * Lets the signed-in user view and edit profile fields (avatar, background, nickname, sex, weight,
 * height, city) and submit them all in one save request. initViews loads the current profile from
 * the server, and until that response arrives userInfo stays null and every edit or save tap is
 * ignored. Each picker or dialog writes its value straight into the matching TextView and sets the
 * shared modified flag. saveProfile then reads the values back from those TextViews rather than
 * from userInfo. Avatar and background images come from the gallery through onActivityResult: the
 * avatar path is held until save and sent as a multipart part, while a background is uploaded at
 * once and only its returned URL is kept in backgroundUrl.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.UploadFileResponse;
import com.synofen.app.bean.ymresponse.YmUserInfoResponse;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.widget.dialog.NicknameEditDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.core.ImageLoader2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import com.luck.picture.lib.PictureSelector;

import app.util.ToastUtils;
import app.util.BitmapUtils;
import app.util.DeviceUtils;
import app.util.ClickThrottle;
import app.util.FileUtils;
import app.util.ScreenUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import api2.ApiService;

import app.net2.ApiClients;

import popup.SexPickerPopup;
import popup.OptionPickerPopup;
import app.popup.WheelPickerPopup;
import app.popup.LoadingDialog;

import io.reactivex.Observable;

import com.synofen.app.bean.ymresponse.BaseResponse2;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Action;
import com.luck.picture.lib.config.PictureMimeType;

public class PersonalInfoEditActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell apart the avatar gallery pick, the
     * background gallery pick and the official background screen.
     */
    public static final int REQUEST_PICK_AVATAR = 101;
    public static final int REQUEST_PICK_BACKGROUND = 102;
    public static final int REQUEST_OFFICIAL_BACKGROUND = 103;
    @BindView(R.id.ll_root)
    public LinearLayout mLlRoot;
    @BindView(R.id.iv_bg)
    public ImageView mIvBg;
    @BindView(R.id.view_status)
    public View mViewStatus;
    @BindView(R.id.riv_avatar)
    public RoundedImageView mRivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickname;
    @BindView(R.id.tv_sex)
    public TextView mTvSex;
    @BindView(R.id.tv_wight)
    public TextView mTvWight;
    @BindView(R.id.tv_height)
    public TextView mTvHeight;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.tv_save)
    public TextView mTvSave;
    /**
     * Created and initialised in initViews, then reconfigured each time showCityPicker runs.
     */
    public CityPickerView cityPicker;
    /**
     * Set only when loadUserInfo succeeds; it serves purely as a null gate in onViewClicked, and
     * saved values come from the TextViews instead.
     */
    public YmUserInfoResponse userInfo;
    /**
     * Becomes true on any real edit and is never reset; the save tap does nothing while it is
     * false.
     */
    public boolean modified;
    /**
     * Local path of a newly picked avatar. While it is empty, saveProfile uses the plain request
     * with no avatar part.
     */
    public String avatarPath;
    /**
     * Background identifier sent on save. It is stored without the AppPrefs.getYmUrlPrefixBg()
     * prefix that is only added when loading the image for display.
     */
    public String backgroundUrl;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        // Sets up the status bar appearance before initViews runs; initViews then sizes
        // mViewStatus to match it.
        YmSystemBarHelper.immersiveStatusBar(this, 0f);

    }

    @Override
    public void initViews() {
        // Shows the locally stored name at once, so the field is not blank while the server
        // profile is still loading.
        mTvNickname.setText(AppPrefs.getUserName());
        // The spacer view gets the status bar height so the content below it starts under the bar.
        mViewStatus.getLayoutParams().height = DeviceUtils.getStatusBarHeight();
        cityPicker = new CityPickerView();
        // The picker must be initialised here, before any tap can reach showCityPicker.
        cityPicker.init(this);
        loadUserInfo();
    }

    private void showNicknameDialog() {
        NicknameEditDialog dialog = new NicknameEditDialog();
        // Pre-fills the dialog with the shown nickname, or the stored user name when the field is
        // still empty.
        dialog.setNickname(
                TextUtils.isEmpty(mTvNickname.getText()) ? AppPrefs.getUserName() : mTvNickname.getText().toString());
        dialog.setListener(new NicknameEditDialog.NicknameEditListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickOutsideDismiss() {

            }

            @Override
            public void onNicknameConfirmed(String nickname) {
                if (mTvNickname != null) {
                    // The flag and the save button change only when the confirmed name differs
                    // from the shown one, but the text is reassigned either way.
                    if (!TextUtils.equals(nickname, mTvNickname.getText())) {
                        modified = true;
                        mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                    }
                    mTvNickname.setText(nickname);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "NicknameEditDialog");
    }

    private void loadUserInfo() {
        // Fetches the current profile. Binding to DESTROY stops the callback once the activity is
        // destroyed, and the isFinishing check below skips view updates while it is closing.
        ApiClients.createYmApiService(ApiService.class).getUserInfoNew(2)
                .compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YmUserInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(YmUserInfoResponse response) throws Exception {
                        if (!isFinishing() && mRivAvatar != null) {
                            ImageLoader2.getRequestManager(getContext()).load(response.getAvatarUrl()).into(mRivAvatar);
                            backgroundUrl = response.getBackground();
                            // An empty background falls back to the bundled image. Otherwise the
                            // stored value is prefixed before loading, so backgroundUrl keeps the
                            // unprefixed form.
                            if (TextUtils.isEmpty(response.getBackground())) {
                                mIvBg.setImageResource(R.mipmap.mine_bg);
                            } else {
                                ImageLoader2.getRequestManager(getContext())
                                        .load(AppPrefs.getYmUrlPrefixBg() + response.getBackground()).into(mIvBg);
                            }
                            mTvNickname.setText(response.getNickname());

                            // A server value of 2 shows "女" (female); any other value, including
                            // unset ones, shows "男" (male). saveProfile maps these labels back to
                            // 2 and 1.
                            mTvSex.setText(response.getSex() == 2 ? "女" : "男");
                            // 获取地址
                            String result = response.getCity() == null ? "" : response.getCity();
                            // Keeps only the part after the first dash and strips the "市" city
                            // suffix. For example, "广东省-深圳市" splits into two parts, becomes "深圳市",
                            // then "深圳". A value without a dash is only stripped of the suffix.
                            if (result.contains("-")) {
                                String[] split = result.split("-");
                                if (split.length > 1) {
                                    result = split[1];
                                }
                            }
                            if (result.contains("市")) {
                                result = result.replace("市", "");
                            }
                            mTvCity.setText(result);

                            // Appends the unit only when it is missing, so "170" shows as "170cm"
                            // and "170cm" stays as it is. This keeps the text matching the picker
                            // entries that onViewClicked compares against.
                            String results = response.getHeight() != null && !response.getHeight().contains("cm") ? response.getHeight() + "cm" : response.getHeight();
                            mTvHeight.setText(results);

                            String heights = response.getWeight() != null && !response.getWeight().contains("kg") ? response.getWeight() + "kg" : response.getWeight();
                            mTvWight.setText(heights);

                            // Assigned last, so the edit taps stay disabled until all fields above
                            // have been filled in.
                            userInfo = response;
                        }
                    }
                });
    }

    private void saveProfile() {

        LoadingDialog loadingDialog = LoadingDialog.getInstance(getContext());
        loadingDialog.show();

        int sex;
        // The sex is read back from the label; anything other than "女" is sent as 1.
        if (TextUtils.equals("女", mTvSex.getText().toString())) {
            sex = 2;
        } else {
            sex = 1;
        }

        // An empty nickname field falls back to the stored user name, so the request never carries
        // an empty nickname from this field.
        String nickname = TextUtils.isEmpty(mTvNickname.getText().toString()) ? AppPrefs.getUserName():mTvNickname.getText().toString();

        Observable observable;
        // With no new avatar, the fields go as a plain request. With one, the file is wrapped as
        // an "avatarFile" form part and sent alongside the same fields.
        if (TextUtils.isEmpty(avatarPath)) {
            observable=ApiClients.createYmApiService(ApiService.class)
                    .modifyUserInfo(sex,nickname,mTvCity.getText().toString()
                            ,mTvHeight.getText().toString(),mTvWight.getText().toString(),backgroundUrl);
        } else {
            File file = new File(avatarPath);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("avatarFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            observable = ApiClients.createYmApiService(ApiService.class)
                    .modifyUserInfoMultipart(
                            builder.build(),
                            sex
                            ,nickname,mTvCity.getText().toString(),mTvHeight.getText().toString(),mTvWight.getText().toString(),backgroundUrl);
        }

        // On success the loading dialog closes, the "更新资料成功" (profile updated) toast appears and
        // the screen finishes. On error the dialog is closed after the observer's own error
        // handling.
        observable
                .compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showTopToast("更新资料成功");
                        finish();
                    }

                    @Override
                    public void onError(YmErrorException exception) {
                        super.onError(exception);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void showBackgroundChooser() {
        List<String> typeList = new ArrayList<>();
        typeList.add("官方背景图");
        typeList.add("从手机相册选择");
        OptionPickerPopup popup = new OptionPickerPopup(getContext(), typeList, R.color.black, R.color.black);
        popup.setListener(new OptionPickerPopup.OptionPickerListener() {
            @Override
            public void onOptionSelected(int position, String content) {
                // Position 1 is the album entry added second; position 0 opens the official
                // background screen with the current value, and its choice returns under
                // REQUEST_OFFICIAL_BACKGROUND.
                if (position == 1) {
                    pickBackground();
                } else {
                    Intent intent = new Intent(getContext(), OfficialBackgroundActivity.class);
                    intent.putExtra("intent_url", backgroundUrl);
                    startActivityForResult(intent, REQUEST_OFFICIAL_BACKGROUND);
                }
            }
        });
        popup.show(mLlRoot);
    }

    private void showCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder()
                .title(" ")
                .titleTextSize(18)
                .titleTextColor("#f670b9")//自定义标题颜色
                .confirTextColor("#0076ff")//自定义确定按钮颜色
                .confirmText("确定")//自定义确定按钮文字
                .confirmTextSize(20)//自定义确定按钮文字大小
                .cancelTextColor("#0076ff")//自定义取消按钮颜色颜色
                .cancelText("取消")//自定义取消按钮文字
                .cancelTextSize(20)//自定义取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .showBackground(true)//是否显示半透明背景
                .visibleItemsCount(4)//显示item 的个数
                .province("北京市")//默认显示的省份
                .city("北京市")//默认显示省份下面的城市
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city_select)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setLineHeigh(0)//中间横线的高度
                .setShowGAT(true)
                .build();
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the city name is used; the province is ignored. The "市" suffix is removed
                // to match how loadUserInfo displays the city.
                if (city.getName()!=null) {
                    String result = city.getName();
                if (result.contains("市")) {
                    result = result.replace("市", "");
                }
                mTvCity.setText(result);
                // Unlike the nickname and sex paths, picking a city marks the form modified even
                // when the same city is chosen again.
                modified = true;
                mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                }
            }

            @Override
            public void onCancel() {
            }

        });
        cityPicker.showCityPicker();
    }

    /**
     * Generic wheel picker for the weight and height lists. The index is the initially selected
     * row, and the chosen string is written as-is into the given TextView.
     */
    private void showValuePicker(List<String> list, final TextView textView, int index) {
        WheelPickerPopup popup = new WheelPickerPopup(this, list, index);
        popup.setListener(new WheelPickerPopup.WheelPickerListener() {
            @Override
            public void onSelect(String value) {
                textView.setText(value);
                modified = true;
                mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
            }

            @Override
            public void onCancel() {

            }
        });
        popup.showAtBottom(mLlRoot);
    }

    private void showSexPicker() {
        SexPickerPopup popup = new SexPickerPopup(this, "男", "女");
        popup.setListener(new SexPickerPopup.SexPickerListener() {
            @Override
            public void onSexSelected(int sex) {
                // Sex codes 1 and 2 match the order of the labels passed to the popup. The save
                // button changes only when the label actually changes; other codes are ignored.
                switch (sex) {
                    case 1:// 男
                        if (!"男".equals(mTvSex.getText().toString())) {
                            modified = true;
                            mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                        }
                        mTvSex.setText("男");
                        break;
                    case 2:// 女
                        if (!"女".equals(mTvSex.getText().toString())) {
                            modified = true;
                            mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                        }
                        mTvSex.setText("女");
                        break;
                }
            }

        });
        popup.show(mLlRoot);
    }

    @OnClick({R.id.iv_back, R.id.riv_avatar, R.id.rl_nickname, R.id.rl_sex
            , R.id.tv_save, R.id.rl_wight, R.id.rl_height, R.id.rl_city, R.id.rl_bg})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any branch runs, including back.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.riv_avatar:
                // Every edit branch returns early until loadUserInfo has filled userInfo. Only the
                // back button works before that.
                if (userInfo == null) {
                    return;
                }
                pickAvatar();
                break;
            case R.id.rl_bg:
                if (userInfo == null) {
                    return;
                }
                showBackgroundChooser();
                break;
            case R.id.rl_nickname:
                if (userInfo == null) {
                    return;
                }
                showNicknameDialog();
                break;
            case R.id.rl_sex:
                if (userInfo == null) {
                    return;
                }
                showSexPicker();
                break;
            case R.id.rl_wight:
                if (userInfo == null) {
                    return;
                }
                // Builds "30kg" to "80kg" (51 entries) and preselects the one equal to the shown
                // text. For example, "62kg" gives index 32. Without a match, index 15 ("45kg") is
                // used.
                List<String> weight = new ArrayList<>();
                int wight = 15;
                for (int i = 30; i <= 80; ++i) {
                    weight.add(i + "kg");
                    if ((i + "kg").equals(mTvWight.getText().toString())) {
                        wight = i - 30;
                    }
                }
                showValuePicker(weight, mTvWight, wight);
                break;
            case R.id.rl_height:
                if (userInfo == null) {
                    return;
                }
                // Same scheme for 150cm to 200cm: "175cm" selects index 25, and no match falls
                // back to index 15 ("165cm").
                List<String> height = new ArrayList<>();
                int place = 15;
                for (int i = 150; i <= 200; ++i) {
                    height.add(i + "cm");
                    if ((i + "cm").equals(mTvHeight.getText().toString())) {
                        place = i - 150;
                    }
                }
                showValuePicker(height, mTvHeight, place);
                break;
            case R.id.rl_city:
                if (userInfo == null) {
                    return;
                }
                showCityPicker();
                break;

            case R.id.tv_save:
                // Saving requires both a change and a loaded profile; otherwise the tap does
                // nothing.
                if (!modified) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                saveProfile();
                break;
        }
    }


    public void pickAvatar() {
        // Asks for the storage permissions first; the gallery opens only on grant, and the picked
        // file comes back under REQUEST_PICK_AVATAR.
        AndPermission.with(this).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {

                    @Override
                    public void onAction(List<String> permissions) {
                        int size = ScreenUtils.getScreenWidth(getContext());
                        // One image, no camera, cropped to a square whose side is the screen width
                        // in pixels.
                        PictureSelector.create(PersonalInfoEditActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .setMaxSelectNum(1)
                                .setPreview(false)
                                .setCamera(false)
                                .setEnableCrop(true)
                                .setAspectRatio(size, size)
                                .setCropSize(size, size)
                                .startActivityForResult(REQUEST_PICK_AVATAR);
                    }
                }).onDenied(new Action() {

            @Override
            public void onAction(List<String> permissions) {
                // The permission dialog is shown only when the permissions are permanently denied;
                // an ordinary denial just ends the flow.
                if (AndPermission.hasAlwaysDeniedPermission(PersonalInfoEditActivity.this, permissions)) {
                    showPermissionDialog();
                }
            }
        }).start();
    }

    public void pickBackground() {
        AndPermission.with(this).permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {

                    @Override
                    public void onAction(List<String> permissions) {
                        int width = ScreenUtils.getScreenWidth(getContext());
                        // Crop to a 375:272 aspect ratio
                        int height = (int) (width * 272 / 375.0f);
                        PictureSelector.create(PersonalInfoEditActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .setMaxSelectNum(1)
                                .setPreview(false)
                                .setCamera(false)
                                .setEnableCrop(true)
                                .setAspectRatio(width, height)
                                .setCropSize(width, height)
                                .startActivityForResult(REQUEST_PICK_BACKGROUND);
                    }
                }).onDenied(new Action() {

            @Override
            public void onAction(List<String> permissions) {
                if (AndPermission.hasAlwaysDeniedPermission(PersonalInfoEditActivity.this, permissions)) {
                    showPermissionDialog();
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_AVATAR:
                // The picked avatar is only previewed and remembered here; the upload happens
                // later inside saveProfile.
                if (resultCode == RESULT_OK && data != null && mRivAvatar != null) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && !result.isEmpty()) {
                        // Oversized files are replaced first, so the path read next may point at
                        // the compressed copy. Only the first entry is used because the gallery
                        // allows one pick.
                        LocalMedia media = compressOversizedImages(result).get(0);
                        avatarPath = media.isCut() ? media.getCutPath() : media.getPath();
                        ImageLoader2.getRequestManager(getContext())
                                .load(avatarPath).error(R.mipmap.default_avatar).into(mRivAvatar);

                        modified = true;
                        mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                    }

                }
                break;

            case REQUEST_PICK_BACKGROUND:
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && !result.isEmpty()) {
                        LocalMedia media = compressOversizedImages(result).get(0);
                        String path = media.isCut() ? media.getCutPath() : media.getPath();
                        // Unlike the avatar, a gallery background is uploaded straight away, and
                        // uploadBackground marks the form modified once the server answers.
                        uploadBackground(path);
                    }

                }
                break;

            case REQUEST_OFFICIAL_BACKGROUND:
                if (resultCode == RESULT_OK && data != null && mIvBg != null) {
                    String url = data.getStringExtra("intent_url");
                    // Choosing the same official background again changes nothing and leaves the
                    // modified flag as it was.
                    if (!TextUtils.equals(backgroundUrl, url)) {
                        backgroundUrl = url;
                        ImageLoader2.getRequestManager(getContext())
                                .load(AppPrefs.getYmUrlPrefixBg() + backgroundUrl).into(mIvBg);

                        modified = true;
                        mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                    }
                }
                break;
        }
    }


    // Images larger than 10 MB are compressed on a background thread
    private List<LocalMedia> compressOversizedImages(final List<LocalMedia> result) {
        // Returns the same list it was given. When a file is over the threshold, its path is
        // replaced on the worker thread after the bitmap is compressed and saved, and this method
        // waits for that before returning.
        for (final LocalMedia media : result) {
            // The cropped file is measured when cropping happened, and it is the cropped path that
            // is replaced later.
            String path = media.isCut() ? media.getCutPath() : media.getPath();
            // The byte count is divided twice by 1024, so the comparison is in megabytes against
            // the 10 MB threshold.
            if (FileUtils.getFileSize(path) / 1024 / 1024 > 10) {
                // The bitmap is decoded on the calling thread; only the compress-and-save step
                // runs on the worker.
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap newBitmap = BitmapUtils.compressBitmap(bitmap, 10);
                        if (media.isCut()) {
                            media.setCutPath(BitmapUtils.saveToFile(newBitmap));
                        } else {
                            media.setPath(BitmapUtils.saveToFile(newBitmap));
                        }
                    }
                });
                worker.start();
                try {
                    // Joining blocks until the worker has replaced the path, which is what lets
                    // onActivityResult read the new path right after this returns.
                    worker.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The list is still returned, possibly with the
                    // original path.
                    Thread.currentThread().interrupt();
                }
            }
        }

        return result;
    }

    private void uploadBackground(final String path) {
        // An empty path shows the "请重新选择" (please choose again) toast and sends nothing.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showTopToast("请重新选择");
            return;
        }
        LoadingDialog loadingDialog = LoadingDialog.getInstance(getContext());
        loadingDialog.show();
        final File file = new File(path);
        // The image is sent as a multipart part named "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        ApiClients.createYmApiService(ApiService.class).uploadFile(1, 4, part)
                .compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<UploadFileResponse>(getContext()) {
                    @Override
                    public void onCatchNext(UploadFileResponse response) throws Exception {
                        if (!isFinishing() && mIvBg != null) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The server's file URL becomes the background sent on save, but the
                            // preview loads the local file, so no second download is needed.
                            backgroundUrl = response.getFileUrl();
                            ImageLoader2.getRequestManager(getContext()).load(file).into(mIvBg);

                            modified = true;
                            if (mTvSave != null) {
                                mTvSave.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff5a5f_f900c5);
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException exception) {
                        super.onError(exception);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }
}
