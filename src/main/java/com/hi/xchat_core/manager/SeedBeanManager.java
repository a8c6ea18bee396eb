/*
 * Holds one shared set of state for a betting round: the selected and owned bean counts, the bean
 * total, the odds, the winning positions and the latest lottery message. setCurrentLotteryBean
 * stores the message, then clears the round if the app is in the background, or else posts an
 * EventBus event. getLottery checks a position against the list given to
 * setBottomPourPositionList. It records a win in isLotterying, which only clearBets resets.
 * exitLoginClear runs clearBets and also zeroes haveBeansNum.
 */
package com.hi.xchat_core.manager;

import com.hi.cat.utils.AppContextHolder;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.room.bean.HatItem;
import com.hi.xchat_core.websocket.bean.msg.LotteryBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SeedBeanManager {

    private static SeedBeanManager seedBeanManager;
    private boolean isBetsing=false;//是否正在投注
    public LotteryBean currentLotteryBean;//正在开奖消息
    private int beans = 0;//金币总数
    private int pod= 0;//赔率
    private boolean isLotterying = false;//中奖状态
    private List<Integer> bottomPourPositionList=null;//中奖位置集合
    public List<HatItem> recordSelecData;
    private int haveBeansNum=0;
    private int selectBeansNum=1;
    public int recordType = -1;
    private boolean isOpenSeedBeanPage=false;
    private SeedBeanManager() {
    }

    /**
     * Created on the first call; the synchronized second null check stops two threads that both
     * saw null from each building an instance.
     */
    public static SeedBeanManager getInstance() {
        if (seedBeanManager == null) {
            synchronized (SeedBeanManager.class) {
                if (seedBeanManager==null) {
                    seedBeanManager = new SeedBeanManager();
                }
            }
        }
        return seedBeanManager;
    }

    public void setBottomPourPositionList(List<Integer> bottomPourPositionList) {
        this.bottomPourPositionList = bottomPourPositionList;
    }


    /**
     * In the background the round state is cleared at once; in the foreground it is kept and an
     * event is posted for the screen that shows it.
     */
    public void setCurrentLotteryBean(LotteryBean currentLotteryBean) {
        this.currentLotteryBean = currentLotteryBean;
        if (!AppContextHolder.isAppForeground()) {
            clearBets();
        } else {
            EventBus.getDefault().post(new AppEventBusBean("tag_seedbean_lottery", "tag_seedbean_lottery"));
        }
    }

    public void setBeans(int beans) {
        this.beans = beans;
    }

    public int getBeans() {
        return this.beans;
    }

    public void setIsOpenSeedBeanPage(boolean isOpenSeedBeanPage) {
        this.isOpenSeedBeanPage = isOpenSeedBeanPage;
    }

    public void setPod(int pod) {
        this.pod = pod;
    }
    public int getPod(){
        return this.pod;
    }
    public boolean isOpenSeedBeanPageing(){
        return isOpenSeedBeanPage;
    }

    /**
     * Returns false while no winning list is set; otherwise a match latches isLotterying to true
     * until clearBets. With positions [2, 5], getLottery(5) gives true and a later getLottery(1)
     * still gives true.
     */
    public boolean getLottery(int positon){
        if (bottomPourPositionList==null){
            return false;
        }


        for (Integer integer : bottomPourPositionList) {
            // The Integer is unboxed, so values are compared, not references.
            if(integer==positon){
                isLotterying=true;

                break;
            }
        }
        return isLotterying;

    }

    public void setSelectBeansNum(int num){
        selectBeansNum=num;
    }
    public void setHaveBeansNum(int num){
        haveBeansNum=num;
    }

    public int getSelectBeansNum(){
        return selectBeansNum;
    }
    public int getHaveBeansNum(){
        return haveBeansNum;
    }

    public void setBets(boolean isBets) {
        this.isBetsing=isBets;
    }

    public boolean isBets() {
        return isBetsing;
    }

    /**
     * Resets only the round: haveBeansNum, selectBeansNum, recordType, currentLotteryBean and the
     * page flag keep their values.
     */
    public void clearBets(){
        isLotterying=false;
        isBetsing = false;
        bottomPourPositionList=null;
        beans = 0;
        pod= 0;
        recordSelecData = null;
    }


    public boolean isLottery() {
        return isLotterying;
    }

    /**
     * 登出清除信息
     */
    public void exitLoginClear(){
        clearBets();
        haveBeansNum=0;
    }
}
