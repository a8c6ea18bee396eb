/*
 * Carries a user's profile inside a custom IM attachment by turning a UserInfo into a flat JSON
 * object and back. packData and parseData use the same key names, so a value packed on one side is
 * restored on the other. Level data travels as a nested userLevelVo object, written only when
 * present and read only when its key exists. The userInfo field is the shared state: packData
 * reads it and parseData replaces it with a fresh instance.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.hi.xchat_core.level.UserLevelVo;
import com.hi.xchat_core.user.bean.UserInfo;

public class UpdateUserAttachment extends CustomAttachment {

    /**
     * Must be set before packData runs, because packing dereferences it with no null check;
     * parseData overwrites it with a new object.
     */
    public UserInfo userInfo;

    public UpdateUserAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", userInfo.getUid());
        object.put("papaNo", userInfo.getPapaNo());
        object.put("birth", userInfo.getBirth());
        object.put("birthStr", userInfo.getBirthStr());
        object.put("phone", userInfo.getPhone());
        object.put("nick", userInfo.getNick());
        object.put("gender", userInfo.getGender());
        object.put("avatar", userInfo.getAvatar());
        object.put("followNum", userInfo.getFollowNum());
        object.put("fansNum", userInfo.getFansNum());
        object.put("fullRoomId", userInfo.getFullRoomId());
        object.put("isRecommend", userInfo.getIsRecommend());
        // Ornament and driver values are public fields on UserInfo, so they are read and written
        // directly rather than through accessors.
        object.put("ornamentsId",userInfo.ornamentsId);
        object.put("ornamentsUrl",userInfo.ornamentsUrl);
        object.put("driverId",userInfo.driverId);
        object.put("driverUrl",userInfo.driverUrl);
        object.put("newUser",userInfo.isNewUser());
        // A null level object is left out entirely, so the userLevelVo key is absent and parseData
        // skips level parsing on the receiving side.
        if(userInfo.getUserLevelVo()!=null){
            JSONObject vipJSON = new JSONObject();
            vipJSON.put("experAmount", userInfo.getUserLevelVo().experAmount);
            vipJSON.put("charmAmount", userInfo.getUserLevelVo().charmAmount);
            vipJSON.put("experUrl", userInfo.getUserLevelVo().experUrl);
            vipJSON.put("charmUrl", userInfo.getUserLevelVo().charmUrl);
            vipJSON.put("experLevelName", userInfo.getUserLevelVo().experLevelName);
            vipJSON.put("charmLevelName", userInfo.getUserLevelVo().charmLevelName);
            vipJSON.put("experLevelGrp", userInfo.getUserLevelVo().experLevelGrp);
            vipJSON.put("charmLevelGrp", userInfo.getUserLevelVo().charmLevelGrp);
            vipJSON.put("experLevelSeq", userInfo.getUserLevelVo().experLevelSeq);
            vipJSON.put("charmLevelSeq", userInfo.getUserLevelVo().charmLevelSeq);
            object.put("userLevelVo", vipJSON);
        }
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        userInfo = new UserInfo();
        // fastjson's getLongValue and getIntValue give 0 for a missing key, so absent numeric
        // fields arrive as zero instead of failing, while the string getters give null.
        userInfo.setUid(data.getLongValue("uid"));
        userInfo.setPapaNo(data.getLongValue("papaNo"));
        userInfo.setBirth(data.getLongValue("birth"));
        userInfo.setBirthStr(data.getString("birthStr"));
        userInfo.setPhone(data.getString("phone"));
        userInfo.setNick(data.getString("nick"));
        userInfo.setGender(data.getIntValue("gender"));
        userInfo.setAvatar(data.getString("avatar"));
        userInfo.setFollowNum(data.getLongValue("followNum"));
        userInfo.setFansNum(data.getLongValue("fansNum"));
        userInfo.setFullRoomId(data.getIntValue("fullRoomId"));
        userInfo.setIsRecommend(data.getIntValue("isRecommend"));
        userInfo.ornamentsId = (data.getIntValue("ornamentsId"));
        userInfo.ornamentsUrl = (data.getString("ornamentsUrl"));
        userInfo.driverId = (data.getIntValue("driverId"));
        userInfo.driverUrl = (data.getString("driverUrl"));
        userInfo.setNewUser(data.getBoolean("newUser"));
        // Presence of the key alone decides whether a level object is built; without it
        // setUserLevelVo is never called.
        if(data.containsKey( "userLevelVo")){
            JSONObject vipJSONObj = data.getJSONObject("userLevelVo");
            UserLevelVo vo = new UserLevelVo();
            vo.experAmount = vipJSONObj.getLong("experAmount");
            vo.charmAmount = vipJSONObj.getLong("charmAmount");
            vo.experUrl = vipJSONObj.getString("experUrl");
            vo.charmUrl = vipJSONObj.getString("charmUrl");
            vo.experLevelName = vipJSONObj.getString("experLevelName");
            vo.charmLevelName = vipJSONObj.getString("charmLevelName");
            vo.experLevelGrp = vipJSONObj.getString("experLevelGrp");
            vo.charmLevelGrp = vipJSONObj.getString("charmLevelGrp");
            // Sequence numbers use getIntValue, so a missing one becomes 0, unlike the amounts
            // above, which are read with getLong.
            vo.experLevelSeq =  vipJSONObj.getIntValue( "experLevelSeq");
            vo.charmLevelSeq =  vipJSONObj.getIntValue( "charmLevelSeq");
            userInfo.setUserLevelVo(vo);
        }
    }
}
