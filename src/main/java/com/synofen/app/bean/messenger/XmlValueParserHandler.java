package com.synofen.app.bean.messenger;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each height, weight, constellation, age or earning element into one
 * ValueModel in valueList, in document order. All other elements are ignored.
 */
public class XmlValueParserHandler extends DefaultHandler {
    public List<ValueModel> valueList = new ArrayList<ValueModel>();
    public ValueModel valueModel = new ValueModel();

    /**
     * 开始document时触发此方法
     */
    @Override
    public void startDocument() throws SAXException {
    }

    /**
     * 马上进入一个element节点，比如<persons>、<person>、<name> 马上触发下面方法
     */
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        switch (qName) {
            case "height":
                valueModel = new ValueModel();
                // The value comes from the element's first attribute, whatever its name. Element
                // text is never read, because characters() is empty. An element with no attributes
                // gives a null value.
                valueModel.setValue(attributes.getValue(0));
                break;
            case "weight":
                valueModel = new ValueModel();
                valueModel.setValue(attributes.getValue(0));
                break;
            case "constellation":
                valueModel = new ValueModel();
                valueModel.setValue(attributes.getValue(0));
                break;
            case "age":
                valueModel = new ValueModel();
                valueModel.setValue(attributes.getValue(0));
                break;
            case "earning":
                valueModel = new ValueModel();
                valueModel.setValue(attributes.getValue(0));
                break;

        }
    }

    /**
     * 完成一个element节点时触发此方法
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Adds the model created at the matching start tag. The list is never cleared, so a second
        // parse with the same handler appends to the first result.
        switch (qName) {
            case "height":
                valueList.add(valueModel);
                break;
            case "weight":
                valueList.add(valueModel);
                break;
            case "constellation":
                valueList.add(valueModel);
                break;
            case "age":
                valueList.add(valueModel);
                break;
            case "earning":
                valueList.add(valueModel);
                break;
        }
    }

    /**
     * 在遇到element的内容是回车或者是多个空格时触发此方法
     * 在遇到element的内容是字符时触发此方法
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ValueModel> getDataList() {
        return valueList;
    }
}
