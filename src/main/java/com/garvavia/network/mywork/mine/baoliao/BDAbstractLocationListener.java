package com.garvavia.network.mywork.mine.baoliao;

/**
 * 百度坐标监听器
 */
class BDAbstractLocationListener {

}
