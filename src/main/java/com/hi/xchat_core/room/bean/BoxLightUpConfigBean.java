/*
 * Configuration for the energy-pool light-up feature. It holds the current energy, a pool config
 * with its switch status, icons, volume thresholds and countdown, and a list of receive groups.
 * Each receive group gives a key and its received and ready flags, which start false.
 */
package com.hi.xchat_core.room.bean;

import java.util.List;

public class BoxLightUpConfigBean {
    public int                          energy;
    public EnergyPoolConfig     energyPoolConfig;
    public List<EnergyPoolReceiveGroup> energyPoolReceiveGroup;



    public class EnergyPoolIcon {
        public String name;
        public String lightDown;
        public String lightUp;
        public String desc;

    }

    public class EnergyPoolConfig {
        public boolean                status;
        public List<EnergyPoolIcon> energyPoolIcons;
        public int[]                energyVolumes;
        public long                countDown = 0L;
    }

    public class  EnergyPoolReceiveGroup{
        public int     key;
        public boolean isReceive = false;
        public boolean isOk = false;
    }

}
