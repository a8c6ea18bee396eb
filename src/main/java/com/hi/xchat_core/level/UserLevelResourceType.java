/*
 * Two string keys naming user level resource URL fields, one for charm.
 */
package com.hi.xchat_core.level;

public interface UserLevelResourceType {
    /**
     * 魅力等级
     */
    String CHARM_URL = "charmUrl";
    String EXPER_URL = "experUrl";
}
