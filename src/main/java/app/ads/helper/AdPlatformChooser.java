/*
 * Picks which ad platform serves a given ad slot, by a weighted random draw over per-slot shares
 * read from the shared AppParams.probList table. chooseAdPlatform returns one of the four int
 * constants and falls back to TX_AD when the table is empty, the slot is absent or its shares
 * don't add up. Only in the empty case does it also post a ReloadAdProbEvent on the EventBus.
 */
package app.ads.helper;

import android.text.TextUtils;

import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.ReloadAdProbEvent;
import com.synofen.app.bean.response.AdProbResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

/**
 * 根据后台配置的各广告平台概率来选择广告平台
 */
public class AdPlatformChooser {

    /**
     * The four platform ids that chooseAdPlatform returns; the weight intervals below are laid out
     * in this same order.
     */
    public static final int SELF_AD = 1;    // 自有
    public static final int TX_AD = 2;
    public static final int SG_AD = 3;
    public static final int CSJ_AD = 4;

    // 按广告位 code 在概率表中查找配置, 按权重随机选择平台; 概率总和须为 10000, 否则返回 TX_AD
    public static int chooseAdPlatform(String adCode) {
        List<AdProbResponse.ProbListBean> probList = AppParams.probList;
        if (probList == null || probList.size() == 0) {
            // 概率表为空, 去重新拉取并用 TX_AD 兜底
            EventBus.getDefault().post(new ReloadAdProbEvent());
            return TX_AD;
        }

        for (AdProbResponse.ProbListBean probBean : AppParams.probList) {

            if(TextUtils.equals(adCode, probBean.getAdCode())) {

                int proValueSelf = probBean.getSelfProp();
                int proValueTx = probBean.getTxProp();
                int proValueSG = probBean.getSgProp();
                int proValueCSJ = probBean.getCsjProp();
                // 分区间
                int interval1 = proValueSelf;
                // Cumulative upper bounds: shares of 2000, 5000, 2000 and 1000 give bounds of
                // 2000, 7000, 9000 and 10000.
                int interval2 = proValueSelf + proValueTx;
                int interval3 = proValueSelf + proValueTx + proValueSG;
                int interval4 = proValueSelf + proValueTx + proValueSG + proValueCSJ;
                if (interval4 == 10000) {
                    // nextInt(10000) + 1 yields 1..10000, so each platform wins with chance
                    // share/10000. A draw of 6500 is above 2000 and at most 7000, so it picks
                    // TX_AD. A share of 0 gives an empty interval that never wins.
                    int randomNum = new Random().nextInt(10000) + 1;
                    if (randomNum <= interval1) {
                        return SELF_AD;
                    } else if (randomNum <= interval2) {
                        return TX_AD;
                    } else if (randomNum <= interval3) {
                        return SG_AD;
                    } else if (randomNum <= interval4) {
                        return CSJ_AD;
                    }
                }
                // Only the first entry whose code matches is used; later entries with the same
                // code are ignored.
                break;
            }
        }
        return TX_AD;
    }

}
