/*
 * Carries a member-entry event with an id and an animation resource URL. It packs both into a JSON
 * object and reads them back.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class MemberInAttachment extends CustomAttachment {
    public long id;
    public String svgaUrl;

    public MemberInAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("svgaUrl",svgaUrl);
        jsonObject.put("id",id);
        return jsonObject;
    }

    /**
     * Base parsing runs first. Then id and svgaUrl are overwritten only when their keys exist, so
     * an absent key keeps the earlier value (0 or null on a new object).
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        super.parseData(jsonObject);
        if(jsonObject != null){
            if(jsonObject.containsKey("id")){
                id = jsonObject.getLong("id");
            }
            if (jsonObject.containsKey("svgaUrl")){
                svgaUrl = jsonObject.getString("svgaUrl");
            }
        }
    }
}
