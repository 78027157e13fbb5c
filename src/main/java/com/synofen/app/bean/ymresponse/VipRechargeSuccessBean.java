/*
 * Holds the result shown after a vip recharge: a member expiry date kept as text and a list of
 * gift packages, each a GiftPackageListBean. Both classes implement Serializable, so an instance
 * can be written together with its list, provided the runtime list and its elements are
 * serializable. Package entries use boxed Integer for num and type, so those can be null where an
 * int would hold 0. labelText is typed Object, so this class fixes no shape for its value.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * vip支付后，消息提示
 */
public class VipRechargeSuccessBean extends YmBaseResponse.Payload implements Serializable {
    public List<GiftPackageListBean> giftPackageList;
    /**
     * Kept as a String; nothing here parses it, unlike the long memExpireDate in YmLoginResponse.
     */
    public String memExpireDate;

    public List<GiftPackageListBean> getGiftPackageList() {
        return giftPackageList;
    }

    public String getMemExpireDate() {
        return memExpireDate;
    }

    public void setGiftPackageList(List<GiftPackageListBean> giftPackageList) {
        this.giftPackageList = giftPackageList;
    }

    public void setMemExpireDate(String memExpireDate) {
        this.memExpireDate = memExpireDate;
    }

    public static class GiftPackageListBean implements Serializable {
        public String desc;
        public String img;
        /**
         * Typed Object, so callers must check the runtime type before casting, and the value must
         * itself be serializable for the entry to be written.
         */
        public Object labelText;
        /**
         * Boxed, so unboxing a null num or type into an int throws NullPointerException.
         */
        public Integer num;
        public String numDesc;
        public Integer type;
        public String typeDesc;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public Object getLabelText() {
            return labelText;
        }

        public Integer getNum() {
            return num;
        }

        public String getNumDesc() {
            return numDesc;
        }

        public Integer getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLabelText(Object labelText) {
            this.labelText = labelText;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setNumDesc(String numDesc) {
            this.numDesc = numDesc;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }
    }
}
