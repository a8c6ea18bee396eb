/*
 * Holds the init response that InitPresenter receives: splash data, chat face data, feedback
 * contact, noble rights and resources, icon URLs, secretary ids, the gold exchange rate, page
 * links and a tab bar switch. Gson fills the fields from JSON, and the nobleResource field is read
 * from the key "nobleZip". InitPresenter passes the whole object to the view and to the model
 * cache, and stores the contact, pages and exchange rate separately. It is Serializable, so every
 * nested type it holds must be Serializable too.
 */
package com.hi.xchat_core.initial;

import com.google.gson.annotations.SerializedName;
import com.hi.xchat_core.initial.bean.Contact;
import com.hi.xchat_core.initial.bean.WebPage;
import com.hi.xchat_core.noble.NobleRight;

import java.io.Serializable;
import java.util.List;

/**
 * 初始化接口返回的数据
 */
public class InitInfo implements Serializable {

    /**
     * 闪屏页详细数据
     */
    private SplashComponent splashVo;
    /**
     * 聊天魔法表情请求数据
     */
    private FaceComponent faceJson;
    /**
     * 用户反馈的联系方式
     */
    private Contact contact;
    /***
     * 贵族权益
     */
    private List<NobleRight> rights;
    /**
     * 开箱图标
     */
    private String openBoxIconUrl;
    //新开箱图标
    private String newOpenBoxIconUrl;
    /**
     * 小秘书id
     */
    private String secretaryId;
    /**
     * 录音小秘书id
     */
    private String notifySecretaryId;
    /**
     * 金币兑换比例
     */
    private double exchangeGoldRate;

    /**
     * 贵族相关页面跳转的http协议
     */
    private WebPage pages;

    /**
     * 贵族资源信息
     */
    @SerializedName("nobleZip") private NobleResourceComponent nobleResource;

    /**
     * 黑色区域开关
     */
    private int tabbar;

    /**
     * May be null; InitPresenter saves the contact only when it is non-null.
     */
    public Contact getContact() {
        return contact;
    }

    /**
     * Being a primitive, this is 0.0 when the JSON has no rate, and InitPresenter treats 0 as "no
     * value" and keeps the stored rate.
     */
    public double getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public FaceComponent getFaceJson() {
        return faceJson;
    }

    public String getNewOpenBoxIconUrl() {
        return newOpenBoxIconUrl;
    }

    public NobleResourceComponent getNobleResource() {
        return nobleResource;
    }

    public String getNotifySecretaryId() {
        return notifySecretaryId;
    }

    public String getOpenBoxIconUrl() {
        return openBoxIconUrl;
    }

    public WebPage getPages() {
        return pages;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this object.
     */
    public List<NobleRight> getRights() {
        return rights;
    }

    public String getSecretaryId() {
        return secretaryId;
    }

    /**
     * Null when the response has no splash data; InitPresenter only calls the view's onInitSuccess
     * when this is non-null.
     */
    public SplashComponent getSplashVo() {
        return splashVo;
    }

    /**
     * A primitive int, so it reads 0 when the key is absent.
     */
    public int getTabbar() {
        return tabbar;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setExchangeGoldRate(double exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public void setFaceJson(FaceComponent faceJson) {
        this.faceJson = faceJson;
    }

    public void setNewOpenBoxIconUrl(String newOpenBoxIconUrl) {
        this.newOpenBoxIconUrl = newOpenBoxIconUrl;
    }

    public void setNobleResource(NobleResourceComponent nobleResource) {
        this.nobleResource = nobleResource;
    }

    public void setNotifySecretaryId(String notifySecretaryId) {
        this.notifySecretaryId = notifySecretaryId;
    }

    public void setOpenBoxIconUrl(String openBoxIconUrl) {
        this.openBoxIconUrl = openBoxIconUrl;
    }

    public void setPages(WebPage pages) {
        this.pages = pages;
    }

    public void setRights(List<NobleRight> rights) {
        this.rights = rights;
    }

    public void setSecretaryId(String secretaryId) {
        this.secretaryId = secretaryId;
    }

    public void setSplashVo(SplashComponent splashVo) {
        this.splashVo = splashVo;
    }

    public void setTabbar(int tabbar) {
        this.tabbar = tabbar;
    }
}
