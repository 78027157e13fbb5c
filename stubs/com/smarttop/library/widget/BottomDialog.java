// Stand-in for jd-address / AddressSelector (com.smarttop.library.widget.BottomDialog), not served by any
// registry. Written from the app's calls: a dialog at the bottom of the screen listing provinces; tapping one lists
// its cities (a tab row above shows the choices so far and goes back a level), and tapping a city reports the
// address to the OnAddressSelectedListener. The place list is the one the CityPickerView stand-in carries
// (provinces and cities), so county and street are reported as null.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityParseHelper;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog extends Dialog {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private final List<ProvinceBean> provinces = CityParseHelper.getProvinces(true);
    private final ListView list;
    private final TextView provinceTab;
    private final TextView cityTab;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;
    private int provinceIndex = -1;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setTextSize(16);
        title.setTextColor(0xff333333);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextSize(16);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) closeListener.dialogclose();
                else dismiss();
            }
        });
        header.addView(close);
        root.addView(header);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setPadding(pad, 0, pad, pad / 2);
        provinceTab = tab(context, pad);
        cityTab = tab(context, pad);
        tabs.addView(provinceTab);
        tabs.addView(cityTab);
        root.addView(tabs);
        provinceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProvinces();
            }
        });

        list = new ListView(context);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provinceIndex < 0) {
                    showCities(position);
                } else {
                    report(position);
                }
            }
        });
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        showProvinces();
    }

    private static TextView tab(Context context, int pad) {
        TextView view = new TextView(context);
        view.setTextSize(14);
        view.setTextColor(0xffe4393c);
        view.setPadding(0, 0, pad, 0);
        return view;
    }

    private void showProvinces() {
        provinceIndex = -1;
        List<String> names = new ArrayList<>();
        for (ProvinceBean p : provinces) names.add(p.getName());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        provinceTab.setText("请选择");
        cityTab.setText("");
    }

    private void showCities(int province) {
        provinceIndex = province;
        List<String> names = new ArrayList<>();
        for (CityBean c : provinces.get(province).getCityList()) names.add(c.getName());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        provinceTab.setText(provinces.get(province).getName());
        cityTab.setText("请选择");
    }

    private void report(int cityIndex) {
        ProvinceBean pb = provinces.get(provinceIndex);
        Province province = new Province();
        province.id = provinceIndex;
        province.name = pb.getName();
        City city = new City();
        city.id = cityIndex;
        city.name = pb.getCityList().get(cityIndex).getName();
        cityTab.setText(city.name);
        if (listener != null) listener.onAddressSelected(province, city, null, null);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setDialogDismisListener(OnDialogCloseListener listener) {
        closeListener = listener;
    }
}
