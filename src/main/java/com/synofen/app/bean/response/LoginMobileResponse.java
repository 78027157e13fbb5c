/*
 * Login result payload with account fields, flags and counters on the outer class, plus a nested
 * Parcelable AccountBean that stands on its own. The outer fields are reached only through plain
 * getters and setters, with no validation or derived values. AccountBean is rebuilt from a Parcel
 * by its Parcel constructor, which must read values in the same order that writeToParcel writes
 * them.
 */
package com.synofen.app.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.net.BaseResponse;

public class LoginMobileResponse extends BaseResponse.ResponseData {

    /**
     * Integer codes such as admin, authType, isMem, is_auth, loginType and sex are stored and
     * returned as received; nothing here checks their range.
     */
    private int admin;
    private int authType;
    private String avatarUrl;
    private boolean canPrivateChat;
    private boolean canVideoChat;
    private int followNumModel;
    /**
     * The fields isBoss, isFrozen and isPromoteReg differ from their bean property names (boss,
     * frozen, promoteReg, via isBoss()/setBoss() and so on). Field-based mappers see the field
     * name, and property-based ones see the shorter form.
     */
    private boolean isBoss;
    private boolean isFrozen;
    private int isMem;
    private int is_auth;
    private int loginType;
    private String memDate;
    private String mobileBind;
    private int modelId;
    private String nickname;
    private String pushAlias;
    private int sex;
    private String token;
    /**
     * An int here, while AccountBean.uid is a String, so copying between them needs a conversion.
     */
    private int uid;
    private boolean isPromoteReg;
    /**
     * Kept as an int here, whereas AccountBean holds leftYdAmt as a String.
     */
    private int ydAmount;

    public int getAdmin() {
        return admin;
    }

    public int getAuthType() {
        return authType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getFollowNumModel() {
        return followNumModel;
    }

    public int getIsMem() {
        return isMem;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMemDate() {
        return memDate;
    }

    public String getMobileBind() {
        return mobileBind;
    }

    public int getModelId() {
        return modelId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPushAlias() {
        return pushAlias;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public boolean isCanPrivateChat() {
        return canPrivateChat;
    }

    public boolean isCanVideoChat() {
        return canVideoChat;
    }

    public boolean isFrozen() {
        return isFrozen;
    }

    public boolean isPromoteReg() {
        return isPromoteReg;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBoss(boolean boss) {
        isBoss = boss;
    }

    public void setCanPrivateChat(boolean canPrivateChat) {
        this.canPrivateChat = canPrivateChat;
    }

    public void setCanVideoChat(boolean canVideoChat) {
        this.canVideoChat = canVideoChat;
    }

    public void setFollowNumModel(int followNumModel) {
        this.followNumModel = followNumModel;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }

    public void setIsMem(int isMem) {
        this.isMem = isMem;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setMemDate(String memDate) {
        this.memDate = memDate;
    }

    public void setMobileBind(String mobileBind) {
        this.mobileBind = mobileBind;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPromoteReg(boolean promoteReg) {
        isPromoteReg = promoteReg;
    }

    public void setPushAlias(String pushAlias) {
        this.pushAlias = pushAlias;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    /**
     * Parcelable record separate from the outer fields; nothing shown copies data between them.
     */
    public static class AccountBean implements Parcelable {
        private String uid;
        private String avatarUrl;
        private String nickName;
        private int authType;
        private String lastLogin;
        private String leftYdAmt;
        private int isAuth;

        /**
         * Leaves the Strings null and the ints 0 until the setters run.
         */
        public AccountBean() {
        }

        public int getAuthType() {
            return authType;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public String getLeftYdAmt() {
            return leftYdAmt;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        /**
         * lastLogin is an opaque String; no date parsing happens here.
         */
        public void setLastLogin(String lastLogin) {
            this.lastLogin = lastLogin;
        }

        public void setLeftYdAmt(String leftYdAmt) {
            this.leftYdAmt = leftYdAmt;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written into the parcel.
            return 0;
        }

        /**
         * Writes seven values in a fixed order: uid, avatarUrl and nickName as Strings, authType
         * as an int, lastLogin and leftYdAmt as Strings, then isAuth as an int. The Parcel
         * constructor must read them back in exactly this order and type, or values shift into the
         * wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeString(this.avatarUrl);
            dest.writeString(this.nickName);
            dest.writeInt(this.authType);
            dest.writeString(this.lastLogin);
            dest.writeString(this.leftYdAmt);
            dest.writeInt(this.isAuth);
        }

        /**
         * Mirrors writeToParcel step for step. A field added to one must be added at the same
         * position in the other.
         */
        public AccountBean(Parcel in) {
            this.uid = in.readString();
            this.avatarUrl = in.readString();
            this.nickName = in.readString();
            this.authType = in.readInt();
            this.lastLogin = in.readString();
            this.leftYdAmt = in.readString();
            this.isAuth = in.readInt();
        }

        /**
         * Android looks up this public static field named CREATOR by reflection to rebuild
         * AccountBean from a Parcel, so renaming or removing it breaks unparceling.
         */
        public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
            @Override
            public AccountBean createFromParcel(Parcel source) {
                return new AccountBean(source);
            }

            @Override
            public AccountBean[] newArray(int size) {
                // Allocates an array of the given size with every slot null.
                return new AccountBean[size];
            }
        };
    }
}
