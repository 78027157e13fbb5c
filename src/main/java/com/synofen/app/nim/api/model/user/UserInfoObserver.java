package com.synofen.app.nim.api.model.user;

import java.util.List;

/**
 * Told when the profiles of these accounts change; registered through
 * NimUIKit.getUserInfoObservable().
 */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
