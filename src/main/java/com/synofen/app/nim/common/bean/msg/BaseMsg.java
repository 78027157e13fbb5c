package com.synofen.app.nim.common.bean.msg;

/**
 * Base of the message beans parsed from IM payloads (SystemMsg); it adds no field of its own.
 */
public class BaseMsg {
}
