/*
 * Keeps one shared snapshot of room charm entries keyed by each entry's uid as a String, for
 * lookup by user id; each load replaces the whole snapshot.
 */
package com.hi.xchat_core.manager;

import com.hi.xchat_core.bean.response.RoomCharmResponse;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CharmValueManager {
    private static CharmValueManager charmValueManager;

    private CharmValueManager() {

    }

    public static CharmValueManager getInstance() {
        if (charmValueManager == null) {
            synchronized (CharmValueManager.class) {
                if (charmValueManager == null) {
                    charmValueManager = new CharmValueManager();
                }
            }
        }
        return charmValueManager;
    }

    private ConcurrentHashMap<String, RoomCharmResponse> charmValueMap = new ConcurrentHashMap<>();

    public void addCharmValue(List<RoomCharmResponse> valueList) {
        // Clearing first makes each call a full replacement, so a null list leaves the map empty.
        charmValueMap.clear();
        if (valueList != null) {
            for (int i = 0; i < valueList.size(); i++) {
                // A later entry with the same uid overwrites an earlier one.
                charmValueMap.put(valueList.get(i).uid + "", valueList.get(i));
            }
        }
    }

    public void clearCharmValue() {
        charmValueMap.clear();
    }

    public RoomCharmResponse getCharmValue(String uid) {
        return charmValueMap.get(uid);
    }
}
