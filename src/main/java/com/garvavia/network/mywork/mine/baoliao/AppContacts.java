/*
 * Holds mutable public static settings shared across the app: a feed URL, a login name, seven
 * recommend values rising by 100 from 300 to 900, and the FIVEATTR number.
 */
package com.garvavia.network.mywork.mine.baoliao;

/**
 * 静态字段设置
 */
public class AppContacts {

    public static String PATHFORLOAD = "http://news.example/nodeXml/11561.xml";

    public static String loginUser = "demo_tasks";

    //推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推
    public static int recommend_one = 300;
    public static int recommend_two = 400;
    public static int recommend_three = 500;
    public static int recommend_four = 600;
    public static int recommend_five = 700;
    public static int recommend_six = 800;
    public static int recommend_seven = 900;
    //推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推荐推
    public static int FIVEATTR = 114;


}
