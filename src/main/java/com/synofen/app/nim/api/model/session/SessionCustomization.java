package com.synofen.app.nim.api.model.session;

import java.io.Serializable;

/**
 * Per-session settings of a chat screen, handed to P2PMessageActivity as the "customization"
 * extra (so it is Serializable).
 */
public class SessionCustomization implements Serializable {
}
