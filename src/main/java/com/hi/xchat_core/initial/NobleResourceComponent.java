/*
 * Describes the noble resource package from the init response: the archive URL, an integer
 * version, and a config kept as an unparsed JSON string. Serializable so it can travel inside
 * InitInfo.
 */
package com.hi.xchat_core.initial;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NobleResourceComponent implements Serializable {

    /**
     * zipUrl : 贵族资源压缩包地址
     * version : 资源版本
     * resConf : 资源配置（json 字符串）
     */

    private String zipUrl;
    /**
     * Reads 0 when the JSON has no version.
     */
    private int version;
    /**
     * Read from the JSON key "resConf"; keep this annotation if the field is renamed.
     */
    @SerializedName("resConf")
    private String resourceConfig;

    public String getResourceConfig() {
        return resourceConfig;
    }

    public int getVersion() {
        return version;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setResourceConfig(String resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public String toString() {
        return "NobleResourceComponent{" +
                "zipUrl='" + zipUrl + '\'' +
                ", version=" + version +
                ", resourceConfig='" + resourceConfig + '\'' +
                '}';
    }
}
