package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 城市（也是城市列表的应答，data 为城市）
 */
public class SelectCityEntity extends ResBaseList<SelectCityEntity> {
    public String cityid;// 城市id
    public String cityname;// 城市名称

    /**
     * The city name without a trailing "市". Example: "上饶市" gives "上饶".
     */
    public String getCitynameClearSuffix() {
        // A null name is returned unchanged, and only one trailing "市" is removed.
        if (cityname != null && cityname.endsWith("市")) {
            return cityname.substring(0, cityname.length() - 1);
        }
        return cityname;
    }
}
