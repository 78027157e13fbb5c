package com.synofen.app.nim.api.model.contact;

import java.util.List;

/**
 * Told when the logged-in account's friends or black list change; registered through
 * NimUIKit.getContactChangedObservable().
 */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> account);

    void onRemoveUserFromBlackList(List<String> account);
}
