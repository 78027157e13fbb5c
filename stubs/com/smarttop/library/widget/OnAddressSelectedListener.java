// Stand-in for jd-address / AddressSelector (com.smarttop.library.widget.OnAddressSelectedListener), not served by
// any registry: told the chosen province, city, county and street (null for levels that were not chosen).
package com.smarttop.library.widget;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
