/*
 * Shows a bottom dialog with a two-column grid of eight sweet boxes for one room. initData reads
 * the room, live and union ids from the arguments that newInstance stores. initView shows
 * placeholder boxes, fetches the room's boxes from the server and swaps them in, and starts a
 * once-a-second RefreshHandler loop when the list is not empty. Tapping a box either opens an
 * online-user picker that sends an invite (same union) or calls dismissListener and closes. The
 * handler holds the dialog only weakly, and onDestroyView removes its pending messages.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListLiveUsersResponse;
import com.synofen.app.bean.ymresponse.ListSweetBoxResponse;
import com.synofen.app.ui.party.adapter.HoneyRoomListAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiService;
import app.net2.ApiClients;
import app.popup.ToastUtils;
import app.ui.identity.OnlineUsersDialog;
import app.util.ScreenUtils;
import app.util.TimeFormatter;
import com.synofen.app.bean.ymresponse.BaseResponse2;
import app.decoration.GridEdgeDecoration;
import user.session.AppPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HoneyRoomListDialog extends BaseDialogFragment {
  /**
   * Number of slots always shown. Box ids run from 1 to this value, so grid position p holds box
   * id p+1.
   */
  public static final int MAX_BOX_COUNT = 8;
  @BindView(R.id.room_rv)
  public RecyclerView roomRv;

  @BindView(R.id.honey_question_iv)
  public ImageView honeyQuestionIv;

  /**
   * sameUnion equal to 1 turns item taps into invites instead of closing the dialog.
   */
  public int roomId, sameUnion,liveId;

  public RefreshHandler refreshHandler;
  public HoneyRoomListAdapter adapter;

  // Ticks the in-use timers once a second.
  public static class RefreshHandler extends Handler{
    /**
     * Held weakly so that a queued message does not keep the dialog reachable.
     */
    public WeakReference<HoneyRoomListDialog> dialogRef;

    public RefreshHandler(HoneyRoomListDialog dialog) {
      this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Each message updates the timers and then posts the next one a second later. The single
      // message sent from loadSweetBoxes keeps the loop running until onDestroyView clears the
      // queue.
      dialogRef.get().updateUsingTime();
      sendEmptyMessageDelayed(0, 1000);
    }
  }

  /**
   * These keys must match the ones initData reads back.
   */
  public static HoneyRoomListDialog newInstance(int roomId, int liveId, int sameUnion) {
    Bundle bundle = new Bundle();
    bundle.putInt("room_id", roomId);
    bundle.putInt("live_id", liveId);
    bundle.putInt("same_union", sameUnion);
    HoneyRoomListDialog dialog = new HoneyRoomListDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  public interface DismissListener {
    void onDismiss();
  }

  public DismissListener dismissListener;

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_honey_room_list;
  }

  @Override
  public int getThemeStyle() {
    return R.style.CustomBottomDialogStyle2;
  }

  @Override
  public boolean isBottomSide() {
    return true;
  }

  @Override
  public int getDialogHeight() {
    return ScreenUtils.dp2px(470);
  }

  @Override
  public void initView() {
    refreshHandler = new RefreshHandler(this);

    // The adapter must exist before the request, because the response callback writes into it.
    initRecyclerView();
    loadSweetBoxes();

    honeyQuestionIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommonH5Dialog.newInstance(MApplication.getInstance().getYmInitResponse().getWebUrlList().getSweetBoxDescUrl(), ScreenUtils.dp2px(470),0)
          .show(getChildFragmentManager(), "CommonH5Dialog");
      }
    });

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops the timer loop, which would otherwise keep posting and updating views after the view
    // is gone.
    refreshHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void initData() {
    super.initData();
    // loadSweetBoxes sends roomId, so these values must be set before initView runs.
    roomId = getArguments().getInt("room_id");
    liveId = getArguments().getInt("live_id");
    sameUnion = getArguments().getInt("same_union");
  }

  private void loadSweetBoxes() {
    ApiClients.createYmApiService(ApiService.class)
      .listSweetBox(roomId)
      .compose(new YmRemoteTransformer<>(getContext()))
      .compose(bindUntilEvent(FragmentEvent.DESTROY))
      .subscribe(new YmToastObserver<ListSweetBoxResponse>(getContext()) {

        @Override
        public void onCatchNext(ListSweetBoxResponse sweetBoxResponse) throws Exception {
          // Both branches rebuild the full eight-slot list. The timer loop starts only when the
          // server returned at least one box.
          if(sweetBoxResponse!=null && sweetBoxResponse.getSweetBoxList().size()>0){
            adapter.setNewData(buildBoxes(sweetBoxResponse.getSweetBoxList(),sweetBoxResponse.getHoneyRoomTitleList()));
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
          }else {
            adapter.setNewData(buildBoxes(sweetBoxResponse.getSweetBoxList(),sweetBoxResponse.getHoneyRoomTitleList()));
          }
        }
      });
  }

  private void initRecyclerView() {
    roomRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
    roomRv.setAdapter(adapter = new HoneyRoomListAdapter());
    roomRv.addItemDecoration(new GridEdgeDecoration(2, ScreenUtils.dp2px(12), false));

    // Shows eight empty slots until the response arrives.
    adapter.setNewData(buildBoxes(null, null));

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(sameUnion==1){
          showInviteDialog(position);
          return;
        }
        if(dismissListener!=null){
          dismissListener.onDismiss();
        }
        dismiss();
      }
    });

  }

  /**
   * Once the user picks someone, the invite is sent for the tapped slot.
   */
  public void showInviteDialog(int position){
    OnlineUsersDialog dialog = new OnlineUsersDialog(getContext(), liveId, 4);
    dialog.setListener(new OnlineUsersDialog.UserSelectListener() {
      @Override
      public void onUserSelected(ListLiveUsersResponse.VoiceUserBean data) {
        sendInvite(position, data.getUid());
      }
    });
    dialog.show();
  }

  private void sendInvite(int position,int uid){
    ApiClients.createYmApiService(ApiService.class)
      .inviteJoinSweetBox(roomId, position+1, uid, 0)
      .compose(new YmRemoteTransformer<>(getContext()))
      .compose(bindUntilEvent(FragmentEvent.DESTROY))
      .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
        @Override
        public void onCatchNext(BaseResponse2 stringBaseResponse2) throws Exception {
          ToastUtils.showWarning(getContext(), "邀请已发送");

          // Marks the slot as state 1 with the current user's avatar locally instead of reloading
          // the list.
          ListSweetBoxResponse.SweetBoxBean sweetBoxBean = adapter.getData().get(position);
          sweetBoxBean.setUseModelAvatar(AppPrefs.getUserAvatar());
          sweetBoxBean.setState(1);
          adapter.notifyItemChanged(position);
        }
      });


  }

  /**
   * Adds one second to chatTime for each box in state 2 and rewrites its status text. When no view
   * comes back for a position, only the stored count advances.
   */
  private void updateUsingTime(){
    // Does nothing while there is no adapter data.
    if(adapter==null || adapter.getData()==null || adapter==null || adapter.getData().size()<=0){
      return;
    }
    for(int i=0;i<adapter.getData().size();i++){
      if(adapter.getData().get(i).getState()==2){
        ListSweetBoxResponse.SweetBoxBean sweetBoxBean = adapter.getData().get(i);
        sweetBoxBean.setChatTime(sweetBoxBean.getChatTime()+1);
        TextView textView = (TextView) adapter.getViewByPosition(roomRv, i, R.id.status_tv);
        if(textView==null) continue;
        // The text shows the accumulated chatTime in seconds, run through TimeFormatter.
        textView.setText("使用中 " + TimeFormatter.formatDuration(adapter.getData().get(i).getChatTime()));
      }
    }
  }

  // Fills every slot 1..MAX_BOX_COUNT, using the server's box where one has that id.
  private List<ListSweetBoxResponse.SweetBoxBean> buildBoxes(List<ListSweetBoxResponse.SweetBoxBean> sweetBoxBeans, List<ListSweetBoxResponse.HoneyRoomConfig> titleList) {
    List<ListSweetBoxResponse.SweetBoxBean> boxes = new ArrayList<>();
    // Example: server ids 2 and 5 give [new 1, server 2, new 3, new 4, server 5, new 6, new 7, new
    // 8]. Ids outside 1..8 are dropped, and for a repeated id the first match wins.
    if (sweetBoxBeans != null && sweetBoxBeans.size() != 0) {

      List<ListSweetBoxResponse.SweetBoxBean> newBoxes = new ArrayList<>();
      for (int i = 1; i <= MAX_BOX_COUNT; i++) {
        boolean has = false;
        for (ListSweetBoxResponse.SweetBoxBean sweetBoxBean : sweetBoxBeans) {
          if (sweetBoxBean.getBoxId() == i) {
            newBoxes.add(sweetBoxBean);
            has = true;
            break;
          }
        }
        if (!has) {
          newBoxes.add(new ListSweetBoxResponse.SweetBoxBean(i));
        }
      }

      boxes = newBoxes;
    } else {
      for (int i = 1; i <= MAX_BOX_COUNT; i++) {
        boxes.add(new ListSweetBoxResponse.SweetBoxBean(i));
      }
    }

    // Covers are applied by list index. The i-th title's cover goes to slot i (box id i+1),
    // whatever the box ids are.
    if(titleList !=null && titleList.size()>0){

      for (int i = 0; i < titleList.size(); i++) {
        ListSweetBoxResponse.HoneyRoomConfig honeyRoomConfig = titleList.get(i);
        boxes.get(i).setCover(honeyRoomConfig.getCover());
      }
    }

    return boxes;
  }

}
