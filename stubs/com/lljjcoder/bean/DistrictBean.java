// Stand-in for CityPickerView (com.lljjcoder.bean.DistrictBean), not served by any registry: a county of a city.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
