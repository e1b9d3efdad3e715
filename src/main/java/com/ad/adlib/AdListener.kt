package com.ad.adlib

import com.ad.adlib.bean.AdResultInfo

/**
* 广告事件侦听器
*/
abstract class AdListener<T> {

    /**
    * 广告加载成功回调
    */
    open fun onAdLoad(info: AdResultInfo<T>) {}

    /**
     * 广告展示时回调
     */
    open fun onAdShow(info: AdResultInfo<T>) {}

    /**
     * 广告点击时回调
     */
    open fun onAdClick(info: AdResultInfo<T>) {}

    /**
     * 广告被关闭时回调
     */
    open fun onAdClose(info: AdResultInfo<T>) {}

}
