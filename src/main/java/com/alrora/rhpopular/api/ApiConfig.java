/*
 * Holds the server address, the page size and every endpoint path the app's requests use, all as
 * constant String and int fields. BASE_URl joins HOST and the "api/" segment. Each path has the
 * form module/action with no leading slash, so BASE_URl followed by a path gives one address with
 * a single slash between parts. For example, BASE_URl followed by "login/login". Java inlines
 * constant fields like these into every class that reads them, so changing a value here means
 * rebuilding those classes too.
 */
package com.alrora.rhpopular.api;

/**
 * 接口常量
 */
public class ApiConfig {
    //域名
    public static final String HOST = "https://api-host.example/";

    public static final String MODE = "";

    /**
     * Number of items per page. At 20, a list of 45 items spans three pages, and the last page
     * holds 5.
     */
    public static final int PAGE_SIZE = 20;//分页短度

    //接口请求
    public static final String BASE_URl = HOST + "api/";

    /**
     * Paths under the publics module. Like every path here, they omit a leading slash, because
     * BASE_URl already ends with one.
     */
    public static final String UPLOAD = "publics/upload";   //文件上传
    public static final String WARNING = "publics/warning";
    public static final String VERSION = "publics/version";   //检测是否更新
    public static final String NOTIFY = "publics/notify";   //检测是否有系统消息
    public static final String LOG = "publics/log";   //更新系统日志

    /**
     * Here index is the module segment. Most other groups use index as the action that lists
     * records, as in banner/index below.
     */
    public static final String INDEX = "index/index";      //首页数据
    public static final String INDEX_BANNER = "index/banner";      //首页banner
    public static final String INDEX_ABOUT = "index/about";      //关于我们

    /**
     * This is not the same endpoint as INDEX_BANNER. The two segments appear in the opposite
     * order, so the pair is easy to swap by mistake.
     */
    public static final String BANNER = "banner/index";      //banner列表

    /**
     * Action segments here mix camelCase, as in getLogin and accountLogin, with the all-lowercase
     * agreementdtl. Each must be kept exactly as written.
     */
    public static final String LOGIN = "login/login";      //登录
    public static final String GET_LOGIN = "login/getLogin";      //登录状态
    public static final String GET_CODE = "login/getCode";      //验证码
    public static final String ACCOUNT_LOGIN = "login/accountLogin";      //账号密码登录
    public static final String AGREEMENTDTL = "login/agreementdtl";      //登录用户协议

    /**
     * USER and USER_CREATE both concern creating a profile, told apart by the switch and add modes
     * in their notes, but they are separate paths.
     */
    public static final String USER = "user/index";      //用户-创建档案 [切换]
    public static final String USER_INFO = "user/info";      //用户-中心
    public static final String GET_MOBILE = "user/getMobile";//解析手机号
    public static final String USER_CREATE = "user/create";      //用户-创建档案 [新增]
    public static final String USER_SWITCH = "user/switchUser";      //用户-切换账号
    /**
     * This path sits with the user paths but belongs to the friend module, so any change to friend
     * routes affects it too.
     */
    public static final String FRIEND_USER = "friend/user";      //用户-好友账号 [查]
    public static final String USER_UPDATE = "user/update";      //用户-更新账号
    public static final String USER_DELETE = "user/delete";      //用户-删除账号
    public static final String USER_SOC = "user/soc";
    public static final String USER_DEVICE_SAVE = "user/deviceSave";      //用户-添加监护账号
    public static final String USER_DEVICE = "user/device";      //用户-监护账号列表
    public static final String USER_SIG = "user/sig";      //用户-腾讯sig请求
    public static final String USER_UPD_PWD = "user/updPwd";      //用户-修改密码

    /**
     * These follow the module/index and module/create pattern that most record types below share.
     */
    public static final String FRIEND = "friend/index";      //好友列表
    public static final String FRIEND_CREATE = "friend/create";      //好友-创建

    /**
     * This path belongs to the friend module even though its name leaves that out.
     */
    public static final String DESTROY_GROUP = "friend/destroyGroup";         //删除群

    /**
     * Food has the fullest set of actions: index, category, info, create, delete and custom, all
     * under one prefix.
     */
    public static final String FOOD = "food/index";      //食物-列表
    public static final String FOOD_CATEGORY = "food/category";      //食物-列表分类
    public static final String FOOD_INFO = "food/info";      //食物-信息
    public static final String FOOD_CREATE = "food/create";      //食物-创建
    public static final String FOOD_DELETE = "food/delete";      //食物-删除
    public static final String FOOD_CUSTOM = "food/custom";      //食物-自定义

    public static final String NUTRITION = "nutrition/index";      //营养素-列表
    public static final String NUTRITION_INFO = "nutrition/info";      //营养素-营养素列表
    public static final String NUTRITION_CREATE = "nutrition/create";      //营养素-创建
    public static final String NUTRITION_DELETE = "nutrition/delete";      //营养素-删除

    /**
     * Two-word module segments use an underscore, as in blood_sugar. Multi-word actions are
     * typically camelCase, as in cgmDate and updCgmSp.
     */
    public static final String BLOOD_SUGAR = "blood_sugar/index";      //血糖-列表
    public static final String BLOOD_SUGAR_DELETE = "blood_sugar/delete";      //血糖删除列表
    public static final String BLOOD_SUGAR_CREATE = "blood_sugar/create";      //血糖-创建
    public static final String BLOOD_SUGAR_CGM = "blood_sugar/cgm";      //血糖-CGM
    public static final String BLOOD_SUGAR_CGM_DATE = "blood_sugar/cgmDate";      //血糖-CGM日期
    public static final String BLOOD_SUGAR_UPD_CGM_SP = "blood_sugar/updCgmSp";      //血糖-更新CGM

    public static final String BLOOD_UA = "blood_ua/index";//血尿酸-指数
    public static final String BLOOD_UA_CREATE = "blood_ua/create";//血尿酸-创建
    public static final String BLOOD_UA_DELETE = "blood_ua/delete";//血尿酸-删除

    /**
     * MED has only index and create paths, with no delete or info constant.
     */
    public static final String MED = "med/index";              //用药-列表
    public static final String MED_CREATE = "med/create";      //用药-创建
    public static final String BLOOD_PRESSURE = "blood_pressure/index";      //血压-列表
    public static final String BLOOD_PRESSURE_DELETE = "blood_pressure/delete";      //血压-删除
    public static final String BLOOD_PRESSURE_CREATE = "blood_pressure/create";      //血压-创建
    /**
     * This is the only constant whose action is createAll rather than create.
     */
    public static final String BLOOD_PRESSURE_CREATE_ALL = "blood_pressure/createAll";      //血压-批量创建

    public static final String BLOOD_FAT = "blood_fat/index";      //血脂-列表
    public static final String BLOOD_FAT_DELETE = "blood_fat/delete";      //血脂-删除
    public static final String BLOOD_FAT_CREATE = "blood_fat/create";      //血脂-创建

    /**
     * HOSPITAL_SERVE uses the serve action of the hospital module. It is unrelated to the service
     * module further down.
     */
    public static final String HOSPITAL = "hospital/index";      //医院列表
    public static final String HOSPITAL_SERVE = "hospital/serve";      //科室列表

    /**
     * This shares the order module with ORDER_SERVICE further down, but createService and service
     * are distinct actions.
     */
    public static final String ORDER_CREATE_SERVICE = "order/createService";      //创建医生或服务包订单

    /**
     * Follow-up records use save instead of create, plus updateStatus and is as separate actions.
     */
    public static final String FOLLOW_UP = "follow_up/index";  //随访列表
    public static final String FOLLOW_UP_STATUS = "follow_up/updateStatus";  //随访状态
    public static final String FOLLOW_UP_SAVE = "follow_up/save";  //随访保存
    public static final String FOLLOW_UP_INFO = "follow_up/info";      //随访信息
    public static final String FOLLOW_UP_DELETE = "follow_up/delete";      //随访删除
    public static final String FOLLOW_UP_IS = "follow_up/is";      //随访是否禁用

    public static final String ARTICLE = "article/index";      //文章-列表
    public static final String ARTICLE_INFO = "article/info";      //文章-信息
    public static final String ARTICLE_GET_CONFIG = "article/getConfig";      //文章-配置

    /**
     * Like follow_up, this module stores data with save rather than create.
     */
    public static final String MMPT_QUESTION = "mmpt_question/index";//问卷量表-列表
    public static final String MMPT_QUESTION_INFO = "mmpt_question/info";//问卷量表-信息
    public static final String MMPT_QUESTION_SAVE = "mmpt_question/save";//问卷量表-保存
    public static final String MMPT_QUESTION_AREA = "mmpt_question/area";//问卷量表-地区通用

    /**
     * medical and medical_file are separate modules. The first has index and create; the second
     * has index, save and delete.
     */
    public static final String MEDICAL = "medical/index";      //病历-列表
    public static final String MEDICAL_CREATE = "medical/create";      //病历-创建

    public static final String MEDICAL_FILE = "medical_file/index";      //病历档案-列表
    public static final String MEDICAL_FILE_SAVE = "medical_file/save";      //病历档案-保存
    public static final String MEDICAL_FILE_DELETE = "medical_file/delete";      //病历档案-删除

    /**
     * archival has only save and index, declared here in reverse of the usual list-then-create
     * order.
     */
    public static final String ARCHIVAL_SAVE = "archival/save";      //年度体检添加
    public static final String ARCHIVAL = "archival/index";      //年度体检列表

    public static final String TEM = "tem/index";      //体温-列表
    public static final String TEM_DELETE = "tem/delete";      //体温-删除
    public static final String TEM_CREATE = "tem/create";      //体温-创建

    /**
     * beCusto is kept verbatim as the action segment.
     */
    public static final String ORGAN = "organ/index";      //机构-列表
    public static final String ORGAN_BE_CUSTO = "organ/beCusto";    // 机构-成为客户

    public static final String DOCTOR = "doctor/index";      //医生-列表
    public static final String DOCTOR_INFO = "doctor/info";      //医生-信息
    public static final String DOCTOR_FOLLOW = "doctor/follow";   //收藏
    public static final String DOCTOR_ASSISTANT = "doctor/assistant";      //医生-助手
    public static final String DOCTOR_DOWN_MENU = "doctor/downMenu";      //医生-下拉抽屉
    public static final String DOCTOR_CONTACT = "doctor/contact";      //医生-联系医生

    /**
     * psy_consult and consult are separate modules. Only psy_consult has a delete path, and only
     * consult has a create path.
     */
    public static final String PSY_CONSULT = "psy_consult/index";      //心理咨询-列表
    public static final String PSY_CONSULT_INFO = "psy_consult/info";      //心理咨询-信息
    public static final String PSY_CONSULT_DELETE = "psy_consult/delete";      //心理咨询-删除

    public static final String CONSULT = "consult/index";      //咨询-列表
    public static final String CONSULT_CREATE = "consult/create";      //咨询-创建
    public static final String CONSULT_INFO = "consult/info";      //咨询-信息

    public static final String IMAGING = "imaging/index";      //影像检查-列表
    public static final String IMAGING_CREATE = "imaging/create";      //影像检查-创建

    public static final String ADVICE = "advice/index";      //医嘱-列表
    public static final String ADVICE_STATISTICS = "advice/statistics";      //医嘱-采集统计

    /**
     * Diagnose, sleep, sport and diet each expose only index and create.
     */
    public static final String DIAGNOSE = "diagnose/index";      //诊断-列表
    public static final String DIAGNOSE_CREATE = "diagnose/create";      //诊断-创建
    public static final String SLEEP = "sleep/index";      //睡眠-列表
    public static final String SLEEP_CREATE = "sleep/create";      //睡眠-创建
    public static final String SPORT = "sport/index";      //运动-列表
    public static final String SPORT_CREATE = "sport/create";      //运动-创建
    public static final String DIET = "diet/index";      //膳食-列表
    public static final String DIET_CREATE = "diet/create";      //膳食-创建

    /**
     * Assay, operation and physica continue the same index-and-create pair.
     */
    public static final String ASSAY = "assay/index";      //化验-列表
    public static final String ASSAY_CREATE = "assay/create";      //化验-创建

    public static final String OPERATION = "operation/index";      //手术-列表
    public static final String OPERATION_CREATE = "operation/create";      //手术-创建

    public static final String PHYSICA = "physica/index";      //体格检查-列表
    public static final String PHYSICA_CREATE = "physica/create";      //体格检查-创建

    /**
     * ORDER_SERVICE belongs to the order module, while SERVICE and SERVICE_INFO belong to the
     * service module.
     */
    public static final String ORDER_SERVICE = "order/service";      //服务包-订单
    public static final String SERVICE = "service/index";      //服务包-列表
    public static final String SERVICE_INFO = "service/info";      //服务包-信息

    /**
     * ecg declares all four common actions: index, info, create and delete.
     */
    public static final String ECG = "ecg/index";      //心电-列表
    public static final String ECG_INFO = "ecg/info";      //心电信息
    public static final String ECG_CREATE = "ecg/create";      //心电创建
    public static final String ECG_DELETE = "ecg/delete";      //心电删除

    /**
     * This is a single-action module, with no list or create counterpart.
     */
    public static final String AI_FIG = "ai/fig";      //AI
    public static final String SKIP = "skip/index";      //跳绳
    public static final String SKIP_CREATE = "skip/create";      //跳绳数据
    public static final String SKIP_INFO = "skip/info";      //跳绳信息
    public static final String SKIP_DELETE = "skip/delete";      //跳绳数据删除

    /**
     * WORK_CREATE and WORK_DELETE carry the same note but point to different actions. WORK_INFO
     * has no note.
     */
    public static final String WORK = "work/index";      //测评记录列表
    public static final String WORK_INFO = "work/info";
    public static final String WORK_CREATE = "work/create";      //测评
    public static final String WORK_DELETE = "work/delete";      //测评

    /**
     * rating mirrors work exactly, with index, info, create and delete, but has no notes.
     */
    public static final String RATING = "rating/index";
    public static final String RATING_INFO = "rating/info";
    public static final String RATING_CREATE = "rating/create";
    public static final String RATING_DELETE = "rating/delete";

    /**
     * pod and chol each have index, create and delete, but no info path.
     */
    public static final String POD = "pod/index";
    public static final String POD_CREATE = "pod/create";
    public static final String POD_DELETE = "pod/delete";
    public static final String CHOL = "chol/index";
    public static final String CHOL_CREATE = "chol/create";
    public static final String CHOL_DELETE = "chol/delete";

    public static final String BMI = "bmi/index";
    public static final String BMI_CREATE = "bmi/create";
    public static final String BMI_DELETE = "bmi/delete";
    public static final String BMI_INFO = "bmi/info";

    /**
     * MONITOR is a lone list path with no matching create or delete.
     */
    public static final String MONITOR = "monitor/index";

    /**
     * The watch module has one list path, six per-reading actions and a single save path, which is
     * its only write action.
     */
    public static final String WATCH = "watch/index";
    public static final String WATCH_SLEEP = "watch/sleep";
    public static final String WATCH_TEM = "watch/tem";
    public static final String WATCH_HR = "watch/hr";
    public static final String WATCH_SPO = "watch/spo";
    public static final String WATCH_BP = "watch/bp";
    public static final String WATCH_STEP = "watch/step";
    public static final String WATCH_SAVE = "watch/save";
}
