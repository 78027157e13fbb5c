/*
 * Lets the user pick songs found in device storage and save the chosen ones to the local song
 * database. On start it asks for storage permissions, and once they are granted it scans; the scan
 * fills allSongs and the adapter. A search filters allSongs by name into searchResults and swaps
 * the adapter's data and item click listener, while an empty search restores the full list. Check
 * marks live on the Song objects themselves, so the submit step reads allSongs, writes the checked
 * songs in an async transaction, sets RESULT_OK and closes.
 */
package com.synofen.app.ui.party.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.clazz.Song;
import com.synofen.app.db.help.MusicSongHelper;
import com.synofen.app.ui.party.adapter.AddLocalMusicAdapter;

import java.util.ArrayList;
import java.util.List;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.util.MusicScanner;
import app.util.StatusBarUtils;

import app.popup.ToastUtils;

public class AddLocalMusicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_func)
    public TextView tvFunc;
    @BindView(R.id.edit_search)
    public EditText editSearch;
    @BindView(R.id.ll_search)
    public RelativeLayout llSearch;
    @BindView(R.id.rv_music)
    public RecyclerView rvMusic;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;

    public AddLocalMusicAdapter adapter;
    /**
     * allSongs is the master list from the last scan and the only list the submit step reads.
     * searchResults is cleared and reused on each search and holds the same Song objects, so a
     * check made in the results also shows in allSongs.
     */
    public List<Song> allSongs = new ArrayList<>();
    public List<Song> searchResults = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_add_local_music;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0F);
        // 初始化布局
        tvTitle.setText("添加本地音乐");
        tvFunc.setText("扫描本地");
        adapter = new AddLocalMusicAdapter();
        rvMusic.setAdapter(adapter);
        adapter.bindToRecyclerView(rvMusic);
        // 请求权限
        requestStoragePermission();
        // 绑定搜索事件
        bindSearchListener();
    }

    /**
     * Scanning starts only after both storage permissions are granted. On a denial nothing is
     * scanned, and the settings prompt appears only when the denial is permanent and the activity
     * is not finishing.
     */
    private void requestStoragePermission() {
        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 扫描本地音乐
                        scanLocalMusic(false);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(AddLocalMusicActivity.this, permissions)) {
                            // A dialog shown from a finishing activity has no window to attach to,
                            // so the prompt is skipped in that case.
                            if (isFinishing()) {
                                return;
                            }
                            showPermissionDialog();
                        }
                    }
                })
                .start();
    }

    /**
     * The search runs only on the keyboard's search action and returns true to consume it. Other
     * actions return false, so the editor's default handling still applies.
     */
    private void bindSearchListener() {
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按下搜索键时
                if (actionId == 3) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    // 启动搜索
                    String keywords = editSearch.getText().toString().trim();
                    // 无搜索关键字，显示所有歌曲
                    if (TextUtils.isEmpty(keywords)) {
                        // A blank query, after trimming, restores the full list and its own click
                        // listener. Binding that listener also refreshes the submit button from
                        // the current checks.
                        adapter.setNewData(allSongs);
                        bindItemClickListener();
                        return true;
                    }
                    // 有关键字，根据关键字搜索
                    searchResults.clear();
                    if (allSongs != null) {
                        for (Song item : allSongs) {

                            // String.contains is case-sensitive. With songs Blue, Blue Moon and
                            // Red, the query Blue keeps the first two and the query blue keeps
                            // none.
                            if (item.getSong().contains(keywords)) {
                                searchResults.add(item);
                            }
                        }
                        adapter.setNewData(searchResults);
                        // 绑定搜索结果项的点击事件
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Flips the row's checkbox, then finds the song in allSongs by
                                // equal name and stops at the first match. It finally scans
                                // allSongs for any checked song to set the submit button.
                                boolean isChecked = AddLocalMusicActivity.this.adapter.getData().get(position).isCheck();

                                CheckBox checkBox = (CheckBox) AddLocalMusicActivity.this.adapter
                                        .getViewByPosition(rvMusic, position, R.id.cb_check);
                                checkBox.setChecked(!isChecked);
                                // update data
                                boolean hasCheck = false;
                                for (Song song : allSongs) {
                                    if (AddLocalMusicActivity.this.adapter.getData().get(position).getSong().equals(song.getSong())) {
                                        song.setCheck(!isChecked);
                                        break;
                                    }
                                }
                                for (Song song : allSongs) {
                                    if (song.isCheck()) {
                                        hasCheck = true;
                                        break;
                                    }
                                }
                                updateSubmitState(hasCheck);
                            }
                        });
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Serves the full list. It toggles the checkbox from the song's stored state and copies the
     * new state back, so the data and the view stay in step. The call at the end updates the
     * button right away, so checks made during a search show once the full list returns.
     */
    private void bindItemClickListener() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CheckBox checkBox = (CheckBox) AddLocalMusicActivity.this.adapter
                            .getViewByPosition(rvMusic, position, R.id.cb_check);
                    checkBox.setChecked(!AddLocalMusicActivity.this.adapter.getData().get(position).isCheck());
                    AddLocalMusicActivity.this.adapter.getData().get(position).setCheck(checkBox.isChecked());
                    updateSubmitState(AddLocalMusicActivity.this.adapter.hasCheckedSong());
                }
            });
            updateSubmitState(adapter.hasCheckedSong());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_func, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_func:
                // Clears both the view and the master list before scanning, so earlier check marks
                // are dropped and the fresh scan replaces them.
                adapter.setNewData(null);
                allSongs.clear();
                scanLocalMusic(true);
                break;
            case R.id.tv_submit:
                // Collects from allSongs rather than the adapter, so checked songs hidden by an
                // active search are still submitted.
                final List<Song> selected = new ArrayList<>();
                for (Song song : allSongs) {
                    if (song.isCheck()) {
                        selected.add(song);
                    }
                }
                // With nothing checked, a toast is shown, the button is reset to its inactive
                // background, and the activity stays open.
                if (selected.size() == 0) {
                    ToastUtils.showResult(getContext(), "请选择音乐", false);
                    tvSubmit.setBackgroundResource(R.drawable.rectangle_4d4fdcfd_4d0570f8_20dp);
                    return;
                }
                // runInTx is queued on greenDAO's async session, so setting the result and closing
                // do not wait for the write to finish.
                MusicSongHelper.getInstance().getDaoSession()
                        .startAsyncSession().runInTx(new Runnable() {
                    @Override
                    public void run() {
                        MusicSongHelper.getInstance().addOrUpdateSong(selected);
                    }
                });
                setResult(Activity.RESULT_OK);
                onBackPressed();
                break;
        }
    }

    /**
     * Only the background changes; the button stays clickable, and the submit handler itself
     * rejects an empty selection.
     */
    private void updateSubmitState(boolean hasChecked) {
        if (hasChecked) {
            tvSubmit.setBackgroundResource(R.drawable.rectangle_4fdcfd_0570f8_20dp);
        } else {
            tvSubmit.setBackgroundResource(R.drawable.rectangle_4d4fdcfd_4d0570f8_20dp);
        }
    }

    /**
     * Replaces allSongs with the scanner's list, which may be null or empty; in that case the
     * adapter is cleared and the empty layout shows its text. The success toast appears whenever
     * showResult is true, even when nothing was found.
     */
    private void scanLocalMusic(boolean showResult) {
        allSongs = MusicScanner.scanSongs(getContext());
        if (showResult) {
            ToastUtils.showResult(this, "扫描成功", true);
        }
        if (allSongs != null && allSongs.size() > 0) {
            // 刷新本地音乐列表
            adapter.setNewData(allSongs);
            // 绑定点击事件
            bindItemClickListener();
        } else {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.layout_empty_music);
            TextView textView = (TextView) adapter.getEmptyView().findViewById(R.id.desc_tv);
            textView.setText("暂无本地音乐");
        }
    }
}
