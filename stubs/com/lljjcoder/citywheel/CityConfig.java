// Stand-in for CityPickerView (com.lljjcoder.citywheel.CityConfig), not served by any registry: how the city
// picker looks and what it starts on, set through its Builder (all the setters the app calls).
package com.lljjcoder.citywheel;

public class CityConfig {

    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final Builder b;

    private CityConfig(Builder builder) {
        b = builder;
    }

    public String getTitle() { return b.title; }
    public int getTitleTextSize() { return b.titleTextSize; }
    public String getTitleTextColor() { return b.titleTextColor; }
    public String getConfirmTextColor() { return b.confirmTextColor; }
    public String getConfirmText() { return b.confirmText; }
    public int getConfirmTextSize() { return b.confirmTextSize; }
    public String getCancelTextColor() { return b.cancelTextColor; }
    public String getCancelText() { return b.cancelText; }
    public int getCancelTextSize() { return b.cancelTextSize; }
    public WheelType getWheelType() { return b.wheelType; }
    public boolean isShowBackground() { return b.showBackground; }
    public String getDefaultProvinceName() { return b.province; }
    public String getDefaultCityName() { return b.city; }
    public boolean isProvinceCyclic() { return b.provinceCyclic; }
    public boolean isCityCyclic() { return b.cityCyclic; }
    public boolean isShowGAT() { return b.showGAT; }

    public static class Builder {
        private String title = "选择城市";
        private int titleTextSize = 18;
        private String titleTextColor = "#585858";
        private String confirmTextColor = "#0076ff";
        private String confirmText = "确定";
        private int confirmTextSize = 16;
        private String cancelTextColor = "#0076ff";
        private String cancelText = "取消";
        private int cancelTextSize = 16;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showBackground = true;
        private int visibleItems = 5;
        private String province = "";
        private String city = "";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int customItemLayout;
        private int customItemTextViewId;
        private boolean drawShadows = true;
        private int lineHeight = 3;
        private boolean showGAT;

        public Builder title(String title) { this.title = title; return this; }
        public Builder titleTextSize(int size) { titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { titleTextColor = color; return this; }
        public Builder confirTextColor(String color) { confirmTextColor = color; return this; }
        public Builder confirmText(String text) { confirmText = text; return this; }
        public Builder confirmTextSize(int size) { confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { cancelTextColor = color; return this; }
        public Builder cancelText(String text) { cancelText = text; return this; }
        public Builder cancelTextSize(int size) { cancelTextSize = size; return this; }
        public Builder setCityWheelType(WheelType type) { wheelType = type; return this; }
        public Builder showBackground(boolean show) { showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { visibleItems = count; return this; }
        public Builder province(String name) { province = name; return this; }
        public Builder city(String name) { city = name; return this; }
        public Builder provinceCyclic(boolean cyclic) { provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { districtCyclic = cyclic; return this; }
        /** The wheels are built in code, so the item layout and its text id are kept only. */
        public Builder setCustomItemLayout(int layout) { customItemLayout = layout; return this; }
        public Builder setCustomItemTextViewId(int id) { customItemTextViewId = id; return this; }
        public Builder drawShadows(boolean draw) { drawShadows = draw; return this; }
        public Builder setLineHeigh(int height) { lineHeight = height; return this; }
        public Builder setShowGAT(boolean show) { showGAT = show; return this; }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
