/*
 * Runs a screen for reporting a user or a room with up to 200 characters of text and up to three
 * pictures. The intent extras fill uid and roomId: a non-empty uid selects the user endpoints, and
 * otherwise the room endpoints are called with roomId. Pictures arrive through two activity
 * results, the picker (188) and the preview screen (0x1f5), and both write into the shared
 * selectedMedia list that the adapter shows. After each change, updatePicCount and
 * updateSubmitButton refresh the plus icon, the counter and the submit icon. Submitting shows a
 * loading popup, sends a multipart request when there are pictures, and on success for a user
 * report may send a custom IM message carrying the accuse id before finishing.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.YmLocalMedia;
import com.synofen.app.bean.ymresponse.ReportResponse;
import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.nim.business.session.definemsg.ReportAttachment;
import com.synofen.app.ui.adapter.ReportPicListAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net2.ApiClients;
import app.popup.LoadingPopup;
import app.popup.ToastUtils;
import app.util.BitmapCompressor;
import app.util.ClickThrottle;
import app.util.FileSizeUtils;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.TextWatcherAdapter;

import api2.ApiService;

import io.reactivex.Observable;

import picture.PicturePicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import config.PictureConfigHelper;

/**
 * 
 * 聊天举报（举报用户或房间）
 */
public class IMReportActivity extends BaseActivity {
	
	/**
	 * Filled by IMReportActivity_ViewBinding, whose unbind sets all six view fields back to null.
	 */
	@BindView(R.id.et_report)
	public EditText mEtReport;
	@BindView(R.id.tv_count)
	public TextView mTvCount;
    @BindView(R.id.rv_pic)
    public RecyclerView mRvPic;
    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.tv_pic_count)
    public TextView mTvPicCount;
    @BindView(R.id.iv_commit_btn)
    public ImageView mIvCommitBtn;

    public ReportPicListAdapter picAdapter;
    /**
     * The pictures the report will upload; the picker result is appended to it, and a preview
     * result replaces its whole content.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
	/**
	 * An empty uid means a room report, so every later user-or-room choice is a
	 * TextUtils.isEmpty(uid) check.
	 */
	public String uid;
	public int roomId;
	
	@Override
	public boolean shouldBindEvent() {
		return false;
	}
	@Override
	public int getContentViewLayoutID() {
		return R.layout.activity_im_report;
	}

	@Override
	public void initVariables() {
		// A missing extra becomes "" here so those isEmpty checks never meet null.
		uid = getIntent().getStringExtra("uid");
		if (uid == null) {
			uid = "";
		}
		// Falls back to 0 when the caller passes no room_id.
		roomId = getIntent().getIntExtra("room_id", 0);
	}

	@Override
	public void initViews() {
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0.0F);
		  mEtReport.addTextChangedListener(new TextWatcherAdapter() {
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                  // Setting the cut text fires onTextChanged again with exactly 200 characters,
                  // which then takes the else branch; pasting 250 characters keeps the first 200
                  // and puts the cursor at the end.
                  if (s.length() > 200) {
                      mEtReport.setText(s.subSequence(0, 200));
                      mEtReport.setSelection(200);
                      mTvCount.setText("200/200字");
                      ToastUtils.showWarning(IMReportActivity.this, "字数不能超过200");
                  } else {
                      mTvCount.setText(s.length() + "/200字");
                  }
                  updateSubmitButton();
              }
          });
          
          // 设置 RecyclerView 固定大小，使 iv_add 成为正方形
          int screenWidth = ScreenUtils.getScreenWidth(getContext());
          int margin = ScreenUtils.dp2px(36.0F);
          // One third of the screen width minus 36dp; for example, 1080 px wide at 3x density
          // gives (1080 - 108) / 3 = 324 px for each thumbnail and for the plus icon.
          int itemWidth = (screenWidth - margin) / 3;
          int addIconSize = itemWidth; // 加号图标也使用相同的宽高
          
          // 设置加号图标为正方形
          ViewGroup.LayoutParams addParams = mIvAdd.getLayoutParams();
          addParams.width = addIconSize;
          addParams.height = addIconSize;
          mIvAdd.setLayoutParams(addParams);
          
          // 设置 RecyclerView 固定大小，高度固定为图片大小
          ViewGroup.LayoutParams rvParams = mRvPic.getLayoutParams();
          // The list height equals one item width, so it holds a single row of square thumbnails.
          rvParams.height = itemWidth;
          mRvPic.setLayoutParams(rvParams);
          
          // 设置 RecyclerView
          setupPicList();
	}

	private void setupPicList() {
        mRvPic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        picAdapter = new ReportPicListAdapter();
        mRvPic.setAdapter(picAdapter);
        
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Throttled so a double tap on a close icon cannot remove two pictures.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Only the close icon removes a picture; taps elsewhere on the item are handled by
                // the item-click listener below.
                if (view.getId() == R.id.iv_close) {
                    selectedMedia.remove(position);
                    adapter.notifyDataSetChanged();
                    updatePicCount();
                }
            }
        });

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LocalMedia media = (LocalMedia) adapter.getData().get(position);
                // An entry without a path cannot be previewed, so a tap on it removes it.
                if (TextUtils.isEmpty(media.getPath())) {
                    // The adapter holds selectedMedia itself, so this one removal takes the entry out of both.
                    adapter.remove(position);
                    updatePicCount();
                } else {
                	// 预览
                	Bundle b = new Bundle();
                	// 预览图
                	ArrayList<LocalMedia> previews = new ArrayList<>(adapter.getData());
                	b.putParcelableArrayList("intent_dynamic_preview", (ArrayList) toYmLocalMediaList(previews));
                	b.putInt("intent_dynamic_position", position);
                	b.putInt("intent_dynamic_type", 1);
                	readyGoForResult(DynamicPreviewActivity.class, 0x1f5, b);
                }
            }
        });
    }

	/**
	 * Uses the same text-or-picture test as submitReport, except that submitReport trims the text,
	 * so whitespace alone lights the icon but is still rejected when there are no pictures.
	 */
	public void updateSubmitButton() {
	    // 检查是否满足按钮状态更新的条件
	    // 例如，文字输入或图片选择完成
	    boolean isSubmitButtonActive = selectedMedia != null && selectedMedia.size() > 0;
	    
	    if (!isSubmitButtonActive) {
	        // 如果没有图片的情况下，也可以检查文字内容
	        isSubmitButtonActive = !TextUtils.isEmpty(mEtReport.getText());
	    }
	    
	    // 根据是否满足条件设置按钮图标
	    if (isSubmitButtonActive) {
	        mIvCommitBtn.setImageResource(R.mipmap.submit);
	    } else {
	        mIvCommitBtn.setImageResource(R.mipmap.submit_unclick);
	    }
	}
	
    /**
     * 更新图片数量显示
     */
    private void updatePicCount() {
        // The view fields can be null after unbind, so each one is checked before use.
        if (mIvAdd != null) {
            // 当图片数量大于2时，隐藏加号图标
            if (selectedMedia.size() > 2) {
                mIvAdd.setVisibility(View.GONE);
            } else {
                mIvAdd.setVisibility(View.VISIBLE);
            }
        }
        if (mTvPicCount != null) {
            mTvPicCount.setText(selectedMedia.size() + "/3张");
        }
    }


    // 选择图片
    public void openPicker(int size) {
        // size is the number of free slots; camera and crop are off, and the result comes back to
        // onActivityResult under request 188.
        PicturePicker.with(this)
                .ofType(PictureConfigHelper.imageType())
                .maxCount(size)
                .showCamera(false)
                .enableCrop(false)
                .start(188);
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
            case 188: {
                // 添加图片
                if (data == null) {
                    return;
                }
                if (picAdapter == null) {
                    return;
                }
                List<LocalMedia> selected = PicturePicker.getResult(data);
                if (selected == null || selected.size() == 0) {
                    return;
                }
                // Large pictures are replaced before they join the selection, and new picks are
                // appended after the existing ones.
                selected = compressLargePics(selected);
                selectedMedia.addAll(selected);
                updatePicCount();
                picAdapter.setNewData(selectedMedia);
                updateSubmitButton();
                break;
            }
            case 0x1f5: {
            	// 预览返回
            	if (picAdapter == null) {
                    return;
                }
            	 // The preview returns the complete list under the key it was sent with, so the
            	 // selection is rebuilt from it rather than merged.
            	 List<LocalMedia> medias = data.getParcelableArrayListExtra("intent_dynamic_preview");
            	 selectedMedia.clear();
            	 selectedMedia.addAll(medias);
                 picAdapter.setNewData(selectedMedia);
                 updatePicCount();
                 updateSubmitButton();
            }
            default:
                break;
        }
	    }
	}
	
	@OnClick({R.id.iv_commit_btn, R.id.iv_back,R.id.iv_add,})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		   case R.id.iv_back: {
			   KeyboardUtils.hideSoftInput(mEtReport);
	           finish();
	           break;
	       }
		   
		   case R.id.iv_add: {
			   if (ClickThrottle.isFastClick()) {
                   return;
               }
               // The plus icon is already hidden at three pictures; this stops a click that still
               // gets through.
               if (selectedMedia.size() > 2) {
               	// 该设置了不显示，但限制点击操作
                   return;
               }
			   // With one picture already chosen, the picker allows two more.
			   openPicker(3 - selectedMedia.size());
			   break;
		   }
		   
		   case R.id.iv_commit_btn: {
			   if (ClickThrottle.isFastClick()) {
	                return;
	            }
	            submitReport();
			   break;
		   }
		}
	}

	
	private void submitReport() {
	    String reportContent = mEtReport.getText().toString().trim();
	    
	    // 检查文字或图片是否至少有一个
	    if ((selectedMedia == null || selectedMedia.size() == 0) && TextUtils.isEmpty(reportContent)) {
	        // Reached only when the trimmed text is empty and there is no picture.
	        app.util.ToastUtils.showTopToast(this, "请填写举报理由");
	        return;
	    }
	    
	    // Dismissed in both the success and the error callback.
	    LoadingPopup loadingPopup = new LoadingPopup(this);
	    loadingPopup.showPopup();
	    
	    // 准备图片文件
	    Observable<YmBaseResponse<ReportResponse>> tempObservable;
	    
	    if (selectedMedia != null && selectedMedia.size() != 0) {
	        Map<String, RequestBody> filesMap = new HashMap<>();
	        for (int i = 0; i < selectedMedia.size(); i++) {
	        	// Entries without a path are skipped, but the key still uses the entry's index i,
	        	// so the indexes can have gaps.
	        	if (!TextUtils.isEmpty(selectedMedia.get(i).getPath())) {
	        		File file = new File(selectedMedia.get(i).getPath());
	        		// The key carries the file name inside the part name; for i = 0 and a.jpg it
	        		// reads picFile[0].file";filename="a.jpg, so the multipart header gets both a
	        		// name and a filename.
	        		filesMap.put("picFile["+i +"].file\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
	        	}
	        }
	        
	        // 有图片的情况
	        if (!TextUtils.isEmpty(uid)) {
	            tempObservable = ApiClients.create(ApiService.class).
	            		reportUserWithPics(reportContent, uid, filesMap);
	        } else {
	            tempObservable = ApiClients.create(ApiService.class).
	            		reportRoomWithPics(reportContent, roomId, filesMap);
	        }
	    } else {
	        // 只有文字的情况
	        if (!TextUtils.isEmpty(uid)) {
	            tempObservable = ApiClients.create(ApiService.class).
	            		reportUser(reportContent, uid);
	        } else {
	            tempObservable = ApiClients.create(ApiService.class).
	            		reportRoom(reportContent, roomId);
	        }
	    }

	    // bindToLifecycle ties the subscription to this activity, so results that arrive after it
	    // is gone are not delivered.
	    tempObservable.compose(new YmRemoteTransformer<>(this))
	            .compose(bindToLifecycle())
	            .subscribe(new YmToastObserver<ReportResponse>(this) {
	                @Override
	                public void onCatchNext(ReportResponse response) throws Exception {
	                    if (loadingPopup != null) {
	                        loadingPopup.dismiss();
	                    }
	                    YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
	                    // The customer-service notice is sent only for user reports, and only when
	                    // the application's init response and its kefu info are present.
	                    if (!TextUtils.isEmpty(uid) && ymInitResponse != null && ymInitResponse.getKefuInfo() != null) {
	                         ReportAttachment attachment = new ReportAttachment();
	                         attachment.setSubType(1);
	                         attachment.setContent("已提交一份举报");
	                         attachment.setAccuseId(response.getAccuseId());
	                         // A P2P custom message to the kefu account's uid, with an empty text
	                         // and the attachment carrying the accuse id returned by the server.
	                         IMMessage message = MessageBuilder.createCustomMessage(ymInitResponse.getKefuInfo().getUid()+"",SessionTypeEnum.P2P,"", attachment);
	                         CustomMessageConfig config = new CustomMessageConfig();
	                         // The message counts as unread for the receiver, but no push
	                         // notification is sent.
	                         config.enableUnreadCount = true;
	                         config.enablePush = false;
	                         message.setConfig(config);
	                         NIMClient.getService(MsgService.class).sendMessage(message,false);
	                    }
	                    ToastUtils.showResultGlobal("举报成功", true);
	                    finish();
	                }

	                @Override
	                public void onError(YmErrorException e) {
	                    super.onError(e);
	                    if (loadingPopup != null) {
	                        loadingPopup.dismiss();
	                    }
	                    // The loading popup is closed first so the failure toast is not hidden
	                    // behind it.
	                    ToastUtils.showResultGlobal("举报失败", false);
	                }
	            });
	}
	
    /**
     * Copies each picture field by field into the parcelable type the preview screen reads from
     * the bundle.
     */
    private List<YmLocalMedia> toYmLocalMediaList(List<LocalMedia> input) {
        List<YmLocalMedia> result = new ArrayList<>();
        for (LocalMedia media : input) {
            YmLocalMedia ymMedia = new YmLocalMedia();
            // 复制基本属性
            ymMedia.setPath(media.getPath());
            ymMedia.setCompressPath(media.getCompressPath());
            ymMedia.setCutPath(media.getCutPath());
            ymMedia.setDuration(media.getDuration());
            ymMedia.setChecked(media.isChecked());
            ymMedia.setCut(media.isCut());
            ymMedia.setPosition(media.getPosition());
            ymMedia.setNum(media.getNum());
            ymMedia.setMimeType(media.getMimeType());
            ymMedia.setPictureType(media.getPictureType());
            ymMedia.setCompressed(media.isCompressed());
            ymMedia.setWidth(media.getWidth());
            ymMedia.setHeight(media.getHeight());
            // The id is the path followed by the current time in milliseconds, for example
            // /a.jpg1700000000000.
            ymMedia.setId(media.getPath()+System.currentTimeMillis());
            result.add(ymMedia);
        }
        return result;
    }
    
    /**
     * Changes the given media in place and returns the same list, with oversized pictures pointing
     * at their compressed copies.
     */
    private List<LocalMedia> compressLargePics(List<LocalMedia> input) {
    	for (LocalMedia media : input) {
    		//每张大于10M
			String path = media.getPath();
			// Integer division drops the fraction, so the quotient has to reach 11 before a
			// picture is compressed.
			if ((FileSizeUtils.getFileSize(path) / (1024 * 1024))  > 10) {
				// Decoding runs on the calling thread; only the compression and the file save run
				// on the worker thread.
				Bitmap source = BitmapFactory.decodeFile(path);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = BitmapCompressor.compress(source, 10);
						media.setPath(BitmapCompressor.saveToFile(bitmap));
					}
				});
				thread.start();
				// The compressed path must be in place before the picture joins the selection
				// that submitReport uploads.
				try {
					thread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
    	return input;
	}
	
}
