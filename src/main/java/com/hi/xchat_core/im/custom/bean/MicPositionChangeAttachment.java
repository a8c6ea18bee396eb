/*
 * Describes who sits on which mic slot. Parsing reads the slot position, an optional classify tag
 * and the full mics list. Packing emits only the mics list, so position and classify are not
 * written.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hi.xchat_core.bean.response.GetMicsResponse;

import java.util.List;

/**
 * 麦位上下人消息
 */
public class MicPositionChangeAttachment extends CustomAttachment{

    public String classify;
    public int micPosition;
    public List<GetMicsResponse> list;

    public MicPositionChangeAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        // The list goes to JSON text and is reparsed so that fastjson stores a JSONArray of plain
        // objects under the mics key.
        JSONArray jsonArray = JSONArray.parseArray(com.alibaba.fastjson.JSON.toJSONString(list));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mics",jsonArray);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        micPosition = jsonObject.getInteger("position");
        if (jsonObject.containsKey("classify")){
            classify = jsonObject.getString("classify");
        }
        // The mics array is round-tripped through its text so fastjson can bind each element to
        // GetMicsResponse. The anonymous TypeReference keeps the generic element type at runtime.
        list = com.alibaba.fastjson.JSON
                .parseObject(jsonObject.getJSONArray("mics")
                .toJSONString(),new TypeReference<List<GetMicsResponse>>(){});
    }
}
