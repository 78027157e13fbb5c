/*
 * Holds the business data of a picture-list response: article picture info, the picture list,
 * recommendation entries, search-box settings and a product list, each modelled by a nested static
 * class. Most getters return fields as stored. The product-facing getters turn null into an empty
 * string or a fresh empty list, and the product picture getter adds a prefix taken from AppPrefs.
 * Product and ProductSpec implement Parcelable: each writes and reads its fields in one fixed
 * order, so they can be passed through a Parcel. The remaining nested beans are plain holders with
 * no logic.
 */
package com.synofen.app.bean.netresponse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.synofen.app.base.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

public class PicListResponse extends BaseResponse.BusinessData {
    /**
     * The capitalised field name lets the setter assign it without "this.", because the parameter
     * differs only in case; renaming either one can make the assignment point at itself.
     */
    public ArticlePicInfoBean ArticlePicInfo;
    /**
     * Kept as a raw int with no boolean helper, so callers compare the number themselves.
     */
    public int isRecommend;
    public List<PicBean> picUrlList;
    public List<RecommendListBean> recommendList;
    /**
     * Read only by isSearchOpen, which treats exactly the string "1" as on; "01", " 1" or null all
     * count as off.
     */
    public String search_open;
    public String search_show_content;
    /**
     * Has no setter; like search_show_content, its getter maps null to an empty string.
     */
    public String search_real_content;
    public RecommendInfoBean recommendInfo;
    /**
     * Has no setter, so it is filled only through this public field; getProductList never returns
     * null.
     */
    public ArrayList<Product> productList; //商品列表

    public PicListResponse() {
    }

    /**
     * Keeps the passed list reference itself, and leaves every other field at its default of null
     * or 0.
     */
    public PicListResponse(List<PicBean> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public ArticlePicInfoBean getArticlePicInfo() {
        return ArticlePicInfo;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public List<PicBean> getPicUrlList() {
        return picUrlList;
    }

    /**
     * 商品列表
     */
    public ArrayList<Product> getProductList() {
        // A null field yields a new empty list that is not stored back, so items added to that
        // list are lost. A non-null field is returned by reference, so changes to it show in this
        // response.
        return productList == null ? new ArrayList<>() : productList;
    }

    public RecommendInfoBean getRecommendInfo() {
        return recommendInfo;
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public String getSearch_real_content() {
        return search_real_content == null ? "" : search_real_content;
    }

    public String getSearch_show_content() {
        return search_show_content == null ? "" : search_show_content;
    }

    public boolean isSearchOpen() {
        // Needs both conditions. For example, search_open "1" with show content "abc" gives true,
        // "1" with "" or null gives false, and "0" with "abc" gives false. search_real_content is
        // not checked.
        return "1".equals(search_open) && !TextUtils.isEmpty(search_show_content);
    }

    public void setArticlePicInfo(ArticlePicInfoBean articlePicInfo) {
        ArticlePicInfo = articlePicInfo;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setPicUrlList(List<PicBean> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public void setRecommendInfo(RecommendInfoBean recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public void setRecommendList(List<RecommendListBean> recommendList) {
        this.recommendList = recommendList;
    }



    /**
     * Product fields in the order writeToParcel, readFromParcel and Product(Parcel) all share; a
     * field added to one of the three must be added at the same position in the other two.
     */
    public static class Product implements Parcelable {
        public int productId;          //商品ID
        public List<Integer> picIds;   //图片ID列表
        public List<ProductSpec> specList;//商品规格列表
        public int stockNum;
        public String productName;     //商品名称
        public String productPicUrl;   //商品图url后缀
        /**
         * Prices are kept as strings, so their getters return "" for null instead of a number, and
         * arithmetic on them needs parsing first.
         */
        public String finalPrice;          //最高价
        public String buyoutPrice;         //直接购买价
        public String startPrice;          //起拍价
        public String deadline;        // 拍卖截止时间
        public int isVip;              //1为VIP
        public int state;             //商品状态
        public boolean hideFromUser;

        public String getBuyoutPrice() {
            return buyoutPrice == null ? "" : buyoutPrice;
        }

        public String getDeadline() {
            return deadline == null ? "" : deadline;
        }

        public String getFinalPrice() {
            return finalPrice == null ? "" : finalPrice;
        }

        public List<Integer> getPicIds() {
            // Like getProductList, a null field gives a fresh list that is not kept, so additions
            // to it are lost.
            return picIds == null ? new ArrayList<>() : picIds;
        }

        public int getProductId() {
            return productId;
        }


        public String getProductName() {
            return productName == null ? "" : productName;
        }

        public String getProductPicUrl() {
            // Only a non-null suffix gets the AppPrefs prefix, and null gives "" rather than the
            // bare prefix. The field keeps only the suffix, so the parcel carries the suffix and a
            // rebuilt Product does not get the prefix twice.
            return productPicUrl == null ? "" : AppPrefs.getUserPicUrlPre() + productPicUrl;
        }

        public List<ProductSpec> getSpecList() {
            return specList == null ? new ArrayList<>() : specList;
        }

        public String getStartPrice() {
            return startPrice == null ? "" : startPrice;
        }

        public int getState() {
            return state;
        }

        public int getStockNum() {
            return stockNum;
        }

        /**
         *
         * @return 商品的最高价是否为空
         */
        public boolean isFinalPriceEmpty(){
            // True only for null or exactly "0". For example, "" gives false and "0.00" gives
            // false, because neither equals "0".
            return finalPrice == null || "0".equals(finalPrice);
        }

        public boolean isHideFromUser() {
            return hideFromUser;
        }

        public boolean isVip() {
            // Only the value 1 counts; 0, 2 or any other number gives false.
            return isVip == 1;
        }

        @Override
        public int describeContents() {
            // Returning 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Fills an existing instance in the same order as writeToParcel. New lists replace picIds
         * and specList before readList appends into them, so earlier contents are dropped, not
         * merged.
         */
        public void readFromParcel(Parcel parcel) {
            productId = parcel.readInt();
            picIds = new ArrayList<>();
            parcel.readList(picIds, Integer.class.getClassLoader());
            productName = parcel.readString();
            specList = new ArrayList<>();
            // writeList stored each ProductSpec as a Parcelable along with its class name, so a
            // class loader that can find ProductSpec is needed to reach its CREATOR.
            parcel.readList(specList, ProductSpec.class.getClassLoader());
            stockNum = parcel.readInt();
            productPicUrl = parcel.readString();
            buyoutPrice = parcel.readString();
            startPrice = parcel.readString();
            finalPrice = parcel.readString();
            deadline = parcel.readString();
            isVip = parcel.readInt();
            state = parcel.readInt();
        }

        public void setBuyoutPrice(String buyoutPrice) {
            this.buyoutPrice = buyoutPrice;
        }

        public void setHideFromUser(boolean hideFromUser) {
            this.hideFromUser = hideFromUser;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes twelve fields in a fixed order that both readers replay; hideFromUser is not
            // written, so a Product rebuilt from a parcel has it false.
            dest.writeInt(productId);
            // A null list is written as a null marker. Both readers start from a new list, and
            // readList then leaves it empty, so after a round trip the list is empty rather than
            // null.
            dest.writeList(picIds);
            dest.writeString(productName);
            dest.writeList(specList);
            dest.writeInt(stockNum);
            dest.writeString(productPicUrl);
            dest.writeString(buyoutPrice);
            dest.writeString(startPrice);
            dest.writeString(finalPrice);
            dest.writeString(deadline);
            dest.writeInt(isVip);
            dest.writeInt(state);

        }

        /**
         * Android locates this static field by the name CREATOR to rebuild Products from a parcel
         * and to allocate typed arrays of them.
         */
        public static final Creator<Product> CREATOR = new Creator<Product>() {

            @Override
            public Product createFromParcel(Parcel in) {

                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };

        /**
         * Leaves every field at its default (0, false or null), so the null-safe getters return ""
         * or empty lists until fields are set.
         */
        public Product() {
        }

        /**
         * Performs the same reads as readFromParcel. A mismatch in either one shifts every later
         * field, for example reading a price into deadline.
         */
        public Product(Parcel in) {
            productId = in.readInt();
            picIds = new ArrayList<>();
            in.readList(picIds, Integer.class.getClassLoader());
            productName = in.readString();
            specList = new ArrayList<>();
            in.readList(specList, ProductSpec.class.getClassLoader());
            stockNum = in.readInt();
            productPicUrl = in.readString();
            // same order as writeToParcel
            buyoutPrice = in.readString();
            startPrice = in.readString();
            finalPrice = in.readString();
            deadline = in.readString();
            isVip = in.readInt();
            state = in.readInt();
        }

    }

    /**
     * Spec of a product, parcelled as an int id followed by its name string; the writer and both
     * readers use that order.
     */
    public static class ProductSpec implements Parcelable {
        public int specId;
        public String specName;

        public int getSpecId() {
            return specId;
        }

        public String getSpecName() {
            // Null becomes "", while the int id is returned as stored with 0 as its default.
            return specName == null ? "" : specName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            specId = parcel.readInt();
            specName = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(specId);
            dest.writeString(specName);
        }

        public ProductSpec() {
        }

        public static final Creator<ProductSpec> CREATOR = new Creator<ProductSpec>() {

            @Override
            public ProductSpec createFromParcel(Parcel in) {
                return new ProductSpec(in);
            }

            @Override
            public ProductSpec[] newArray(int size) {
                return new ProductSpec[size];
            }
        };

        public ProductSpec(Parcel in) {
            specId = in.readInt();
            specName = in.readString();
        }
    }

    /**
     * Plain holder whose getters return stored values, null included, unlike the null-safe getters
     * in Product.
     */
    public static class RecommendInfoBean {
        public String desc;
        public String downBtnUrl;
        /**
         * The only numeric field here; the rest are strings returned as given.
         */
        public int provedPicNum;
        public String redirectUrl;
        public String titleUrl;

        public String getDesc() {
            return desc;
        }

        public String getDownBtnUrl() {
            return downBtnUrl;
        }

        public int getProvedPicNum() {
            return provedPicNum;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDownBtnUrl(String downBtnUrl) {
            this.downBtnUrl = downBtnUrl;
        }

        public void setProvedPicNum(int provedPicNum) {
            this.provedPicNum = provedPicNum;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }

    /**
     * Two strings with no null handling; a missing value stays null through the getters.
     */
    public static class RecommendListBean {
        public String coverUrl;
        public String redirectUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }

    /**
     * Holds counts as ints, while cover width and height are strings that must be parsed before
     * use as numbers.
     */
    public static class ArticlePicInfoBean {
        public int click_num;
        public int collect_num;
        public int comment_num;
        public String cover_height;
        public String cover_url;
        public String cover_width;
        public int pic_num;
        public String tag_name;
        public int thumb_num;
        public String title;

        /**
         * Counts default to 0 when absent, so a missing count cannot be told apart from a real
         * zero.
         */
        public int getClick_num() {
            return click_num;
        }

        public int getCollect_num() {
            return collect_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        /**
         * Returned unparsed and possibly null.
         */
        public String getCover_height() {
            return cover_height;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getCover_width() {
            return cover_width;
        }

        public int getPic_num() {
            return pic_num;
        }

        public String getTag_name() {
            return tag_name;
        }

        public int getThumb_num() {
            return thumb_num;
        }

        public String getTitle() {
            return title;
        }

        public void setClick_num(int click_num) {
            this.click_num = click_num;
        }

        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public void setCover_height(String cover_height) {
            this.cover_height = cover_height;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCover_width(String cover_width) {
            this.cover_width = cover_width;
        }

        public void setPic_num(int pic_num) {
            this.pic_num = pic_num;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setThumb_num(int thumb_num) {
            this.thumb_num = thumb_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
