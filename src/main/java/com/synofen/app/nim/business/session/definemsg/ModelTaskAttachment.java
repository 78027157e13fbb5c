/*
 * Holds an upgradeLevel, a taskResult, a boolean upgradeV198 flag and three strings (iconFirst,
 * modelGrowContent, taskName) in a CustomAttachment built with the value 26. packData puts all six
 * fields into a JSONObject keyed by their field names. parseData reads the same six keys back with
 * the inherited int, boolean and string helpers.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ModelTaskAttachment extends CustomAttachment {
    public String iconFirst;
    public String modelGrowContent;
    public String taskName;
    public int taskResult;
    public int upgradeLevel;
    /**
     * A primitive boolean, so it reads false until it is set or parsed; packData writes it as a
     * JSON boolean, and parseData reads it back through getBoolean.
     */
    public boolean upgradeV198;

    public ModelTaskAttachment() {
        super(26);
    }

    public String getIconFirst() {
        return this.iconFirst;
    }

    public String getModelGrowContent() {
        return this.modelGrowContent;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public int getTaskResult() {
        return this.taskResult;
    }

    public int getUpgradeLevel() {
        return this.upgradeLevel;
    }

    public boolean isUpgradeV198() {
        return this.upgradeV198;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("upgradeLevel", this.upgradeLevel);
        obj.put("iconFirst", this.iconFirst);
        obj.put("modelGrowContent", this.modelGrowContent);
        obj.put("taskName", this.taskName);
        obj.put("upgradeV198", this.upgradeV198);
        obj.put("taskResult", this.taskResult);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        // Fields are read in a different order from the one packData writes them in; only the key
        // names must match, because each lookup is by key.
        this.upgradeLevel = getIntValue(data, "upgradeLevel");
        this.taskResult = getIntValue(data, "taskResult");
        this.upgradeV198 = getBoolean(data, "upgradeV198");
        this.iconFirst = getString(data, "iconFirst");
        this.modelGrowContent = getString(data, "modelGrowContent");
        this.taskName = getString(data, "taskName");
    }

    public void setIconFirst(String iconFirst) {
        this.iconFirst = iconFirst;
    }

    public void setModelGrowContent(String modelGrowContent) {
        this.modelGrowContent = modelGrowContent;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskResult(int taskResult) {
        this.taskResult = taskResult;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public void setUpgradeV198(boolean upgradeV198) {
        this.upgradeV198 = upgradeV198;
    }
}
