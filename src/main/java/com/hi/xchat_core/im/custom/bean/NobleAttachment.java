/*
 * Handles noble-status messages. Parsing copies the sender's nick, uid, avatar, type, message text
 * and a NobleInfo object, then republishes them as a NobleProtocol event through EventPoster. The
 * NobleInfo sub-object is bound by a Gson instance whose integer adapter also accepts booleans and
 * numeric strings. Packing emits only nobleInfo, nick and uid.
 */
package com.hi.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hi.cat.libcommon.event.EventPoster;
import com.hi.xchat_core.bean.BaseProtocol;
import com.hi.xchat_core.noble.NobleInfo;
import com.hi.xchat_core.noble.NobleProtocol;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * 贵族消息
 */

public class NobleAttachment extends CustomAttachment{

    /**
     * Copy of the second constructor argument, kept beside the inherited second code.
     */
    public int mSecond;
    public String msg;
    public int type;
    public String nick;
    public long uid;
    public String avatar;
    public NobleInfo nobleInfo;

    public NobleAttachment(int first, int second) {
        super(first, second);
        this.mSecond = second;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("nobleInfo",nobleInfo);
        object.put("nick",nick);
        object.put("uid",uid);
        return object;
    }

    /**
     * Each parse of a non-null object posts exactly one NobleProtocol event, even when none of the
     * keys exist. Fields whose keys are absent keep their earlier values (defaults on a new
     * object), and the event carries those values.
     */
    @Override
    protected void parseData(JSONObject jsonObject) {
        super.parseData(jsonObject);
        if (jsonObject != null){
            Logger.i("收到贵族相关信息:%s", jsonObject.toJSONString());
            if (jsonObject.containsKey("msg")){
                msg = jsonObject.getString("msg");
            }
            if (jsonObject.containsKey("nick")){
                nick = jsonObject.getString("nick");
            }
            if (jsonObject.containsKey("uid")){
                uid = jsonObject.getLong("uid");
            }
            if (jsonObject.containsKey("avatar")){
                avatar = jsonObject.getString("avatar");
            }
            if(jsonObject.containsKey("type")){
                type = jsonObject.getInteger("type");
            }
            // The key may hold JSON null, so getJSONObject can yield null, and nobleInfo is then
            // left unchanged.
            if (jsonObject.containsKey("nobleInfo")){
                JSON jsonObject1 = jsonObject.getJSONObject("nobleInfo");
                if (jsonObject1 != null) {
                    // A new Gson is built on each parse, with the lenient adapter registered for
                    // both Integer and int. This lets NobleInfo fields of either kind accept
                    // true/false or quoted numbers.
                    com.google.gson.GsonBuilder gsonl = new com.google.gson.GsonBuilder();
                    gsonl.registerTypeAdapter(Integer.class,intAsBooleanAdapter);
                    gsonl.registerTypeAdapter(Integer.TYPE,intAsBooleanAdapter);
                    com.google.gson.Gson gson = gsonl.create();
                    nobleInfo = gson.fromJson(jsonObject1.toJSONString(), NobleInfo.class);
                }
            }

            // The event reuses this attachment's first and second codes and copies the parsed
            // fields into a DataBean. msg is not copied into it.
            BaseProtocol<NobleProtocol.DataBean> nobleProtocol = new NobleProtocol();
            nobleProtocol.setFirst(first);
            nobleProtocol.setSecond(second);
            NobleProtocol.DataBean dataBean = new NobleProtocol.DataBean();
            dataBean.setType(type);
            dataBean.setAvatar(avatar);
            dataBean.setNick(nick);
            dataBean.setUid(uid);
            dataBean.setNobleInfo(nobleInfo);
            nobleProtocol.setData(dataBean);
            EventPoster.post(nobleProtocol);

        }
    }

    /**
     * Reads JSON booleans, numbers, numeric strings or null into an Integer, and writes integers
     * unchanged, using null for null.
     */
    private static final TypeAdapter<Integer> intAsBooleanAdapter = new TypeAdapter<Integer>() {
        @Override public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
        // Examples: true gives 1, false gives 0, 7 gives 7, "42" gives 42 and null gives null. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException. Any other token,
        // such as an object or array, throws IllegalStateException.
        @Override public Integer read(JsonReader in) throws IOException {
            JsonToken jsonToken = in.peek();
            switch (jsonToken) {
                case BOOLEAN:
                    return in.nextBoolean() ? 1 : 0;
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt();
                case STRING:
                    return Integer.parseInt(in.nextString());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + jsonToken);
            }
        }
    };
}
