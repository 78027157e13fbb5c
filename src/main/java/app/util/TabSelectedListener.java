package app.util;

import android.support.design.widget.TabLayout;

public class TabSelectedListener implements TabLayout.d_2 {

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {

    }
}
