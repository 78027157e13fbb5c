/*
 * Handles the result of a push subscribe command. execute splits the command's success and error
 * lists into tag entries and alias entries by their prefixes. It stores successful tags, or the
 * first successful alias, in PushManager and reports the request result. It then posts one
 * runnable per kind to TaskExecutor with the result code, both lists and the request id. The
 * static getters expose the task's inherited context field.
 */
package com.vivo.push.subscribe;

import android.content.Context;

import com.vivo.push.PushCommand;
import com.vivo.push.PushManager;
import com.vivo.push.TaskExecutor;
import com.vivo.push.command.SubscribeCommand;

import java.util.ArrayList;
import java.util.List;

public final class SubscribeTask extends BaseCommand {
    public SubscribeTask(PushCommand pushCommand) {
        super(pushCommand);
    }

    public static Context getTagContext(SubscribeTask subscribeTask) {
        return subscribeTask.context;
    }

    public static Context getAliasContext(SubscribeTask subscribeTask) {
        return subscribeTask.context;
    }

    @Override
    public final void execute(PushCommand pushCommand) {
        SubscribeCommand subscribeCommand = (SubscribeCommand) pushCommand;
        List d = subscribeCommand.getSuccessList();
        List<String> e = subscribeCommand.getErrorList();
        List<String> arrayList = new ArrayList<>();
        List arrayList2 = new ArrayList();
        List arrayList3 = new ArrayList();
        List arrayList4 = new ArrayList();
        int h = subscribeCommand.getResultCode();
        String g = subscribeCommand.getRequestId();
        // Entries are prefixed with "ali/" for aliases and "tag/" for tags
        if (d != null) {
            // Entries with neither prefix are dropped. String.replace removes every occurrence of
            // the prefix, not just the leading one, so "tag/a/tag/b" becomes "a/b".
            for (String str : (List<String>) d) {
                if (str.startsWith("ali/")) {
                    arrayList3.add(str.replace("ali/", ""));
                } else if (str.startsWith("tag/")) {
                    arrayList.add(str.replace("tag/", ""));
                }
            }
        }
        if (e != null) {
            for (String str2 : e) {
                if (str2.startsWith("ali/")) {
                    arrayList4.add(str2.replace("ali/", ""));
                } else if (str2.startsWith("tag/")) {
                    arrayList2.add(str2.replace("tag/", ""));
                }
            }
        }
        // A kind with nothing in either list gets no notification and no runnable, so a command
        // with only aliases never touches tags.
        if (arrayList.size() > 0 || arrayList2.size() > 0) {
            if (arrayList.size() > 0) {
                PushManager.getInstance().addTags(arrayList);
            }
            // Any failed tag overrides the code with 10000. For example, two successful tags and
            // one failed tag report 10000, while all successful tags report h.
            PushManager.getInstance().notifyRequestResult(subscribeCommand.getRequestId(), arrayList2.size() > 0 ? 10000 : h);
            TaskExecutor.postTask(new TagSubscribeRunnable(this, h, arrayList, arrayList2, g));
        }
        if (arrayList3.size() > 0 || arrayList4.size() > 0) {
            if (arrayList3.size() > 0) {
                // Only the first successful alias is stored here, but the full list still goes to
                // the runnable.
                PushManager.getInstance().setAlias((String) arrayList3.get(0));
            }
            // Unlike the tag branch, failed aliases do not change the reported code. A command
            // with both tags and aliases reports its request id twice.
            PushManager.getInstance().notifyRequestResult(subscribeCommand.getRequestId(), h);
            TaskExecutor.postTask(new AliasSubscribeRunnable(this, h, arrayList3, arrayList4, g));
        }
    }
}
