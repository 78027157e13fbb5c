// Stand-in for the com.evrovan.feedads (Sogou feed) ad SDK SimpleAdMutiRequestListener: the result
// of a getAd request, with empty defaults.
package com.evrovan.feedads.api;

import java.util.List;

public class SimpleAdMutiRequestListener {

    public void onComplete(List<AdData> ads) {
    }

    public void onFail(Exception exception) {
    }
}
