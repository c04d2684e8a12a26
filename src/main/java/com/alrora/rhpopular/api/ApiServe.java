package com.alrora.rhpopular.api;

/**
 * 服务端接口常
 */
public class ApiServe {
    //硬件服务接口
    public static final String BASE_SERVE = "https://api-host.example/api/";

    //消息通知列表
    public static final String NOTICE = "notice/index";
}
