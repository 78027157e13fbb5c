// Stand-in for CityPickerView (com.lljjcoder.bean.CityBean), not served by any registry: a city of a province.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
