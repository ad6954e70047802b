/*
 * Wraps the Umeng MobclickAgent SDK behind static methods so the rest of the app never calls the
 * SDK directly. init configures the SDK once at startup, before any other call.
 * resumePage/endPage, resumeActivity/pauseActivity and startFragmentPage/endFragmentPage bracket a
 * visit to a screen and must be called in matching pairs. signIn, signInWithProvider and signOff
 * attach an account to the stats or detach it. The logEvent family sends events whose ids come
 * from the EventCodes constants.
 */
package com.lanlatro.epark.util.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Only static members and a nested constants interface, so callers use the class name and never
 * create an instance; the one piece of state is the Application saved by init.
 */
public class AnalyticsHelper {

    /**
     * Each constant is implicitly public static final and holds the event id that the logEvent
     * methods pass to the SDK. Constants are grouped by screen through the prefix of their value
     * (Home_, Nearby_, Me_, Bound_, Park_, Find_, Charge_, Topup_, Overdue_, onbehalf_, Rec_,
     * Pass_, invoice_, info_, Login_, Register_). Changing a value makes later events arrive under
     * a different id from earlier ones, so existing values are best left as they are.
     */
    public interface EventCodes {
        /** pop提醒 */
        String homePopup = "Home_popup";

        /**
         * 首页顶部菜单点击量（找车位、充电、...）
         */
        String homeClick = "Home_click";

        /**
         * 首页页面进入量
         */
        String homePage = "Home_page";
        /**
         * 首页停留时长
         */
        String homeStaytime = "Home_staytime";
        /**
         * 首页banner浏览量
         */
        String homeBanner = "Home_banner";
        /**
         * 首页绑定车牌（跳转绑定车牌界面）
         */
        String homeBoundlicenceplate = "Home_boundlicenceplate";
        /**
         * 首页路内停车缴费
         */
        String homeOnstreetparking = "Home_onstreetparking";
        /**
         * 首页一键找车位[页面主体]
         */
        String homeFindparkinglot = "Home_findparkinglot";
        /**
         * 首页充电
         */
        String homeCharge = "Home_charge";
        /**
         * 开灯
         */
        String turnOnLight = "turnOnLight";
        /**
         * 关灯
         */
        String turnOffLight = "turnOffLight";


        /**
         * 首页添加支付订单[通知]
         */
        String homePayforothers = "Home_payforothers";
        /**
         * 首页清缴欠费订单[通知]
         */
        String homePayoverduebill = "Home_payoverduebill";
        /**
         * 首页充值[通知]
         */
        String homeTopup = "Home_topup";
        /**
         * 首页订单记录[通知]
         */
        String homeOrdersrecord = "Home_ordersrecord";
        /**
         * 首页月卡购买[通知]
         */
        String homeBuypass = "Home_buypass";
        /**
         * 首页缩进页面详情[通知]
         */
        String homeMoreinfo = "Home_moreinfo";

        /**
         * 首页消息[右上]
         * 首页右上角消息入口
         */
        String homeInfo = "Home_info";
        /**
         * 首页右上角通知入口
         */
        String homeNotification = "Home_notification";
        /**
         * 首页右上角扫描二维码入口
         */
        String homeScanQRcode = "Home_scanQRcode";


        /**
         * 附近-点击量：页面逗留统计
         */
        String nearbyClick = "Nearby_click";
        /**
         * 附近页面进入量
         */
        String nearbyPage = "Nearby_page";
        /**
         * 附近页面时间
         */
        String nearbyTime = "Nearby_time";
        /**
         * 附近全部分类点击
         */
        String nearbyAll = "Nearby_all";
        /**
         * 附近路侧列表
         */
        String nearbyOnstreet = "Nearby_onstreet";
        /**
         * 附近路外列表
         */
        String nearbyOffstreet = "Nearby_offstreet";
        /**
         * 附近充电桩列表
         */
        String nearbyChargingpile = "Nearby_chargingpile";
        /**
         * 路侧路线
         */
        String nearbyRoute = "Nearby_route";
        /**
         * 路侧导航
         */
        String nearbyNavigate = "Nearby_navigate";
        /**
         * 路侧详情
         */
        String nearbyDetail = "Nearby_detail";
        /**
         * 附近_路内详情-页面进入量
         */
        String nearbyOnstreetdetail = "Nearby_onstreetdetail";
        /**
         * 附近_路内详情-路线点击量
         */
        String nearbyOnstreetdetailRoute = "Nearby_onstreetdetail_route";
        /**
         * 附近_路内详情-导航点击量
         */
        String nearbyOnstreetdetailNavigate = "Nearby_onstreetdetail_navigate";
        /**
         * 附近_路外详情-页面进入量
         */
        String nearbyOffstreetdetail = "Nearby_offstreetdetail";
        /**
         * 附近页面按钮
         */
        String nearbyButton = "Nearby_button";
        /**
         * 附近页面计时统计
         */
        String nearbyButtonlasting = "Nearby_buttonlasting";
        /**
         * 附近_路外详情-路线点击量
         */
        String nearbyOffstreetdetailRoute = "Nearby_offstreetdetail_route";
        /**
         * 附近_路外详情-导航点击量
         */
        String nearbyOffstreetdetailNavigate = "Nearby_offstreetdetail_navigate";
        /**
         * 附近_充电桩_-充电桩详情-页面点击量
         */
        String nearbyChargingdetail = "Nearby_chargingdetail";
        /**
         * 附近_充电桩_-路线点击量
         */
        String nearbyChargingRoute = "Nearby_charging_route";
        /**
         * 附近_充电桩_-导航点击量
         */
        String nearbyChargingNavigate = "Nearby_charging_navigate";
        /**
         * 附近页面-上中下切换量
         */
        String nearbySwitch = "Nearby_switch";

        /**
         * 附近页面-过滤列表
         */
        String nearbyFilter = "Nearby_filter";
        /**
         * 附近页面-过滤列表 -点击全部
         */
        String nearbyFilterAll = "Nearby_filter_all";
        /**
         * 附近页面-过滤列表-路侧列表
         */
        String nearbyFilterOnstreet = "Nearby_filter_onstreet";
        /**
         * 附近页面-过滤列表-路外列表
         */
        String nearbyFilterOffstreet = "Nearby_filter_offstreet";
        /**
         * 附近页面-过滤列表-充电桩列表
         */
        String nearbyFilterCharging = "Nearby_filter_charging";
        /**
         * 附近页面-过滤列表-点击详情
         */
        String nearbyFilterDetail = "Nearby_filter_detail";
        /**
         * 附近页面-过滤列表-点击路线
         */
        String nearbyFilterDetailRoute = "Nearby_filter_detail_route";
        /**
         * 附近页面-过滤列表-点击导航
         */
        String nearbyFilterDetailNavigate = "Nearby_filter_detail_navigate";
        /**
         * 附近页面-点击返回
         */
        String nearbyReturn = "Nearby_return";

        /**
         * 我的点击量
         */
        String meClick = "Me_click";
        /**
         * 我的页面进入量
         */
        String mePage = "Me_page";
        /**
         * 我的页面时间
         */
        String meTime = "Me_time";
        /**
         * 我的点击个人信息
         */
        String meInfo = "Me_info";
        /**
         * 我的点击头像
         */
        String meImage = "Me_image";
        /**
         * 我的点击更改头像
         */
        String meImageChange = "Me_image_change";
        /**
         * 我的点击保存头像
         */
        String meImageSave = "Me_image_save";
        /**
         * 我的点击姓名
         */
        String meName = "Me_name";
        /**
         * 我的点击保存姓名
         */
        String meNameSave = "Me_name_save";
        /**
         * 我的未登录时点击
         */
        String meLogin = "Me_login";


        /**
         * 我的钱包
         */
        String meWallet = "Me_wallet";
        /**
         * 我的页面时间_点击钱包
         */
        String meWalletTime = "Me_wallet_time";
        /**
         * 我的 点击钱包明细
         */
        String meWalletDetail = "Me_wallet_detail";
        /**
         * 我的 点击钱包充值
         */
        String meWalletTopup = "Me_wallet_topup";

        /**
         * 我的优惠券
         */
        String meCoupon = "Me_coupon";
        /**
         * 我的点击使用优惠券
         */
        String meUsecoupon = "Me_usecoupon";
        /**
         * 我的点击优惠
         */
        String meDiscount = "Me_discount";
        /**
         * 我的点击月卡
         */
        String meMonthlypass = "Me_monthlypass";
        /**
         * 我的点击绑定车牌
         */
        String meLicenceplatebinding = "Me_licenceplatebinding";
        /**
         * 我的点击_发票_
         */
        String meInvoice = "Me_invoice";
        /**
         * 我的停车记录
         */
        String meRecord = "Me_record";
        /**
         * 我的_点击地图更新
         */
        String meOfflinemap = "Me_offlinemap";
        /**
         * 我的_离线地图_更新跳转地图
         */
        String meOfflinemapStart = "Me_offlinemap_start";
        /**
         * 我的点击建议
         */
        String meAdvice = "Me_advice";

        /**
         * 我的点击关于我们
         */
        String meAboutus = "Me_aboutus";
        /**
         * 我的_关于我们_使用说明
         */
        String meAboutusGuide = "Me_aboutus_guide";
        /**
         * 我的_关于我们_官方关注
         */
        String meAboutusFollow = "Me_aboutus_follow";
        /**
         * 我的_关于我们_关于应用
         */
        String meAboutusAboutapp = "Me_aboutus_aboutapp";
        /**
         * 我的_客服电话
         */
        String meAboutusService = "Me_aboutus_service";
        /**
         * 我的_关于我们_官网链接
         */
        String meAboutusWeb = "Me_aboutus_web";
        /**
         * 我的点击设置
         */
        String meSetup = "Me_setup";
        /**
         * 我的点击开启设置
         */
        String meSetalarm = "Me_setalarm";

        /**
         * 我的点击开关提醒按钮
         */
        String meAlarmoff = "Me_alarmoff";
        /**
         * 我的_设置_点击语音开启
         */
        String meSoundon = "Me_soundon";
        /**
         * 我的_设置_点击语音关闭
         */
        String meSoundoff = "Me_soundoff";
        /**
         * 我的_设置_点击震动开启
         */
        String meViberationon = "Me_viberationon";
        /**
         * 我的_设置_点击震动关闭
         */
        String meViberationoff = "Me_viberationoff";
        /**
         * 我的_设置_点击停车提醒开启
         */
        String meTimealert = "Me_timealert";
        /**
         * 我的_设置_点击自动缴费开启
         */
        String meAutopayon = "Me_autopayon";
        /**
         * 我的_设置_点击自动缴费关闭
         */
        String meAutopayoff = "Me_autopayoff";
        /**
         * 我的_点击完善个人信息
         */
        String meAccountinfochange = "Me_accountinfochange";
        /**
         * 我的_点击登录密码修改
         */
        String mePasswordchange = "Me_passwordchange";
        /**
         * 我的_密码修改成功
         */
        String mePasswordsucceed = "Me_passwordsucceed";
        /**
         * 我的_点击注销登陆按钮
         */
        String meLogout = "Me_logout";
        /**
         * 我的_注销_点击注销登陆
         */
        String meLogoutLogout = "Me_logout_logout";
        /**
         * 我的_弹出注销失败信息
         */
        String meLogoutFail = "Me_logout_fail";
        /**
         * 我的_成功注销
         */
        String meLogoutDone = "Me_logout_done";

        /**
         * 绑定_进入量
         */
        String boundPage = "Bound_page";
        /**
         * 绑定_点击车牌号
         */
        String boundClickplate = "Bound_clickplate";
        /**
         * 绑定_点击解绑车牌
         */
        String boundUnlink = "Bound_unlink";
        /**
         * 绑定_点击解绑车牌_点击取消解绑
         */
        String boundUnlinkcancel = "Bound_unlinkcancel";
        /**
         * 绑定_点击添加车牌（点击加号）
         */
        String boundAdd = "Bound_add";
        /**
         * 绑定_点击按钮电车车牌
         */
        String boundEv = "Bound_ev";
        /**
         * 绑定_点击按钮电车车牌_点击取消
         */
        String boundEvCancel = "Bound_ev_cancel";
        /**
         * 绑定_车牌绑定成功
         */
        String boundSucceed = "Bound_succeed";
        /**
         * 绑定_车牌解绑成功
         */
        String boundUnlinksucceed = "Bound_unlinksucceed";
        /**
         * 绑定_点击返回
         */
        String boundReturn = "Bound_return";

        /**
         * 路内停车__页面进入量
         */
        String parkPage = "Park_page";
        /**
         * 路内停车__缴费界面时间
         */
        String parkLasting = "Park_lasting";
        /**
         * 路内停车__点击大额键盘
         */
        String parkLarge = "Park_large";
        /**
         * 路内停车__点击小额键盘
         */
        String parkSmall = "Park_small";
        /**
         * 路内停车__点击免密缴费
         */
        String parkPrepay = "Park_prepay";
        /**
         * 路内停车__点击绑卡后缴费
         */
        String parkPostpay = "Park_postpay";
        /**
         * 路内停车__点击优惠券
         */
        String parkCoupon = "Park_coupon ";
        /**
         * 路内停车__点击提交支付（立即缴费）
         */
        String parkSubmit = "Park_submit";
        /**
         * 路内停车__缴费成功
         */
        String parkSucceed = "Park_succeed";
        /**
         * 路内停车__缴费失败
         */
        String parkFailed = "Park_failed";
        /**
         * 路内停车__点击返回
         */
        String parkReturn = "Park_return";

        /**
         * 路内停车_成功后计时停留量
         */
        String parkTimer = "Park_timer ";
        /**
         * 路内停车_成功后计时停留时间
         */
        String parkTimerlasting = "Park_timerlasting";
        ////////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * 找车位_页面进入量
         */
        String findPage = "Find_page";
        /**
         * 找车位_点击搜索
         */
        String findSearch = "Find_search";
        /**
         * 找车位_输入车位号码后成功查询
         */
        String findSearchdone = "Find_searchdone";
        /**
         * 找车位_切换到地图模式
         */
        String findSwitchtomap = "Find_switchtomap";
        /**
         * 找车位_切换到列表模式
         */
        String findSwitchtolist = "Find_switchtolist";
        /**
         * 找车位_点击车位路线
         */
        String findNavigate = "Find_navigate";
        /**
         * 找车位_点击车位详情
         */
        String findListdetail = "Find_listdetail";
        /**
         * 找车位_导航后计时量
         */
        String findTimer = "Find_timer";
        /**
         * 找车位_导航后计时时间
         */
        String findTimerLasting = "Find_timer_lasting";
        /**
         * 找车位_点击返回（地图/列表模式）
         */
        String findReturn = "Find_return";

        /**
         * 充电桩_页面进入量
         */
        String chargeNum = "Charge_num";
        /**
         * 充电桩_点击查询输入界面确认
         */
        String chargeNumconfirm = "Charge_numconfirm";
        /**
         * 充电桩_点击查询结果界面详情
         */
        String chargeDetail = "Charge_detail";
        /**
         * 充电桩_点击查询结果界面详情后启动充电开关
         */
        String chargeDetailStart = "Charge_detail_start";
        /**
         * 充电桩_启动充电开关后计时停留量
         */
        String chargeTimer = "Charge_timer";
        /**
         * 充电桩_启动充电开关后计时停留时间
         */
        String chargeTimerlasting = "Charge_timerlasting";
        /**
         * 充电桩_暂停充电
         */
        String chargeSpause = "Charge_spause";
        /**
         * 充电桩_暂停充电后继续充电
         */
        String chargeContinue = "Charge_continue";
        /**
         * 充电桩_点击返回（启动充电/充电结果模式）
         */
        String chargeReturn = "Charge_return";

        /**
         * 充值_点击量_查询付款方式
         */
        String topupClick = "Topup_click";
        /**
         * 充值_停留时长
         */
        String topupLasting = "Topup_lasting";
        /**
         * 充值_点击支付宝
         */
        String topupAlipay = "Topup_alipay";
        /**
         * 充值_点击微信支付
         */
        String topupWechat = "Topup_wechat";
        /**
         * 充值_点击确认支付
         */
        String topupConfirm = "Topup_confirm";
        /**
         * 充值_充值完成
         */
        String topupSucceed = "Topup_succeed";
        /**
         * 充值_充值失败
         */
        String topupFailed = "Topup_failed";
        /**
         * 充值_充值完成点击跳转
         */
        String topupSucceedpage = "Topup_succeedpage";

        /**
         * 清缴欠费订单
         */
        String overdueList = "Overdue_list";
        /**
         * 清缴欠费_点击立即支付
         */
        String overduePaynow = "Overdue_paynow";
        /**
         * 清缴欠费_欠费订单详情
         */
        String overdueDetail = "Overdue_detail";
        /**
         * 清缴欠费_欠费详情点击立即支付
         */
        String overdueDetailPaynow = "Overdue_detail_paynow";
        /**
         * 清缴欠费_点击支付宝
         */
        String overdueAlipay = "Overdue_alipay";
        /**
         * 清缴欠费_点击微信支付
         */
        String overdueWechat = "Overdue_wechat";
        /**
         * 清缴欠费_点击余额支付
         */
        String overdueBalance = "Overdue_balance";
        /**
         * 清缴欠费_点击组合支付
         */
        String overdueCombination = "Overdue_combination";
        /**
         * 清缴欠费_缴费成功
         */
        String overdueSucceed = "Overdue_succeed";
        /**
         * 清缴欠费_点击返回首页
         */
        String overdueSucceedpage = "Overdue_succeedpage";
        /**
         * 清缴欠费_点击缴费（或者微信回调）支付失败
         */
        String overdueFailed = "Overdue_failed";

        /**
         * 支付停车
         */

        /**
         * 支付停车_页面进入量
         */
        String onbehalfPage = "onbehalf_page";
        /**
         * 支付停车_点击输入车牌数据
         */
        String onbehalfInput = "onbehalf_input";
        /**
         * 支付停车_点击列表筛选车牌
         */
        String onbehalfList = "onbehalf_list";
        /**
         * 支付停车_欠费订单详情
         */
        String onbehalfDetail = "onbehalf_detail";
        /**
         * 支付停车_欠费详情点击立即支付
         */
        String onbehalfPaynow = "onbehalf_paynow";
        /**
         * 支付停车_点击支付宝
         */
        String onbehalfAlipay = "onbehalf_alipay";
        /**
         * 支付停车_点击微信支付
         */
        String onbehalfWechat = "onbehalf_wechat";
        /**
         * 支付停车_点击余额支付
         */
        String onbehalfBalance = "onbehalf_balance";
        /**
         * 支付停车_点击组合支付
         */
        String onbehalfCombination = "onbehalf_combination";
        /**
         * 支付停车_缴费成功
         */
        String onbehalfSucceed = "onbehalf_succeed";
        /**
         * 支付停车_点击返回首页
         */
        String onbehalfSucceedpage = "onbehalf_succeedpage";
        /**
         * 支付停车_支付失败
         */
        String onbehalfFailed = "onbehalf_failed";

        /**
         * 推荐停车
         */

        /**
         * 推荐停车_页面进入量
         */
        String recOnstreetlist = "Rec_onstreetlist";
        /**
         * 推荐停车_点击推荐路侧停车场详情
         */
        String recOnstreetdetail = "Rec_onstreetdetail";
        /**
         * 推荐停车_点击推荐路外停车场
         */
        String recOffstreetlsit = "Rec_offstreetlsit";
        /**
         * 推荐停车_点击推荐路外停车场详情
         */
        String recOffstreetdetail = "Rec_offstreetdetail";
        /**
         * 推荐停车_点击推荐充电桩
         */
        String recChargelist = "Rec_chargelist";
        /**
         * 推荐停车_点击推荐充电桩详情
         */
        String recChargedetail = "Rec_chargedetail";

        /**
         * 月租车
         */
        /**
         * 月租车_页面进入量
         */
        String passList = "Pass_list";
        /**
         * 月租车_点击列表里的立即购买
         */
        String passListBuy = "Pass_list_buy";
        /**
         * 月租车_月卡为空时查询停车场
         */
        String passParkinglotSearch = "Pass_parkinglot_search";
        /**
         * 月租车_点击停车场单元格
         */
        String passParkinglotClick = "Pass_parkinglot_click";
        /**
         * 月租车_弹出对话框，点击确定
         */
        String passInputBuynow = "Pass_input_buynow";
        /**
         * 月租车_详情页点击立即购买
         */
        String passConfirmBuynow = "Pass_confirm_buynow";
        /**
         * 月租车_点击支付宝
         */
        String passAlipay = "Pass_alipay";
        /**
         * 月租车_点击微信
         */
        String passWechat = "Pass_wechat";
        /**
         * 月租车_点击余额支付
         */
        String passBalance = "Pass_balance";
        /**
         * 月租车_点击组合支付
         */
        String passCombination = "Pass_combination";
        /**
         * 月租车_支付成功
         */
        String passSucceed = "Pass_succeed";
        /**
         * 月租车_点击返回首页
         */
        String passSucceedpage = "Pass_succeedpage";

        /**
         * 月租车_点击续费
         */
        String passRenew = "Pass_renew";
        /**
         * 月租车_续费界面点击立即续费
         */
        String passRenewinputNow = "Pass_renewinput_now";
        /**
         * 月租车_详情页点击立即续费
         */
        String passRenewinfoNow = "Pass_renewinfo_now";
        /**
         * 月租车_续费_点击支付宝
         */
        String passRenewinputAlipay = "Pass_renewinput_alipay";
        /**
         * 月租车_续费_点击微信支付
         */
        String passRenewinputWechat = "Pass_renewinput_wechat";
        /**
         * 月租车_续费_点击余额支付
         */
        String passRenewinputBalance = "Pass_renewinput_balance";
        /**
         * 月租车_续费_点击组合支付
         */
        String passRenewinputCombination = "Pass_renewinput_combination";
        /**
         * 月租车_续费成功
         */
        String passRenewinputSucceed = "Pass_renewinput_succeed";

        /**
         * 发票
         */
        /**
         * 发票点击次数
         */
        String invoiceList = "invoice_list";
        /**
         * 发票选中抬头第一步提交
         */
        String invoiceSubmit = "invoice_submit";
        /**
         * 发票第一步提交后仍需输入资料且第二步立即提交
         */
        String invoiceInputinfoSubmit = "invoice_inputinfo_submit";
        /**
         * 发票弹出提示信息确认
         */
        String invoiceSubmitConfirm = "invoice_submit_confirm";
        /**
         * 发票弹出提示信息取消
         */
        String invoiceSubmitCancel = "invoice_submit_cancel";
        /**
         * 发票提交成功
         */
        String invoiceSubmitsucceed = "invoice_submitsucceed";
        /**
         * 发票提交失败
         */
        String invoiceSubmitfailed = "invoice_submitfailed";
        /**
         * 发票点击发票介绍
         */
        String invoiceIntro = "invoice_intro";
        /**
         * 发票查看记录点击量
         */
        String invoiceRec = "invoice_rec";
        /**
         * 发票记录详情点击
         */
        String invoiceDetail = "invoice_detail";

        /**
         * 最新消息列表进入量
         */
        String infoList = "info_list";
        /**
         * 最新消息页面计时
         */
        String infoLasting = "info_lasting";
        /**
         * 点击消息详情
         */
        String infoDetail = "info_detail";
        /**
         * 消息点击分享图标
         */
        String infoShare = "info_share";
        /**
         * 消息分享到微信
         */
        String infoSharetowechat = "info_sharetowechat";
        /**
         * 消息分享到朋友圈
         */
        String infoSharetomoment = "info_sharetomoment";

        /** 缴费二次扫码 */
        String finishScanning = "finishScanning";

        ////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * 启动APP
         */
        String appOpen = "App_open";
        /**
         * 登录页点击量
         */
        String loginPage = "Login_page";
        /**
         * 登录时点击登录按钮
         */
        String loginSubmit = "Login_submit";
        /**
         * 登录忘记密码点击
         */
        String passwordForgot = "Password_forgot";
        /**
         * 忘记密码发送验证码
         */
        String passwordSetting = "Password_setting";
        /**
         * 忘记密码重设成功
         */
        String passwordAscertaining = "Password_ascertaining";
        /**
         * 登录成功
         */
        String loginSuccess = "Login_success";
        /**
         * 登录失败
         */
        String loginFail = "Login_fail";
        /**
         * 登录返回
         */
        String loginReturn = "Login_return";

        /**
         * 注册点击提交按钮
         */
        String registerSubmit = "Register_submit";
        /**
         * 注册点击发送验证码
         */
        String registerSendcode = "Register_sendcode";
        /**
         * 注册页面返回
         */
        String registerReturn = "Register_return";
        /**
         * 注册成功
         */
        String registerSuccess = "Register_success";
        /**
         * 注册失败
         */
        String registerFail = "Register_fail";

        ///////////////////////////////////////////////////////////////////////////////////////////
        String tabIdeAlbumCode = "tabIdeAlbumCode";// press ide album code
        /**
         * These two ids sit outside the prefixed screen groups and, like the others, are passed as
         * eventId to the logEvent methods.
         */
        String finishIdeAlbumCode = "finishIdeAlbumCode";// press ide album code


    }

    /**
     * Written by init and not read anywhere in this class; it stays null until init has run.
     */
    private static Application application;

    /**
     * Call once from the Application before any page, sign-in or event method, so the SDK settings
     * below are in place before the first statistic is recorded.
     */
    public static void init(Application application) {
        // The parameter shadows the static field, so the class name is needed to reach the field.
        AnalyticsHelper.application = application;

        // Sets the normal scenario type for the SDK, the mode for ordinary app statistics.
        MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Debug mode off keeps the SDK from producing its debug output in builds that use this
        // helper.
        MobclickAgent.setDebugMode(false);
        // Switches off the SDK's automatic per-Activity page tracking. Page names and durations
        // then come only from the explicit onPageStart/onPageEnd calls in resumePage, endPage,
        // startFragmentPage and endFragmentPage; without this line an Activity that also calls
        // resumePage would be counted twice, once by class and once by pageId.
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Call just before the app ends its own process, so the SDK can save statistics that are still
     * pending instead of losing them.
     */
    public static void killProcess(Context context) {
        // Passes the context on to the SDK without any check.
        MobclickAgent.onKillProcess(context);
    }
    /**
     * 每次启动页面时调用，与endPage方法成对调用。
     *
     * @param activity 当前页面
     * @param pageId   页面名称
     */
    public static void resumePage(Activity activity, String pageId) {
        // The pageId given here must be the same string later given to endPage for this Activity;
        // a different id leaves one page open and ends another that was never started.
        MobclickAgent.onPageStart(pageId);
        //注意：onPageStart须在onResume之前调用
        MobclickAgent.onResume(activity);
    }

    /**
     * 每次结束页面时调用，与resumePage方法成对调用。
     *
     * @param activity 当前页面
     * @param pageId   页面名称
     */
    public static void endPage(Activity activity, String pageId) {
        // Mirrors resumePage in reverse: the page span is closed first and the session is paused
        // after it, so the page's duration ends before the session pauses.
        MobclickAgent.onPageEnd(pageId);
        // Pairs with the onResume in resumePage; skipping it leaves the session counted as active.
        MobclickAgent.onPause(activity);
    }

    /**
     * 记录一次Activity的启动，在Activity的onResume()中调用。
     */
    public static void resumeActivity(FragmentActivity fragmentActivity) {
        // Records only the session and no page name. This suits an Activity whose screens are
        // Fragments tracked by startFragmentPage/endFragmentPage, since automatic page tracking is
        // off after init.
        MobclickAgent.onResume(fragmentActivity);
    }

    /**
     * 记录一次Activity的暂停，在Activity的onPause()中调用。
     */

    public static void pauseActivity(FragmentActivity fragmentActivity) {
        // Must be paired with resumeActivity on the same Activity; it records no page end.
        MobclickAgent.onPause(fragmentActivity);
    }

    /**
     * Starts a page span named by pageId only; the Fragment itself is not passed to the SDK. No
     * session call is made here, so the hosting Activity still needs resumeActivity/pauseActivity
     * for the session to be counted.
     */
    public static void startFragmentPage(Fragment fragment, String pageId) {
        // The same pageId must reach endFragmentPage, usually from the Fragment's matching pause
        // or hide callback.
        MobclickAgent.onPageStart(pageId);
    }

    /**
     * Closes the span opened by startFragmentPage; with a different pageId the opened page is
     * never closed.
     */
    public static void endFragmentPage(Fragment fragment, String pageId) {
        // Page end only, with no onPause, because the session belongs to the hosting Activity.
        MobclickAgent.onPageEnd(pageId);
    }



    /**
     * 账号登录统计方法，账号为空时不调用
     * @param userId    账号
     */
    public static void signIn(String userId){
        // Guard against an absent account: null and "" are both skipped, so a user who is not
        // logged in adds no profile. For example "" is dropped while "13800000000" is passed on.
        if (userId != null && !userId.isEmpty()){
            // From here on the SDK ties statistics to this account until signOff.
            MobclickAgent.onProfileSignIn(userId);
        }
    }

    /**
     * 带账号来源的登录统计方法，账号为空时不调用
     * @param provider  账号来源
     * @param userId    账号
     */
    public static void signInWithProvider(String provider, String userId){
        // Only userId is checked; provider is passed on as given, even when it is null or empty.
        if (userId != null && !userId.isEmpty()){
            // The provider overload records the account source along with the id.
            MobclickAgent.onProfileSignIn(provider, userId);
        }
    }

    /**
     * Ends the profile set by signIn or signInWithProvider; it runs even when no sign-in was
     * recorded.
     */
    public static void signOff(){
        // After this, statistics are no longer tied to the previous account.
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 友盟根据eventId为键的事件分析，设置eventId为一个宏定义值
     *
     * @param eventId 事件id
     */
    public static void logEvent(Context context, String eventId) {
        // eventId is expected to be one of the EventCodes constants; any string is accepted and
        // sent as given.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 友盟根据eventId和label为键的事件分析，设置eventId为一个宏定义值,label为一个String字符串
     *
     * @param eventId 事件id
     * @param label   标签
     */
    public static void logEventWithLabel(Context context, String eventId, String label) {
        // Each distinct label is counted separately under the same eventId; for example Home_click
        // with labels "charge" and "park" gives two counts under one event.
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * 友盟根据eventId和map的键为键的事件分析，设置eventId为一个宏定义值,Map的键为String
     *
     * @param eventId 事件id
     * @param map     事件属性
     */
    public static void logEventWithParams(Context context, String eventId, HashMap<String, String> map) {
        // Each key/value pair of the map becomes an attribute of this one event occurrence.
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 友盟根据eventId和value的事件分析，设置eventId为一个宏定义值
     *
     * @param eventId 事件id
     * @param value   所统计的数值
     */
    public static void logEventWithValue(Context context, String eventId, int value) {
        // A null attribute map means the event carries only the numeric value, for example
        // Park_lasting with 45 for a stay measured as 45.
        MobclickAgent.onEventValue(context, eventId, null, value);
    }

    /**
     * 友盟根据eventId和Map的键为键和value为值的事件分析，设置eventId为一个宏定义值,Map的键为String
     *
     * @param eventId 事件id
     * @param map     事件属性
     * @param value   所统计的数值
     */
    public static void logEventWithParamsAndValue(Context context, String eventId, HashMap<String, String> map, int
            value) {
        // Same as logEventWithValue but with attributes; the value is summed or averaged per
        // attribute combination in the SDK's event analysis.
        MobclickAgent.onEventValue(context, eventId, map, value);
    }
}
