/*
 * Shows a full-width popup with a wheel listing values parsed from an assets XML file, plus
 * confirm and cancel buttons that both call the listener passed in. The constructor inflates the
 * layout, registers this popup as the wheel's change listener, then loads sex_data.xml into items
 * and binds them to the wheel. selectedValue starts as the first parsed value and follows each
 * wheel change, so the listener reads the choice through getSelectedValue.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.messenger.ValueModel;
import com.synofen.app.bean.messenger.XmlValueParserHandler;
import com.synofen.app.widget.widget.WheelView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import app.adapter.ArrayWheelAdapter;

/** 【目的】性别选择弹窗，用滚轮从 assets 中的 XML 数据里选择一项。 */
public class SexSelectPopup extends PopupWindow implements WheelChangedListener {
    public Context context;
    public TextView confirmButton;
    public TextView cancelButton;
    public WheelView wheel;
    /**
     * Starts as an empty array so that the adapter and the index lookups still have an array to
     * work with when loading fails.
     */
    public String[] items = new String[]{};

    public String selectedValue;
    public String defaultValue;
    public View contentView;
    public SexSelectPopup(Activity activity, View.OnClickListener listener) {
        this.context = activity;
        // Inflating with a null root ignores the layout's own size attributes, which is why width
        // and height are set on the popup below.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_sex_select, null);
        setContentView(contentView);
        // 宽度铺满，高度自适应
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButton = contentView.findViewById(R.id.tv_sex_cancel);
        confirmButton = contentView.findViewById(R.id.tv_sex_confirm);
        wheel = contentView.findViewById(R.id.id_gender);
        // 确定与取消共用外部传入的点击监听
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);

        setupWheel();
        initWheel("sex_data.xml");
    }

    private void setupWheel() {
        // 设置 wheel 监听
        wheel.addChangingListener(this);
    }

    private void initWheel(String filePath) {
        // 加载数据到滚轮上
        loadData(filePath);
        // 设置滚轮适配器
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, items);
        wheel.setViewAdapter(adapter);
        // 设置可见项数量
        wheel.setVisibleItems(7);
        // 身高数据默认选中第二项
        if (filePath.contains("height")) {
            // Only a file path containing "height" starts on index 1; other files keep the wheel's
            // starting item.
            wheel.setCurrentItem(1);
        }
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * 滚轮变换回调，处理滚轮变化
     * @param wheel 源wheel
     * @param oldValue 变化前的值
     * @param newValue 变化后的值
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == this.wheel) {
            // newValue is used directly as an index into items. The identity check ignores events
            // from any other wheel that shares this listener.
            selectedValue = items[newValue];
        }
    }

    /**
     * 选择值并跳到指定值的位置
     * @param type 要选择的值
     */
    public void selectValue(String type) {
        List<String> list = Arrays.asList(items);
        // indexOf matches with equals and returns the first hit; a value not in items leaves the
        // wheel where it is.
        int pos = list.indexOf(type);

        if (pos != -1) {
            wheel.setCurrentItem(pos);
        }
    }
    /**
     * 解析XML文件并加载数据
     */
    public void loadData(String file) {
        AssetManager am = context.getAssets();

        try {
            // 使用 SAX 解析 assets 中的 XML
            InputStream is = am.open(file);
            SAXParserFactory sf = SAXParserFactory.newInstance();
            SAXParser sp = sf.newSAXParser();
            XmlValueParserHandler handler = new XmlValueParserHandler();
            sp.parse(is, handler);
            is.close();

            //获取数据
            List<ValueModel> list = handler.getDataList();
            if (list != null && !list.isEmpty()) {
                // 设置默认选中值
                selectedValue = list.get(0).getValue();
            }

            // items is rebuilt in parse order, one string per parsed entry; any failure before
            // this point keeps the previous array.
            items = new String[list.size()];
            for (int i=0; i<list.size(); i++) {
                items[i] = list.get(i).getValue();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setSelectedIndex(int index) {
        wheel.setCurrentItem(index);
    }
}
