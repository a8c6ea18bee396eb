/*
 * Carries a list of face results together with a user id. packData flattens the list into a JSON
 * array under "data" next to "uid", and parseData rebuilds the typed list from that same array, so
 * both sides must agree on these two keys.
 */
package com.hi.xchat_core.im.custom.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hi.xchat_core.room.face.FaceReceiveInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceAttachment extends CustomAttachment {

    private List<FaceReceiveInfo> receiveInfos;

    private long uid;

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return receiveInfos;
    }

    public long getUid() {
        return uid;

    }

    @Override
    protected JSONObject packData() {
        //用json先转一次，去掉引用类型
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(receiveInfos));
        JSONObject data = new JSONObject();
        data.put("data", jsonArray);
        data.put("uid", uid);
        Log.e("hehe", data.toJSONString());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Both keys are required: nothing is checked, so a missing "uid" fails on unboxing and a
        // missing "data" array fails on toJSONString.
        uid = data.getLong("uid");
        receiveInfos = new ArrayList<>();
        // The anonymous TypeReference keeps the generic List<FaceReceiveInfo> type at runtime, so
        // fastjson builds FaceReceiveInfo elements rather than plain maps; it replaces the
        // ArrayList assigned just before.
        receiveInfos = JSON.parseObject(data.getJSONArray("data").toJSONString(), new TypeReference<List<FaceReceiveInfo>>() {
        });
    }

    public void setFaceReceiveInfos(List<FaceReceiveInfo> receiveInfos) {
        this.receiveInfos = receiveInfos;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
