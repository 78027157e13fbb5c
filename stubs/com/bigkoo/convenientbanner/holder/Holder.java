// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder), not served by any registry: makes the
// view of one banner page and fills it with that page's data (signatures as the app's holders implement them).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context, int position, T data);

    void UpdateUI(Context context, int position, T data);
}
