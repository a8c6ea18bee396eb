/*
 * Gson adapter for the ChatRoomMessage interface: reading always builds a ChatRoomMessageCustom
 * from the JSON, and writing emits the source object's fields. Each call uses a fresh Gson with no
 * adapters registered, so the inner call does not come back here.
 */
package com.hi.xchat_core.im.chat;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.lang.reflect.Type;

public class ChatRoomMessageTypeAdapter implements JsonSerializer<ChatRoomMessage>, JsonDeserializer<ChatRoomMessage> {

    @Override
    public ChatRoomMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new Gson();
        return gson.fromJson(json, ChatRoomMessageCustom.class);
    }

    @Override
    public JsonElement serialize(ChatRoomMessage src, Type typeOfSrc, JsonSerializationContext context) {
        Gson gson = new Gson();
        // toJsonTree uses the runtime class, so every field of the concrete message is written.
        return gson.toJsonTree(src);
    }

}
