package com.synofen.app.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteOpenHelper;

import com.synofen.app.MApplication;
import com.synofen.app.db.bean.SearchKey;
import com.synofen.app.db.gen.DaoMaster;
import com.synofen.app.db.help.SearchKeyHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search screen keeps its history through SearchKeyHelper: addKeyWord on search, queryKeyword for the chips. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchKeyHelperTest {

    private SQLiteOpenHelper helper;

    @Before
    public void openDatabaseAsMApplicationDoes() {
        helper = new MySQLiteOpenHelper(RuntimeEnvironment.getApplication(), "MMPIC_DB", null);
        MApplication.instance = new MApplication();
    }

    /** A new session, as after a restart, so rows are read back from the table. */
    private SearchKeyHelper restartApp() {
        MApplication.instance.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        SearchKeyHelper.sSearchKeyHelper = null;
        return SearchKeyHelper.getInstance();
    }

    @Test
    public void historyKeepsEachKeywordOnceOldestFirstAndAtMostThirty() throws Exception {
        SearchKeyHelper history = restartApp();
        history.addKeyWord("rain");
        Thread.sleep(2);
        history.addKeyWord("snow");
        Thread.sleep(2);
        history.addKeyWord("rain");

        history = restartApp();
        List<SearchKey> chips = history.queryKeyword();
        assertEquals(2, chips.size());
        assertEquals("snow", chips.get(0).getKeyword());
        assertEquals("rain", chips.get(1).getKeyword());

        for (int i = 0; i < 31; i++) {
            Thread.sleep(1);
            history.addKeyWord("k" + i);
        }
        history = restartApp();
        chips = history.queryKeyword();
        assertEquals(30, chips.size());
        assertEquals("k1", chips.get(0).getKeyword());
        assertEquals("k30", chips.get(29).getKeyword());

        history.delAll();
        assertEquals(0, history.queryKeyword().size());
    }
}
