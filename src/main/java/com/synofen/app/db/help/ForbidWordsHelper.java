/*
 * Stores forbidden-word rows and checks text against them. isForbid loads every row on each call
 * and keeps those whose getT() equals the requested type. It reports the first stored value found
 * inside the text and returns true; matching ignores case and spaces in the text.
 */
package com.synofen.app.db.help;

import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.ForbidWords;
import com.synofen.app.db.gen.ForbidWordsDao;

import java.util.List;

import app.ads.helper.EventReporter;

public class ForbidWordsHelper extends DbHelperBase<ForbidWords> {
    public static volatile ForbidWordsHelper forbidWordsHelper;

    public static ForbidWordsHelper getInstance() {
        if (forbidWordsHelper == null) {
            synchronized (ForbidWordsHelper.class) {
                if (forbidWordsHelper == null) {
                    forbidWordsHelper = new ForbidWordsHelper();
                }
            }
        }
        return forbidWordsHelper;
    }

    /**
     * 添加禁词到数据库中<br>
     *
     * @param word 禁词
     */
    public void addWords(String word, int type) {
        // No duplicate check is made, so the same word and type can be stored more than once.
        add(new ForbidWords(null, word, type));
    }

    public boolean isEmpty() {
        // Any stored row, of any type, makes this return false.
        List<ForbidWords> data = getDao().loadAll();
        if (data == null || data.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * @param t 消息禁词类型
     */
    public boolean isForbid(String txt, int t) {
        boolean is = false;
        // Only ASCII spaces are removed, and only from the text: "Ab c" becomes "abc" and matches
        // a stored "ABC", but a stored "a b c" keeps its spaces and does not match.
        String text = txt.replaceAll(" ", "");
        text=text.toLowerCase();
        List<ForbidWords> data = getDao().loadAll();
        if (data == null) {
            return is;
        }

        for (ForbidWords fw : data) {
            if (fw.getT() == t) {
                String word = fw.getW().toLowerCase();
                if (text.contains(word)) {
                    // The original text, spaces included, and the stored value are passed to
                    // EventReporter; the method returns at once, so later rows are not checked.
                    EventReporter.reportEvent(txt, fw.getW());
                    is = true;
                    return is;
                }
            }

        }
        return is;
    }

    @Override
    public ForbidWordsDao getDao() {
        return getDaoSession().getForbidWordsDao();
    }
}
