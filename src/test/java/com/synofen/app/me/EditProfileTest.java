package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.OfficialBackgroundActivity;
import com.synofen.app.ui.activity.PersonalInfoEditActivity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.widget.dialog.NicknameEditDialog;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 83: edit profile. From the Me page's edit button the user sees the profile the server
 * holds, tries an empty nickname (the dialog's hint, nothing changes), then sets a nickname, sex,
 * height, city, an avatar from the picker and an official background, and saves: the server
 * holds the new profile.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void editedProfileIsSavedOnTheServerAndAnEmptyNicknameIsRefused() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            Store.User user = server.user((int) AppPrefs.getUserId());
            user.city = "杭州";
            user.height = "170";
            user.weight = "52kg";
            String oldAvatar = user.avatar;
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(me.getView().findViewById(R.id.iv_edit));
            PersonalInfoEditActivity edit = AppHost.nextScreen(PersonalInfoEditActivity.class);
            AppHost.waitFor("the profile", () -> edit.userInfo != null);
            assertEquals(user.nickname, edit.mTvNickname.getText().toString());
            assertEquals("杭州", edit.mTvCity.getText().toString());
            assertEquals("170cm", edit.mTvHeight.getText().toString());

            // the harmless mistake: an empty nickname
            tap(edit, R.id.rl_nickname);
            NicknameEditDialog dialog = (NicknameEditDialog) edit.getSupportFragmentManager().findFragmentByTag("NicknameEditDialog");
            dialog.mEtNickName.setText("  ");
            int toasts = AppHost.toasts().size();
            AppHost.idle(600);
            AppHost.tap(dialog.getView().findViewById(R.id.tv_save));
            AppHost.idle();
            assertTrue(AppHost.toasts().subList(toasts, AppHost.toasts().size()).contains("还未编辑你的昵称哦"));
            assertEquals(user.nickname, edit.mTvNickname.getText().toString());
            dialog.mEtNickName.setText("小鹿");
            AppHost.idle(600);
            AppHost.tap(dialog.getView().findViewById(R.id.tv_save));
            AppHost.idle();
            assertEquals("小鹿", edit.mTvNickname.getText().toString());

            tap(edit, R.id.rl_sex);
            AppHost.tap(shown("女"));
            tap(edit, R.id.rl_height);
            ((LoopView) shownWithId(R.id.loop_view)).setCurrentPosition(175 - 150);
            AppHost.tap(shownWithId(R.id.tv_confirm));
            tap(edit, R.id.rl_city);
            AppHost.tap(shown("确定")); // the picker opens on 北京市
            AppHost.idle();
            assertEquals("北京", edit.mTvCity.getText().toString());

            // the avatar, picked through the picture selector (the system gallery answers with a file)
            tap(edit, R.id.riv_avatar);
            Intent pickIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
            PictureSelectorActivity picker = AppHost.nextScreen(PictureSelectorActivity.class);
            File photo = new File(edit.getCacheDir(), "me.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4});
            }
            Intent gallery = AppHost.nextStarted();
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            shadowOf(edit).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals(photo.getPath(), edit.avatarPath);

            // an official background
            tap(edit, R.id.rl_bg);
            AppHost.tap(shown("官方背景图"));
            Intent bgIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
            OfficialBackgroundActivity backgrounds = AppHost.nextScreen(OfficialBackgroundActivity.class);
            AppHost.waitFor("the official backgrounds", () -> backgrounds.adapter.getData().size() == 3);
            AppHost.tapRow(backgrounds, backgrounds.mRvOfficialBg, 1);
            AppHost.tap(backgrounds.mTvSave);
            shadowOf(edit).receiveResult(bgIntent, shadowOf(backgrounds).getResultCode(), shadowOf(backgrounds).getResultIntent());

            tap(edit, R.id.tv_save);
            AppHost.waitFor("the saved profile", edit::isFinishing);
            assertTrue(AppHost.toasts().toString(), AppHost.toasts().contains("更新资料成功"));
            assertEquals("小鹿", user.nickname);
            assertEquals(2, user.sex);
            assertEquals("175cm", user.height);
            assertEquals("52kg", user.weight);
            assertEquals("北京", user.city);
            assertEquals("bg/official/2.jpg", user.background);
            assertNotEquals("a new avatar is stored", oldAvatar, user.avatar);
        } finally {
            server.stop();
        }
    }

    /** Taps a row of the edit screen as a user does. */
    private static void tap(Activity activity, int id) {
        AppHost.tap(activity.findViewById(id));
        AppHost.idle();
    }

    /** The shown view (in any window: screen, dialog, popup) whose text is this. */
    private static View shown(String text) {
        View v = find(text, 0);
        assertNotNull("nothing shows " + text, v);
        return v;
    }

    private static View shownWithId(int id) {
        View v = find(null, id);
        assertNotNull("nothing shown with id " + id, v);
        return v;
    }

    private static View find(String text, int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(windows.getRootView(names[i]), text, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text, int id) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text != null ? view instanceof TextView && text.contentEquals(((TextView) view).getText()) : view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
