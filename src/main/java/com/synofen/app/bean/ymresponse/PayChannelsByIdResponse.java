/*
 * Holds the payment-channel configuration the server returns: a list of selectable channels, three
 * QR-code configurations and an int switch for recommended recharge. The outer class is a plain
 * payload with public fields and accessors. Its four nested classes implement Parcelable, so each
 * can be written to a Parcel and rebuilt on its own. Each nested class writes its fields in a
 * fixed order in writeToParcel, and its Parcel constructor, called by CREATOR, reads them back in
 * that order. The image getters put AppPrefs.getYmUrlPrefixPic() in front of the stored path,
 * while the parcel methods move the raw path.
 */
package com.synofen.app.bean.ymresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

/**
 * The wrapper itself is not Parcelable, so only its nested objects can be written to a Parcel, one
 * at a time.
 */
public class PayChannelsByIdResponse extends YmBaseResponse.Payload {

    /**
     * 阿里支付配置
     */
    public AliPayConfig aliPayConfig;
    /**
     * 客服支付配置
     */
    public KefuPayConfig kefuPayConfig;
    /**
     * Stays null until set. getPayChannels returns this same list instance, so changes made
     * through it, such as setting a channel's select flag, are seen by every holder of this
     * object.
     */
    public List<PayChannels> payChannels;
    /**
     * 是否开启推荐充值
     */
    public int recommendPaySwitch;
    /**
     * 微信公众号配置
     */
    public WxPublicConfig wxPublicConfig;

    /**
     * 阿里支付配置
     */
    public AliPayConfig getAliPayConfig() {
        return aliPayConfig;
    }

    /**
     * 客服支付配置
     */
    public KefuPayConfig getKefuPayConfig() {
        return kefuPayConfig;
    }

    public List<PayChannels> getPayChannels() {
        return payChannels;
    }

    /**
     * 是否开启推荐充值
     */
    public int getRecommendPaySwitch() {
        return recommendPaySwitch;
    }

    /**
     * 微信公众号配置
     */
    public WxPublicConfig getWxPublicConfig() {
        return wxPublicConfig;
    }

    /**
     * 阿里支付配置
     */
    public void setAliPayConfig(AliPayConfig aliPayConfig) {
        this.aliPayConfig = aliPayConfig;
    }

    /**
     * 客服支付配置
     */
    public void setKefuPayConfig(KefuPayConfig kefuPayConfig) {
        this.kefuPayConfig = kefuPayConfig;
    }

    public void setPayChannels(List<PayChannels> payChannels) {
        this.payChannels = payChannels;
    }

    /**
     * 是否开启推荐充值
     */
    public void setRecommendPaySwitch(int recommendPaySwitch) {
        this.recommendPaySwitch = recommendPaySwitch;
    }

    /**
     * 微信公众号配置
     */
    public void setWxPublicConfig(WxPublicConfig wxPublicConfig) {
        this.wxPublicConfig = wxPublicConfig;
    }

    /**
     * The parcel layout is id, ali, twoBarCode. The Parcel constructor must read in exactly that
     * order, or the strings land in the wrong fields.
     */
    public static class AliPayConfig implements Parcelable {

        public int id;
        public String ali;
        public String twoBarCode;

        /**
         * Leaves id at 0 and both strings null, so the object can be built empty and filled
         * through the public fields or the setters.
         */
        public AliPayConfig() {
        }

        /**
         * Must mirror writeToParcel: the int id first, then ali, then twoBarCode.
         */
        public AliPayConfig(Parcel in) {
            id = in.readInt();
            ali = in.readString();
            twoBarCode = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAli() {
            return ali;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        //阿里支付码
        public String getTwoBarCode() {
            // Adds the configured picture prefix on every call. For example, prefix "pic/" and
            // twoBarCode "a.png" give "pic/a.png". A null twoBarCode gives the prefix followed by
            // "null", because Java string concatenation renders null that way.
            return AppPrefs.getYmUrlPrefixPic() + twoBarCode;
        }

        public void setTwoBarCode(String twoBarCode) {
            this.twoBarCode = twoBarCode;
        }

        /**
         * Parcel readers use this to rebuild instances. createFromParcel hands off to the Parcel
         * constructor, and newArray supplies typed arrays for array reads.
         */
        public static final Creator<AliPayConfig> CREATOR = new Creator<AliPayConfig>() {
            @Override
            public AliPayConfig createFromParcel(Parcel in) {
                return new AliPayConfig(in);
            }

            @Override
            public AliPayConfig[] newArray(int size) {
                return new AliPayConfig[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(ali);
            // Writes the raw twoBarCode rather than getTwoBarCode(), so an object rebuilt from the
            // parcel gets the prefix once, not twice.
            dest.writeString(twoBarCode);
        }
    }

    /**
     * Follows the same layout and rules as AliPayConfig, with weixin in the second slot: id,
     * weixin, twoBarCode.
     */
    public static class KefuPayConfig implements Parcelable {

        public int id;
        public String weixin;
        public String twoBarCode;

        public KefuPayConfig() {
        }

        /**
         * Must stay in step with writeToParcel below. A new field has to be added at the same
         * position in both methods.
         */
        public KefuPayConfig(Parcel in) {
            id = in.readInt();
            weixin = in.readString();
            twoBarCode = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        //客服微信二维码
        public String getTwoBarCode() {
            // Prefixes the path the same way as AliPayConfig.getTwoBarCode. Reading the public
            // twoBarCode field directly still gives the unprefixed path.
            return AppPrefs.getYmUrlPrefixPic() + twoBarCode;
        }

        public void setTwoBarCode(String twoBarCode) {
            this.twoBarCode = twoBarCode;
        }

        public static final Creator<KefuPayConfig> CREATOR = new Creator<KefuPayConfig>() {
            @Override
            public KefuPayConfig createFromParcel(Parcel in) {
                return new KefuPayConfig(in);
            }

            @Override
            public KefuPayConfig[] newArray(int size) {
                return new KefuPayConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(weixin);
            dest.writeString(twoBarCode);
        }
    }

    /**
     * Describes one selectable channel. Besides the server fields it has select, a flag set on
     * this object that is also parcelled, so a channel's selected state survives a Parcel round
     * trip.
     */
    public static class PayChannels implements Parcelable {

        public int id;
        public String payCode;
        public String subPayCode;
        public boolean defaultPay;
        public boolean h5Pay;
        public String title;
        public boolean payInSubPackage;
        public String subPackageName;
        public String subPackageUrl;
        public String payIcon;
        public boolean select;

        public PayChannels() {
        }

        /**
         * Booleans travel as single bytes, and any nonzero byte reads back as true. The eleven
         * reads follow the order of writeToParcel exactly.
         */
        public PayChannels(Parcel in) {
            id = in.readInt();
            payCode = in.readString();
            subPayCode = in.readString();
            defaultPay = in.readByte() != 0;
            h5Pay = in.readByte() != 0;
            title = in.readString();
            payInSubPackage = in.readByte() != 0;
            subPackageName = in.readString();
            subPackageUrl = in.readString();
            payIcon = in.readString();
            select = in.readByte() != 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getSubPayCode() {
            return subPayCode;
        }

        public void setSubPayCode(String subPayCode) {
            this.subPayCode = subPayCode;
        }

        public boolean isDefaultPay() {
            return defaultPay;
        }

        public void setDefaultPay(boolean defaultPay) {
            this.defaultPay = defaultPay;
        }

        public boolean isH5Pay() {
            return h5Pay;
        }

        public void setH5Pay(boolean h5Pay) {
            this.h5Pay = h5Pay;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isPayInSubPackage() {
            return payInSubPackage;
        }

        public void setPayInSubPackage(boolean payInSubPackage) {
            this.payInSubPackage = payInSubPackage;
        }

        public String getSubPackageName() {
            return subPackageName;
        }

        public void setSubPackageName(String subPackageName) {
            this.subPackageName = subPackageName;
        }

        public String getSubPackageUrl() {
            return subPackageUrl;
        }

        public void setSubPackageUrl(String subPackageUrl) {
            this.subPackageUrl = subPackageUrl;
        }

        //支付通道图标
        public String getPayIcon() {
            // Returns the picture prefix plus payIcon; for example, "pic/" and "wx.png" give
            // "pic/wx.png". When payIcon is null, the result ends in "null".
            return AppPrefs.getYmUrlPrefixPic() + payIcon;
        }

        public void setPayIcon(String payIcon) {
            this.payIcon = payIcon;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this object's flag. Clearing the select flag on the other channels in the
         * list is up to the caller.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }


        public static final Creator<PayChannels> CREATOR = new Creator<PayChannels>() {
            @Override
            public PayChannels createFromParcel(Parcel in) {
                return new PayChannels(in);
            }

            @Override
            public PayChannels[] newArray(int size) {
                return new PayChannels[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here defines the parcel format. Each of the four booleans becomes a
            // byte of 1 or 0, which matches the readByte() != 0 checks in the Parcel constructor.
            dest.writeInt(id);
            dest.writeString(payCode);
            dest.writeString(subPayCode);
            dest.writeByte((byte) (defaultPay ? 1 : 0));
            dest.writeByte((byte) (h5Pay ? 1 : 0));
            dest.writeString(title);
            dest.writeByte((byte) (payInSubPackage ? 1 : 0));
            dest.writeString(subPackageName);
            dest.writeString(subPackageUrl);
            // Writes payIcon unprefixed, so getPayIcon on the rebuilt object adds the prefix only
            // once.
            dest.writeString(payIcon);
            dest.writeByte((byte) (select ? 1 : 0));
        }
    }

    /**
     * Uses the parcel layout id, wxPublic, twoBarCode, mirroring the other two QR-code
     * configurations.
     */
    public static class WxPublicConfig implements Parcelable {

        public int id;
        public String wxPublic;
        public String twoBarCode;

        public WxPublicConfig() {
        }

        public WxPublicConfig(Parcel in) {
            id = in.readInt();
            wxPublic = in.readString();
            twoBarCode = in.readString();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWxPublic() {
            return wxPublic;
        }

        public void setWxPublic(String wxPublic) {
            this.wxPublic = wxPublic;
        }

        //公众号二维码
        public String getTwoBarCode() {
            // Applies the same prefix rule as the other twoBarCode getters, including the "null"
            // suffix when the path was never set.
            return AppPrefs.getYmUrlPrefixPic() + twoBarCode;
        }

        public void setTwoBarCode(String twoBarCode) {
            this.twoBarCode = twoBarCode;
        }

        public static final Creator<WxPublicConfig> CREATOR = new Creator<WxPublicConfig>() {
            @Override
            public WxPublicConfig createFromParcel(Parcel in) {
                return new WxPublicConfig(in);
            }

            @Override
            public WxPublicConfig[] newArray(int size) {
                return new WxPublicConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(wxPublic);
            dest.writeString(twoBarCode);
        }
    }
}
