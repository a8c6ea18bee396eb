/*
 * Stores values in SharedPreferences under their native types, plus arbitrary objects as Java
 * serialization encoded to hex text. getWithDefault and putValue dispatch on the runtime type of
 * the value; putObject and getObject use bytesToHex and hexToBytes as a matched pair. EditorCompat
 * makes putValue use apply when available and commit otherwise.
 */
package com.hi.xchat_framework.util.util.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** 可保存对象时,类务必实现{@link java.io.Serializable}接口 */
public abstract class ObjectPrefs{

    protected final SharedPreferences preferences;

    public ObjectPrefs(SharedPreferences preferences){
        this.preferences = preferences;
    }
    /**
     * The stored type is chosen from the default's class, so a default of 0 reads an int and 0L
     * reads a long; a null default or any other type such as Double returns null.
     */
    public Object getWithDefault(String key, Object deValue){
        if(deValue instanceof String){
            return preferences.getString(key,(String) deValue);
        }else if(deValue instanceof Integer){
            return preferences.getInt(key,(int) deValue);
        }else if(deValue instanceof Boolean){
            return preferences.getBoolean(key,(boolean) deValue);
        }else if(deValue instanceof Float){
            return preferences.getFloat(key,(float) deValue);
        }else if(deValue instanceof Long){
            return preferences.getLong(key,(long) deValue);
        }else{
            return null;
        }
    }

    /**
     * Any other type is stored as its toString() text; a null object reaches object.toString() and
     * throws NullPointerException.
     */
    public void putValue(String key, Object object) {
        SharedPreferences.Editor edit = preferences.edit();
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, (int) object);
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, (boolean) object);
        } else if (object instanceof Float) {
            edit.putFloat(key, (float) object);
        } else if (object instanceof Long) {
            edit.putLong(key, (long) object);
        } else {
            edit.putString(key, object.toString());
        }
        EditorCompat.applyEditor(edit);
    }
    /**
     * Bytes are written as two upper-case hex digits each, so a 100-byte stream becomes a
     * 200-character string; commit writes synchronously. A non-Serializable object raises
     * NotSerializableException, an IOException, which is logged and nothing is stored.
     */
    public void putObject(String key, Object object) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(object);
            String data = bytesToHex(bo.toByteArray());
            editor.putString(key, data);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }
    /**
     * The string read here is hex, not Base64, decoded by hexToBytes. A missing key, an empty
     * value, odd length or a non-hex character yields null, as do stream and class-lookup
     * failures.
     */
    public Object getObject(String key) {
        try {
            if (preferences.contains(key)) {
                String productBase64 = preferences.getString(key, "");
                if (TextUtils.isEmpty(productBase64)) {
                    return null;
                }
                byte[] base64 = hexToBytes(productBase64);
                if (base64 == null) {
                    return null;
                }
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                ObjectInputStream ois = new ObjectInputStream(bais);
                Object obj = ois.readObject();
                return obj;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Input is upper-cased and trimmed, so lower-case hex is accepted.
     */
    private static byte[] hexToBytes(String hexString) {
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch1;
            if (hex_char1 >= '0' && hex_char1 <= '9') {
                int_ch1 = (hex_char1 - 48) * 16;   //// 0 的Ascll 48
            } else if (hex_char1 >= 'A' && hex_char1 <= 'F') {
                int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll 65 - 55 = 10
            } else {
                return null;
            }
            // The loop index advances twice per pass, so after this step i is odd and i / 2 is the
            // byte's position. For "3F": '3' gives 48, 'F' gives 70 - 55 = 15, so 63 goes to index
            // 0.
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9') {
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll 48
            } else if (hex_char2 >= 'A' && hex_char2 <= 'F') {
                int_ch2 = hex_char2 - 55; //// A 的Ascll 65 - 55 = 10
            } else {
                return null;
            }
            int_ch = int_ch1 + int_ch2;
            // The cast wraps values above 127, so "FF" gives 255 and is stored as -1.
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }

    /**
     * 将字节数组转换为16进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        StringBuffer str = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative bytes back into 0..255, so -1 becomes "ff" and then
            // "FF".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit results are zero-padded, so 10 becomes "0A" and every byte takes
            // exactly two characters.
            if (hex.length() < 2) {
                str.append(0);
            }
            str.append(hex.toUpperCase());
        }
        return str.toString();
    }

    /**
     * Looks up Editor.apply once by reflection when the class loads; applyMethod stays null if the
     * method does not exist.
     */
    private static class EditorCompat {
        private static final Method applyMethod = findApplyMethod();
        private static Method findApplyMethod() {
            Method applyMethod = null;
            try {
                final  Class[] emptyClass = new Class[0];
                applyMethod = SharedPreferences.Editor.class.getMethod("apply", emptyClass);
            } catch (NoSuchMethodException e) {
                // apply() is unavailable, fall through to commit later
            }

            return applyMethod;
        }

        /**
         * Provides backward compatibility with SharedPreferences.Editor#apply().
         * If available, SharedPreferences.Editor#apply() is called asynchronously,
         * otherwise SharedPreferences.Editor#commit() is called synchronously.
         */
        @SuppressWarnings("PMD.EmptyCatchBlock")

        public static void applyEditor(SharedPreferences.Editor editor) {
            // commit is reached when apply is unavailable or its reflective invoke throws; after a
            // successful apply the method returns early.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // Fall through
            } catch (IllegalAccessException e) {
                // Fall through
            } catch (InvocationTargetException e) {
                // Fall through
            }
            editor.commit();
        }
    }

}
