package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.luck.picture.lib.PictureSelectorActivity;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.nim.business.session.emoji.CustomEmoticonPickerView;
import com.synofen.app.nim.business.session.emoji.EmojiTabBean;
import com.synofen.app.nim.business.session.emoji.NimCustomEmojiTabFragment;
import com.synofen.app.nim.business.session.emoji.NimNormalEmojiFragment;
import com.synofen.app.nim.business.session.emoji.NimNormalEmojiTabFragment;
import com.synofen.app.nim.business.session.wechatview.NimImageActivity;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.MainActivity;

import com.synofen.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * Job 52: in the P2P chat with a model (opened as NimUIKitImpl.startChatting opens it, on a device
 * the start chain signed in), a typed text goes out after the server's payment check and task
 * report, lands in the IM store of that session and shows in the list; blank text is not sent;
 * a message the model sends shows in the open chat; pictures a member sends together while the
 * server's payment check cannot be had all show failed, none stays sending. The emoji picker shows the built-in emoji's
 * tab and the server's sticker sets (a sticker tapped goes to her), and the built-in tab also when
 * those cannot be had; a built-in emoji picked goes into the text and shows as its picture in the
 * sent message. A picture the model sends, tapped, opens in the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageJobTest {

    private static final String MODEL = "300001";

    @Test
    public void typedTextIsSentAndAnIncomingMessageShows() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = AppHost.home();
            String me = NimUIKit.getAccount();
            assertTrue("signed in to the IM", me != null && !me.isEmpty());

            NimUIKitImpl.startChatting(main, MODEL, 1, "小雅", server.avatarUrl() + "model/1.png", 1, 60, 2,
                    new ArrayList<String>(), "", true, 0, 0, "", false, "上海", 1, 0, 0, 0, "", "");
            P2PMessageActivity chat = AppHost.nextScreen(P2PMessageActivity.class);
            EditText input = chat.findViewById(R.id.editTextMessage);

            // blank text: no send button shows, nothing goes out
            input.setText("   ");
            AppHost.idle();
            assertEquals(View.GONE, chat.findViewById(R.id.buttonSendMessage).getVisibility());
            assertTrue(AppHost.storedMessages(MODEL).isEmpty());

            input.setText("你好，在吗？");
            AppHost.tap(chat.findViewById(R.id.buttonSendMessage));
            assertTrue("the text was sent in the IM", AppHost.waitFor(() -> {
                List<IMMessage> s = AppHost.storedMessages(MODEL);
                return s.size() == 1 && s.get(0).getStatus() == MsgStatusEnum.success;
            }));
            IMMessage sent = AppHost.storedMessages(MODEL).get(0);
            assertEquals("你好，在吗？", sent.getContent());
            assertEquals(MsgDirectionEnum.Out, sent.getDirect());
            assertEquals("", input.getText().toString());
            assertEquals("a free message was used on the server", 1,
                    server.user(Integer.parseInt(me)).usedMessageCoupons);
            assertTrue(AppHost.texts(chat, chat.findViewById(R.id.messageListView)).contains("你好，在吗？"));

            NimCloud.deliverMessage(MODEL, me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "在的，想聊什么？"));
            assertTrue("the incoming message shows in the open chat", AppHost.waitFor(() ->
                    AppHost.texts(chat, chat.findViewById(R.id.messageListView)).contains("在的，想聊什么？")));
            assertEquals(2, AppHost.storedMessages(MODEL).size());
            // each bubble shows whole in its row
            android.view.ViewGroup rows = chat.findViewById(R.id.messageListView);
            for (int i = 0; i < rows.getChildCount(); i++) {
                assertTrue("bubble " + i, AppHost.shownWhole(rows.getChildAt(i).findViewById(R.id.message_item_content), rows.getChildAt(i)));
            }
            AppHost.draw(chat.getWindow().getDecorView(), "chat-messages");
        } finally {
            server.stop();
        }
    }

    @Test
    public void picturesSentTogetherAllShowFailedWhenTheServerCannotBeReached() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.logIn(server, "13800000001"); // 晴天, a member: members may send pictures
            P2PMessageActivity chat = openChat(server);
            AppHost.tap(chat.findViewById(R.id.iv_send_pic));
            Intent pickIntent = shadowOf(chat).peekNextStartedActivityForResult().intent;
            PictureSelectorActivity picker = AppHost.nextScreen(PictureSelectorActivity.class);
            Intent gallery = AppHost.nextStarted();
            ClipData two = ClipData.newRawUri("", Uri.fromFile(picture(chat, "a.jpg")));
            two.addItem(new ClipData.Item(Uri.fromFile(picture(chat, "b.jpg"))));
            Intent picked = new Intent();
            picked.setClipData(two);
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);

            // the payment check cannot be had: neither picture stays shown as sending
            server.outage(BackendServer.Backend.YM, true);
            shadowOf(chat).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertTrue("both pictures failed", AppHost.waitFor(() -> {
                List<IMMessage> s = AppHost.storedMessages(MODEL);
                return s.size() == 2 && s.get(0).getStatus() == MsgStatusEnum.fail
                        && s.get(1).getStatus() == MsgStatusEnum.fail;
            }));
            AppHost.draw(chat.getWindow().getDecorView(), "chat-pictures-failed");
            server.outage(BackendServer.Backend.YM, false);
        } finally {
            server.stop();
        }
    }

    @Test
    public void theEmojiPickerShowsTheBuiltInEmojiAndTheServersStickers() throws Exception {
        BackendServer server = AppHost.start();
        try {
            P2PMessageActivity chat = openChat(server);
            CustomEmoticonPickerView picker = chat.findViewById(R.id.emoticon_picker_view);
            AppHost.tap(chat.findViewById(R.id.emoji_button));
            AppHost.waitFor("the emoji tabs", picker::isEmojiLoaded);
            List<EmojiTabBean> tabs = picker.mCustomEmojiTabAdapter.getData();
            assertEquals("the built-in emoji, then the server's sticker set", 2, tabs.size());
            assertTrue(tabs.get(0).isNormalEmoji());
            assertEquals("emoji/cat/tab.png", tabs.get(1).getPicUrl());

            // the sticker set's tab shows its stickers; a tapped sticker goes to her
            AppHost.tapRow(chat, picker.mRvEmojiTab, 1);
            NimCustomEmojiTabFragment stickers = (NimCustomEmojiTabFragment) picker.mFragmentLists.get(1);
            assertEquals(Arrays.asList("猫咪比心", "猫咪害羞", "猫咪晚安"), AppHost.texts(chat, stickers.getView()));
            AppHost.draw(chat.getWindow().getDecorView(), "chat-emoji-stickers");
            AppHost.tapRow(stickers.getView(), "猫咪害羞");
            assertTrue("the sticker was sent", AppHost.waitFor(() -> {
                List<IMMessage> s = AppHost.storedMessages(MODEL);
                return s.size() == 1 && s.get(0).getStatus() == MsgStatusEnum.success && "[猫咪害羞]".equals(s.get(0).getContent());
            }));
            // the sent sticker shows in the chat at a sticker's size
            android.view.ViewGroup messages = chat.findViewById(R.id.messageListView);
            AppHost.waitFor("the sticker in the chat", () -> {
                AppHost.layout(chat);
                return messages.getChildCount() == 1 && messages.getChildAt(0).findViewById(R.id.iv_emoji).isShown();
            });
            View sticker = messages.getChildAt(0).findViewById(R.id.iv_emoji);
            assertEquals(100, sticker.getWidth());
            AppHost.draw(chat.getWindow().getDecorView(), "chat-sticker-sent");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBuiltInEmojiGoesIntoTheMessageAndShowsInIt() throws Exception {
        BackendServer server = AppHost.start();
        try {
            P2PMessageActivity chat = openChat(server);
            CustomEmoticonPickerView picker = chat.findViewById(R.id.emoticon_picker_view);
            EditText input = chat.findViewById(R.id.editTextMessage);
            input.setText("晚上好");
            input.setSelection(input.length());
            AppHost.tap(chat.findViewById(R.id.emoji_button));
            AppHost.waitFor("the emoji tabs", picker::isEmojiLoaded);
            NimNormalEmojiTabFragment builtIn = (NimNormalEmojiTabFragment) picker.mFragmentLists.get(0);
            AppHost.waitFor("the built-in emoji", () -> builtIn.mFragmentList.size() == 1
                    && builtIn.mFragmentList.get(0).mNormalEmojiAdapter != null);
            NimNormalEmojiFragment page = builtIn.mFragmentList.get(0);
            assertEquals("six emoji and the delete cell", 7, page.mNormalEmojiAdapter.getData().size());
            AppHost.draw(chat.getWindow().getDecorView(), "chat-emoji-built-in");

            // the first emoji goes into the text at the cursor, drawn as its picture
            AppHost.tapRow(chat, page.mRvEmoji, 0);
            assertEquals("晚上好[daku]", input.getText().toString());
            assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
            AppHost.tap(chat.findViewById(R.id.buttonSendMessage));
            assertTrue("the text with the emoji was sent", AppHost.waitFor(() -> {
                List<IMMessage> s = AppHost.storedMessages(MODEL);
                return s.size() == 1 && s.get(0).getStatus() == MsgStatusEnum.success;
            }));
            assertEquals("晚上好[daku]", AppHost.storedMessages(MODEL).get(0).getContent());

            // the message in the list shows the emoji's picture
            AppHost.waitFor("the message in the list", () ->
                    AppHost.texts(chat, chat.findViewById(R.id.messageListView)).contains("晚上好[daku]"));
            TextView shown = AppHost.findText(chat.findViewById(R.id.messageListView), "晚上好[daku]");
            assertTrue("the message shows", shown != null);
            assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
            AppHost.draw(chat.getWindow().getDecorView(), "chat-emoji-sent");
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBuiltInEmojiLoadEvenWhenTheStickersCannotBeHad() throws Exception {
        BackendServer server = AppHost.start();
        try {
            P2PMessageActivity chat = openChat(server);
            CustomEmoticonPickerView picker = chat.findViewById(R.id.emoticon_picker_view);
            server.outage(BackendServer.Backend.YM, true);
            AppHost.tap(chat.findViewById(R.id.emoji_button));
            AppHost.waitFor("the emoji tabs", picker::isEmojiLoaded);
            assertEquals(1, picker.mCustomEmojiTabAdapter.getData().size());
            assertTrue(picker.mCustomEmojiTabAdapter.getData().get(0).isNormalEmoji());
            assertTrue(picker.mFragmentLists.get(0) instanceof NimNormalEmojiTabFragment);
            AppHost.layout(chat);
            assertTrue("the picker shows", picker.isShown());
            assertEquals("the built-in emoji's tab alone shows", 1, picker.mRvEmojiTab.getChildCount());
            server.outage(BackendServer.Backend.YM, false);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPictureTappedInTheChatOpensInTheViewer() throws Exception {
        BackendServer server = AppHost.start();
        try {
            P2PMessageActivity chat = openChat(server);
            String me = NimUIKit.getAccount();
            File photo = new File(chat.getCacheDir(), "photo.jpg");
            Bitmap pixels = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            pixels.eraseColor(0xff3f8fd0);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                pixels.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            NimCloud.deliverMessage(MODEL, me, MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, photo, "photo.jpg"));
            android.view.ViewGroup rows = chat.findViewById(R.id.messageListView);
            AppHost.waitFor("the picture shows in the chat", () -> rows.getChildCount() == 1);
            AppHost.tap(rows.getChildAt(0).findViewById(R.id.message_item_content));

            // the viewer's intent crosses to the host as a parcel, as on a device
            Intent viewer = AppHost.nextStarted();
            assertEquals(NimImageActivity.class.getName(), viewer.getComponent().getClassName());
            Parcel parcel = Parcel.obtain();
            viewer.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            NimImageActivity shown = (NimImageActivity) AppHost.start(Intent.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            AppHost.waitFor("the viewer shows the picture", () -> shown.viewPager.getAdapter() != null);
            AppHost.idle(1000);
            assertFalse(shown.isFinishing());
            assertEquals(AppHost.storedMessages(MODEL).get(0).getUuid(),
                    shown.messages.get(shown.viewPager.getCurrentItem()).getUuid());
            AppHost.draw(shown.getWindow().getDecorView(), "chat-picture-viewer");
        } finally {
            server.stop();
        }
    }

    /** A small JPEG file in the app's cache, as the gallery hands one back. */
    private static File picture(Activity activity, String name) throws IOException {
        File photo = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 1, 2, 3, 4});
        }
        return photo;
    }

    /** The chat with the model, as NimUIKitImpl.startChatting opens it from home. */
    private static P2PMessageActivity openChat(BackendServer server) throws Exception {
        MainActivity main = AppHost.home();
        NimUIKitImpl.startChatting(main, MODEL, 1, "小雅", server.avatarUrl() + "model/1.png", 1, 60, 2,
                new ArrayList<String>(), "", true, 0, 0, "", false, "上海", 1, 0, 0, 0, "", "");
        return AppHost.nextScreen(P2PMessageActivity.class);
    }
}
