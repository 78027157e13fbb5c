// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.listener.OnItemClickListener), not served by any
// registry: told the data position of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
