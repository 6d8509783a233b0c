/*
 * Collects the server addresses and endpoint paths the app uses as string constants. The user,
 * profile, feedback, news and favourites endpoints are absolute URLs built on WZA_MANAGER_URL, and
 * each of their paths begins with '/'. The nearby-accessibility, shop, floor and voice entries are
 * built on SERVER_NAME alone and have no scheme or host, so the code that uses them has to supply
 * one. The tile templates keep literal {x}, {y} and {z} placeholders and end in 'viewparams=',
 * ready for IndoorUtils to append its key:value pairs.
 */
package com.lanvavel.tianjinaccessibility.base;

/**
 * url配置文件
 */
public class Urls {

    /**
     * 无障碍api服务器路径
     */
    public static final String WZA_MANAGER_URL = "http://gis.access-map.example:8011/navinfo_web_service";
    /**
     * Ends with '/', unlike WZA_MANAGER_URL, so the image paths appended to it start without a
     * slash, as in imgserver/wza/300/. The two image constants differ only in that last number
     * segment. It has the same value as INDOOR_API_URL, but the two are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final String LANVAVEL_SERVER_URL = "http://gis.access-map.example:8011/";
    /**
     * Also ends with '/', so GET_WZA_LIST_SEARCH and the four tile templates append
     * navinfo_gis_service directly. They resolve to this base plus
     * navinfo_gis_service/wza/his/user, or
     * navinfo_gis_service/img/geoserver/<layer>?x={x}&y={y}&z={z}&viewparams=. The layers are
     * more_region_polygon, in_region_polygon, in_poi_point and point_and_region. IndoorUtils uses
     * the first for the fixed-area layer and the other three for one building's floor. The
     * coordinate-translation constant is the only entry on a different host, written as a full
     * https URL.
     */
    public static final String INDOOR_API_URL = "http://gis.access-map.example:8011/";

    ////////////////user//////////////////

    /**
     * 获取访客Token  公共（GET）
     */
    public static final String GET_VISITOR_TOKEN = WZA_MANAGER_URL + "/user/getVisitorToken";

    /**
     * 注册公共（POST）
     */
    public static final String REGISTER = WZA_MANAGER_URL + "/userInfo/service/useradd";

    /**
     * 登录公共（POST）
     */
    public static final String LOGIN = WZA_MANAGER_URL + "/user/login";

    /**
     * 注销公共（POST）
     */
    public static final String UNREGISTER = WZA_MANAGER_URL + "/user/cancelAccount";

    /**
     * 重置密码
     */
    public static final String ResetPassword = WZA_MANAGER_URL + "/userInfo/service/resetPassword";

    /**
     * 上传文件
     */
    public static final String UPLOAD_FILE = WZA_MANAGER_URL + "/news/service/upload";

    /**
     * 位置上报
     */
    public static final String REPORT_LOCATION = WZA_MANAGER_URL + "/trajectory/reportLocation";

    ////////////////my//////////////////
    /**
     * 修改手机号码
     */
    public static final String ChangeMobile = WZA_MANAGER_URL + "/userInfo/service/changeMobile";

    /**
     * 修改用户信息
     */
    public static final String UPDATE_USERINFO = WZA_MANAGER_URL + "/userInfo/service/saveOrEdit";

    /**
     * 修改用户密码
     */
    public static final String UPDATE_PWD = WZA_MANAGER_URL + "/userInfo/service/editPassword";
    /**
     * 获取残障信息
     */
    public static final String Get_DisabilityInfo = WZA_MANAGER_URL + "/disability/service/disabilityInfo";
    /**
     * 获取验证码
     */
    public static final String Get_ServiceYzm = WZA_MANAGER_URL + "/userInfo/service/yzm";

    /**
     * 获取个人信息
     */
    public static final String Get_ServiceInfo = WZA_MANAGER_URL + "/userInfo/service/info";
    /**
     * 我的收藏
     */
    public static final String FavoritesList = WZA_MANAGER_URL + "/favorites/list";
    /**
     * 编辑紧急联系人
     */
    public static final String Edit_Emergency_Contact =  WZA_MANAGER_URL + "/userInfo/service/editEmergencyContact";


    ///////////////回声资讯///////////////////////////////////
    /**
     * 无障碍资讯列表
     */
    public static final String NEWS_LIST = WZA_MANAGER_URL + "/news/service/list";


    ///////////////我要说说///////////////////////////////////
    /**
     * 回声问题反馈
     */
    public static final String Feedback_Add = WZA_MANAGER_URL + "/feedback/service/insert";
    /**
     * 无障碍问题反馈列表
     */
    public static final String FEEDBACK_LIST = WZA_MANAGER_URL + "/feedback/service/list";

    /**
     * 反馈问题删除
     */
    public static final String Feedback_DELETE = WZA_MANAGER_URL + "/feedback/service/remove";

    ///////////////we///////////////////////////////////
    /**
     * 添加收藏
     */
    public static final String ADD_FAVORITES = WZA_MANAGER_URL + "/favorites/addFavorites";
    /**
     * 查看收藏
     */
    public static final String SELECT_FAVORITES = WZA_MANAGER_URL + "/favorites/selectFavorites";
    /**
     * 删除收藏
     */
    public static final String REMOVIE_FAVORITES = WZA_MANAGER_URL + "/favorites/removeFavorites";

    /**
     * 我家在哪  搜索历史记录
     */
    public final static String GET_WZA_LIST_SEARCH = INDOOR_API_URL + "navinfo_gis_service" + "/wza/his/user";


    ////////////////附近无障碍 poi///////////////////
    public final static String SERVER_NAME = "navinfo_gis_service";
    /**
     * 无障碍地图图片链接(获取平台数据.)
     */
    public static final String WZA_SMALL_IMG_URL = LANVAVEL_SERVER_URL + "imgserver/wza/300/";
    /**
     * 无障碍地图图片链接(获取平台数据.)
     */
    public static final String WZA_SMALL_IMG_URL_1500 = LANVAVEL_SERVER_URL + "imgserver/wza/1500/";


    /**
     * 附近无障碍 浏览足迹
     */
    public final static String SEARHC_WZA_POI = SERVER_NAME + "/wza/gps";

    /**
     * 附近无障碍 多级展示 根据
     * sourceId  id、
     * sourceLevel  层级
     */
    public final static String SEARHC_WZA_POI_PATH = SERVER_NAME + "/wza/gps/path";

    /**
     * 附近无障碍 分类查询
     */
    public final static String SEARHC_WZA_CATE = SERVER_NAME + "/wza/cate";

    /**
     * 附近无障碍 汇总
     */
    public final static String WZA_SUMMARY = SERVER_NAME + "/wza/summary";
    /**
     * 附近无障碍 搜索
     */
    public final static String WZA_SEARCH = SERVER_NAME + "/wza/search";
    /**
     * 附近无障碍 ：poi 查询PoiId列表
     */
    public final static String WZA_SEARCH_POI = SERVER_NAME + "/wza/search/poi";

    /**
     * 坐标转换
     */
    public final static String BD09_TX = "https://apis.map.qq.com/ws/coord/v1/translate";


    ////////////////微楼层 ///////////////////
    /**
     * 商户列表
     */
    public final static String INDOOR_SHOP_LIST = SERVER_NAME + "/shop/lst";
    /**
     * 无障碍 根据 poiId 返回 商户点  单个of  列表
     */
    public final static String INDOOR_SHOP_POINT = SERVER_NAME + "/shop/ponit";


    ////////////////微导航 ///////////////////
    /**
     * 微导航简单语音
     */
    public final static String INDOOR_GIS_VOICE = SERVER_NAME + "/gis/voice";


    ////////////////indoor///////////////////
    /**
     * 无障碍地图图片链接(简单图层，更大级别展示).
     */
    public final static String UrlTileProvider = INDOOR_API_URL + "navinfo_gis_service" + "/img/geoserver/more_region_polygon?x={x}&y={y}&z={z}&viewparams=";
    /**
     * 无障碍地图图片(某个商场的无障碍信息)
     */
    public final static String UrlSignTileProvider = INDOOR_API_URL + "navinfo_gis_service" + "/img/geoserver/in_region_polygon?x={x}&y={y}&z={z}&viewparams=";

    /**
     * 无障碍地图图片(某个商场的无障碍信息)
     */
    public final static String UrlSignPoiTileProvider = INDOOR_API_URL + "navinfo_gis_service" + "/img/geoserver/in_poi_point?x={x}&y={y}&z={z}&viewparams=";

    /**
     * 无障碍地图图片(某个商场的无障碍信息)Id和Poi
     */
    public final static String UrlSignIdoorAndPoiTileProvider = INDOOR_API_URL + "navinfo_gis_service" + "/img/geoserver/point_and_region?x={x}&y={y}&z={z}&viewparams=";

}
