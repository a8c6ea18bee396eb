/*
 * Carries a level-up notice with a level sequence and a level name, both as strings. packData and
 * parseData use the same two keys, and parsing runs after the base class has handled the payload.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class LevelUpAttachment extends CustomAttachment {

    public LevelUpAttachment(int first, int second) {
        super(first, second);
    }

    public String levelSeq;
    public String levelName;


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("levelSeq", levelSeq);
        data.put("levelName", levelName);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        levelSeq = data.getString("levelSeq");
        levelName = data.getString("levelName");
    }
}
