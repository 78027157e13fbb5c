/*
 * Field-less marker event; the ClickGiftRedBagEvent type itself is the signal.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <礼物红包>
 */
public class ClickGiftRedBagEvent {
    public ClickGiftRedBagEvent(){}
}
