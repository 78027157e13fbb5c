/*
 * Holds one integer scene, which is 0 until setScene runs, since the class has no constructor.
 */
package com.synofen.app.bean.eventbus;

public class VipEvent {
    // 场景
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int scene;
}
