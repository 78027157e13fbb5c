// Stand-in for CityPickerView (com.lljjcoder.Interface.OnCityItemClickListener), not served by any registry: told
// the chosen province, city and district (null when the wheel type has no district), or that the user cancelled.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
