/*
 * Builds and sends the app's parking, reservation, charging, account, content and file-upload
 * requests. Most methods start from a base map from RequestParams (standard-version,
 * trinity-version or ordered), put a "method" name and their own arguments, pass the finished map
 * through RequestParams.signParams, and hand the signed result to a call on the inherited
 * apiService. The Observable from that call is returned unchanged, and the apiService call chosen
 * decides which response type is parsed. No instance state is kept between calls; each method
 * builds its own map. uploadApp is the one exception to signing: it uses ParamEncoder.encode
 * instead of signParams.
 */
package com.lanlatro.epark.publics.api2;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.security.sign.ParamEncoder;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfoModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.PhotoInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.url.UrlConfig;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;

import java.io.File;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 商户停车相关api回调
 */

public class ParkingApi extends BaseModel {

  public static final String TYPE_CODE_2 = "2";
  public static final String TYPE_CODE_3 = "3";
  /**
   * 用户协议类型
   */
  public static final String USER_PROTOCOL_TYPE = "userprotocol";
  /**
   * 操作指引类型
   */
  public static final String OPERATION_GUIDE_TYPE = "operationguide";
  /**
   * 扫码支付说明类型
   */
  public static final String SCAN_PAY_INSTRUCTION_TYPE = "scanpayinstruction";
  /**
   * 业务范围类型
   */
  public static final String BUSINESS_SCOPE_TYPE = "businessscope";
  /**
   * 关于我们
   */
  public static final String ABOUT_COMPANY_TYPE = "aboutcompany";

  /**
   * 加入微信类型
   */
  public static final String ABOUT_WECHAT_TYPE = "aboutwechat";
  /**
   * 使用指南标头
   */
  public static final String USER_GUIDE_TITLE_TYPE = "userguidetitle";
  /**
   * 西安月卡协议
   */
  public static final String XIAN_MONTH_CARD_PROTOCOL_TYPE = "xianmonthcardprotocol";
  /**
   * 月卡订购协议
   */
  public static final String CARD_ORDER_PROTOCOL_TYPE = "cardorderprotocol";
  /**
   * 月卡订购须知
   */
  public static final String MONTH_CARD_NOTICE_TYPE = "monthCardNotice";
  /**
   * 月卡订购须知-路段
   */
  public static final String MONTH_CARD_NOTICE_PARKINGLOT_TYPE = "monthCardNoticeParkinglot";
  /**
   * 预订须知
   */
  public static final String BOOK_INFO_TYPE = "bookinfo";
  /**
   * 优惠券使用说明
   */
  public static final String COUPON_USE_INFO_TYPE = "couponuseinfo";
  /**
   * 月卡申请处理章程
   */
  public static final String NOTE_HANDLE_MONTH_TYPE = "notehandlmonth";
  public static final String ACTN_RECORD_TYPE = "actnrecord";
  /**
   * 投诉宣教图片
   */
  public static final String APPXA_COMPLAINT_ONLINE_TYPE = "appxacomplaintonline";
  /**
   * 停车卡服务图片
   */
  public static final String APPXA_PARK_CARD_TYPE = "appxaparkcard";

  public static final String CARD_ORDER_NAME = "CardOrder";
  /**
   * 常量状态0，申办失败，正常。
   */
  public static final String STATUS_ZERO = "0";
  /**
   * 常量状态1，申请中、审核中。
   */
  public static final String STATUS_ONE = "1";
  /**
   * 常量状态2，申办成功，待领卡。注(用于月卡实物卡申办改为待领卡，虚拟月卡单为已完成)
   */
  public static final String STATUS_TWO = "2";
  /**
   * 常量状态3，激活。
   */
  public static final String STATUS_THREE = "3";

  /**
   * 常量状态1，系统重置。
   */
  public static final String FLAG_ONE = "1";
  /**
   * 常量状态2，车牌修改。
   */
  public static final String FLAG_TWO = "2";
  /**
   * 常量状态3，关联车牌。
   */
  public static final String FLAG_THREE = "3";

  public static final String EMPTY_VALUE = "";

  public static final String PAGE_TYPE_TWO = "2";
  public static final String PAGE_TYPE_ONE = "1";
  public static final String PAGE_TYPE_TWO_ALT = "2";
  public static final String PAGE_TYPE_THREE = "3";
  public static final String PAGE_TYPE_FOUR = "4";
  public static final String PAGE_TYPE_FIVE = "5";
  public static final String CODE_EIGHT = "8";
  public static final String CODE_TWENTY = "20";
  public static final String CARNUM_TYPE_ONE = "1";
  public static final String EMPTY_STRING = "";
  public static final String CODE_FIVE = "5";
  public static final String CODE_TWO = "2";
  public static final String CODE_THREE = "3";
  public static final String CODE_FOUR = "4";
  public static final String CODE_TWENTY_SEVEN = "27";
  public static final String CODE_FIVE_ALT = "5";
  public static final String CODE_ONE = "1";


  /**
   * Requests getMebParkStatus with standard-version params and parses the reply through
   * fetchParkingOrderAlt into a ParkingOrderInfoModel, the same model type getParkOrders returns
   * through fetchParkingOrder.
   */
  public Observable<ParkingOrderInfoModel> getParkStatus() {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getMebParkStatus");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchParkingOrderAlt(params);
  }

  /**
   * 获取当前手机关联车辆的停车单
   */
  public Observable<ParkingOrderInfoModel> getParkOrders() {
    TreeMap<String, String> treeMap;

    if ("taizhou".equals("shangrao")) {
      treeMap = RequestParams.getStdVersionParams();
      treeMap.put("method", "getMebParkStatus");
    } else {
      treeMap = RequestParams.getTrinityVersionParams();
      treeMap.put("method", "getMebRoadParkingOrder");
    }

    // The signed map returned here, not treeMap, is what gets sent.
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchParkingOrder(params);
  }

  /**
   * 获取当前手机关联车辆的停车场停车单
   */
  public Observable<ParkingLotOrderInfoModel> getParkLotOrders() {
    // Same flow as getParkOrders but with a different method name and model, so road orders and
    // parking-lot orders are fetched by separate calls.
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    treeMap.put("method", "getMebPloParkingOrder");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchParkingLotOrder(params);
  }

  /**
   * 获取当前手机关联车辆的充电单
   */
  public Observable<ChargingOrderInfo> getChargingOrders() {
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    treeMap.put("method", "getMebChargingOrder");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchChargingOrder(params);
  }

  /**
   * 结束充电
   */
  public Observable<ResBase> endCharging(String orderid) {
    // Sends the same "endCharging" method as endChargingPile; this version parses the reply only
    // as a plain ResBase.
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    treeMap.put("method", "endCharging");
    treeMap.put("orderid", orderid);

    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchBaseNoEncode(params);
  }

  /**
   * 查询欠费状态
   */
  public Observable<ResBackRecord> getArrearsStatus(String islist) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getArrearsStatus");
    // islist is passed through exactly as given, with no default and no check.
    treeMap.put("islist", islist);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchBackRecord(params);
  }

  /**
   * 获取金额信息和余额
   */
  public Observable<ResLimitRecharge> getChargeAndBalance() {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getChargeAndBalanceInfo");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchLimitRecharge(params);
  }

  /**
   * Parsed by fetchUser, the same call getBaseUserInfo uses, so both return a UserModel.
   */
  public Observable<UserModel> getUserInfo() {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchUser(params);
  }

  /**
   * 获取基础信息（昵称、头像、手机号）
   * 用于昵称等部分信息发生变更时刷新数据
   */
  public Observable<UserModel> getBaseUserInfo() {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getBaseInfo");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);
    return apiService.fetchUser(params);
  }

  /**
   * 获取用户关联车辆列表
   */
  public Observable<BaseInfoModel> getBaseInfo() {
    // Uses the same "getBaseInfo" method name as getBaseUserInfo, but with trinity-version base
    // params, and parses the reply as a BaseInfoModel.
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    treeMap.put("method", "getBaseInfo");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);
    return apiService.fetchBaseInfo(params);
  }

  /**
   * 校验手机号
   */
  public Observable<CheckPhoneEntity> checkPhoneNum(String phoneNum) {
    // Account and content calls such as this one start from getStdOrderedParams rather than
    // getStdVersionParams.
    TreeMap<String, String> treeMap = RequestParams.getStdOrderedParams();
    treeMap.put("method", "checkPhoneNum");
    // This call names the key userPhoneNum, while getSecurityCode and compareSecurityCode send the
    // number under phonenum.
    treeMap.put("userPhoneNum", phoneNum);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);
    return apiService.fetchPhoneCheck(params);
  }

  /**
   * 获取验证码
   */
  public Observable<GetSecurityCodeModel> getSecurityCode(String phoneNum, String businesstype) {

    TreeMap<String, String> treeMap = RequestParams.getStdOrderedParams();
    treeMap.put("method", "getSecurityCode");
    treeMap.put("phonenum", phoneNum);
    treeMap.put("businesstype", businesstype);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchSecurityCode(params);
  }

  /**
   * 校验验证码
   */
  public Observable<ResBase> compareSecurityCode(String businesstype, String phoneNum,
      String securitycodeid,
      String securitycode) {

    TreeMap<String, String> treeMap = RequestParams.getStdOrderedParams();
    // All four arguments go into the map unchecked, so a null argument is put as a null value.
    treeMap.put("method", "compareCode");
    treeMap.put("phonenum", phoneNum);
    treeMap.put("businesstype", businesstype);
    treeMap.put("securitycodeid", securitycodeid);
    treeMap.put("securitycode", securitycode);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchBaseNoEncode(params);
  }

  /**
   * 根据协议类型获取协议信息
   */
  public Observable<UserProtocolEntity> getAgreementByType(String protocolType) {

    TreeMap<String, String> treeMap = RequestParams.getStdOrderedParams();
    treeMap.put("method", "getAgreementAddressByType");
    treeMap.put("protocoltype", protocolType);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchUserProtocol(params);
  }

  /**
   * 重置密码
   */
  public Observable<ResBase> resetPassword(String userPhoneNum, String oldPassWord,
      String newPassWord) {
    TreeMap<String, String> treeMap = RequestParams.getStdOrderedParams();
    treeMap.put("method", "resetPwd");
    treeMap.put("userPhoneNum", userPhoneNum);
    treeMap.put("oldPassWord", oldPassWord);
    treeMap.put("newPassWord", newPassWord);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);
    return apiService.fetchBaseNoEncode(params);
  }


  /**
   * 获取停车出行和停车资讯
   */
  public Observable<ResBaseList<ParkConsuInfo>> getParkingConsultation(String type, String size,
      String valid) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getParkingConsultation");
    // The arguments are remapped: type is sent as pageIndex, size as pageSize and valid as title.
    // A caller therefore passes the page number in type and the title filter in valid.
    treeMap.put("pageIndex", type);
    treeMap.put("pageSize", size);
    treeMap.put("title", valid);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchConsumeList(params);
  }

  /**
   * 校验车牌是否需要验证
   */
  public Observable<ResCarVeri> checkCarnumVerified(String carNum) {
    TreeMap<String, String> params = RequestParams.getStdVersionParams();
    params.put("method", "isVeriCarnum");
    params.put("carnum", carNum);//车牌号
    //联网请求
    return apiService.fetchCarVerification(RequestParams.signParams(params));
  }

  /**
   * 绑定车牌号(验证与否皆通用)
   */
  public Observable<ResBase> bindCarnum(String carNum, boolean isCarnumTypeOne, boolean isVeri,
      String carId, String EngineCode) {
    TreeMap<String, String> params = RequestParams.getStdVersionParams();
    // The same method name serves both verified and unverified binding. The isveri flag and the
    // optional keys below decide which case applies.
    params.put("method", "bindCarnum");
    //车牌类型 1：蓝牌  0：其他
    params.put("carnumtype", isCarnumTypeOne ? "1" : "0");
    params.put("carnum", carNum);
    //是否需要验证 1：是 0：否
    params.put("isveri", isVeri ? "1" : "0");
    // carcode and enginecode are added only when isVeri is true. With isVeri false, carId and
    // EngineCode are ignored even if non-null.
    if (isVeri) {
      params.put("carcode", carId);
      params.put("enginecode", EngineCode);
    }
    //联网请求
    return apiService.fetchBaseNoEncode(RequestParams.signParams(params));
  }


  /**
   * 提交泊位预约申请（道路车位预订）或申请停车
   */
  public Observable<ResPark> applyPark(String berthcode, String applyduration,
      String vehicletype, String statime, String price, String couponno,
      BindCarInfo mCarInfo) {
    TreeMap<String, String> params = RequestParams.getStdVersionParams();
    // The configured support flag picks the endpoint: bookParkApply when parking reservation is
    // enabled, parkApply otherwise. Every parameter after this point is the same in both cases.
    if (ConfigureLoader.getSupport().isParkReserved()) {
      params.put("method", "bookParkApply");
    } else {
      params.put("method", "parkApply");
    }

    params.put("berthcode", berthcode);
    params.put("applyduration", applyduration);
    params.put("vehicletype", vehicletype);
    // Price and coupon are optional. TextUtils.isEmpty is true for both null and "", so either
    // value leaves the key out entirely instead of sending it blank.
    if (!TextUtils.isEmpty(price)) {
      params.put("price", price);
    }
    if (!TextUtils.isEmpty(couponno)) {
      params.put("couponno", couponno);
    }
    // platenumber is added only when both the car info and its number are non-null.
    if (mCarInfo != null) {
      String plateNumber = mCarInfo.getCarnumber();
      if (plateNumber != null) {
        params.put("platenumber", plateNumber);
      }
    }

    // statime is never put as a key. It is handed to addComidWithValue together with the map, and
    // only the map that call returns is signed and sent.
    return apiService
        .fetchParkInfo(RequestParams.signParams(RequestParams.addComidWithValue(params, statime)));
  }

  /**
   * 获取自动续费信息
   */
  public Observable<ResAutoPay> getAutoDeduction() {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getAutoDeduction");

    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchAutoPay(params);
  }

  /**
   * 设置自动续费
   */
  public Observable<ResAutoPay> setAutoDeduction(int autoFlag) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "setAutoDeduction");
    // autoFlag is sent as its decimal string, for example 1 becomes "1". The reply goes through
    // fetchAutoPayAlt, not the fetchAutoPay used by getAutoDeduction, although both return
    // ResAutoPay.
    treeMap.put("isautopay", String.valueOf(autoFlag));
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchAutoPayAlt(params);
  }

  /**
   * 获取首页营销活动列表
   */
  public Observable<ResPromotionMultiEntity> getActivityList() {
    TreeMap<String, String> treeMap = RequestParams.getStdOrderedParams();
    treeMap.put("method", "getActShowList");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchPromotionList(params);
  }

  /**
   * 根据活动ID进行弹出
   */
  public Observable<ResBase> popActivity(String actnid) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "pop");
    // The activity id is sent under the key showid.
    treeMap.put("showid", actnid);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchBaseNoEncode(params);
  }

  /**
   * 添加分享记录
   */
  public Observable<RegiestEntity> addShareRecord(PromoParams promoParams) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "addMebShareRecord");
    // Each PromoParams field passes through RequestParams.orEmpty before being put. promoParams
    // itself is dereferenced directly, so it must not be null.
    treeMap.put("sharetype", RequestParams.orEmpty(promoParams.sharetype));
    treeMap.put("shareurl", RequestParams.orEmpty(promoParams.sharUrl));
    treeMap.put("sourcetype", RequestParams.orEmpty(promoParams.sourcetype));
    treeMap.put("refid", RequestParams.orEmpty(promoParams.refid));
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchRegistrationAlt(params);
  }

  /**
   * 获取用户优惠券列表
   */
  public Observable<ResCouponList> getCouponList(String price) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getMebCouponList");
    // price is optional in the sense that it passes through orEmpty, and the key is always
    // present.
    treeMap.put("price", RequestParams.orEmpty(price));
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchCouponList(params);
  }

  /**
   * 根据id查询订单详情信息
   */
  public Observable<ScanDetailEntity> getPayOrderDetail(String orderid, String isconfirm,
      String issubstitute, String comefrom) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getTobePayiedOrderDetailById");
    treeMap.put("orderid", RequestParams.orEmpty(orderid));
    treeMap.put("isconfirm", RequestParams.orEmpty(isconfirm));
    // orderid and isconfirm are always sent, through orEmpty. issubstitute and comefrom are added
    // only when non-empty.
    if (!TextUtils.isEmpty(issubstitute)) {
      treeMap.put("issubstitute", issubstitute);
    }

    if (!TextUtils.isEmpty(comefrom)) {
      treeMap.put("comefrom", comefrom);
    }
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchScanDetail(params);
  }

  /**
   * 免金额抵扣订单详情
   */
  public Observable<ScanDetailEntity> getFreePayOrderDetail(String orderid, String isconfirm,
      String issubstitute, String comefrom) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    // Parameter handling and response parsing match getPayOrderDetail exactly; only the method
    // name differs.
    treeMap.put("method", "getFreePayOrderDetail");
    treeMap.put("orderid", RequestParams.orEmpty(orderid));
    treeMap.put("isconfirm", RequestParams.orEmpty(isconfirm));
    if (!TextUtils.isEmpty(issubstitute)) {
      treeMap.put("issubstitute", issubstitute);
    }

    if (!TextUtils.isEmpty(comefrom)) {
      treeMap.put("comefrom", comefrom);
    }
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchScanDetail(params);
  }

  /**
   * 获取泊位预约信息
   */
  public Observable<ResReservedDetailInfo> getBookRecords(String bookRecordId) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getBookRecords");
    // bookrecordid is left out when null or empty. state "1" and isPage "0" are always sent.
    if (!TextUtils.isEmpty(bookRecordId)) {
      treeMap.put("bookrecordid", bookRecordId);
    }

    treeMap.put("state", "1");
    treeMap.put("isPage", "0");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchReservedDetail(params);
  }

  /**
   * 结束预约
   */
  public Observable<ResReservedDetailInfo> endBerthBook(String bookRecordId) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "endBerthBook");
    // An empty bookRecordId still sends the request, just without the bookrecordid key. The reply
    // uses the same parser as getBookRecords.
    if (!TextUtils.isEmpty(bookRecordId)) {
      treeMap.put("bookrecordid", bookRecordId);
    }
    TreeMap<String, String> params = RequestParams.signParams(treeMap);
    return apiService.fetchReservedDetail(params);
  }

  public Observable<ResReservedCancelInfo> getBookRecordHint() {
    // Takes no arguments. The reply is parsed as ResReservedCancelInfo through
    // fetchReservedCancel.
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getBookRecordForHint");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchReservedCancel(params);
  }

  /**
   * 获取服务商信息
   */
  public Observable<ResCarLifeDetailtInfo> getProviderList(PtrParamInfo paramInfo, String name,
      String address) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    // Only three fields of paramInfo are read: providertype, longitude and latitude. paramInfo
    // must not be null, and name and address are not put into the request.
    treeMap.put("method", "getProviderList");
    treeMap.put("service", "Provider");
    treeMap.put("providertype", RequestParams.orEmpty(paramInfo.providertype));
    treeMap.put("longitude", RequestParams.orEmpty(paramInfo.longitude));
    treeMap.put("latitude", RequestParams.orEmpty(paramInfo.latitude));
    treeMap.put("isPage", "0");
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchCarLifeDetail(params);
  }

  /**
   * 获取附近的停车场
   */
  public Observable<NearInfoData> getNearParkingLots(LatLng cenLocation, int radius,
      String keyword, int onlyType) {
    // Unpaged form. It delegates with isPage false, so the zero pageIndex and pageSize passed
    // along are never sent.
    return getNearParkingLots(cenLocation, radius, keyword, onlyType, false, 0, 0);
  }

  /**
   * 分页获取附近的停车场
   *
   * @param cenLocation 中心点坐标
   * @param radius 搜索半径
   * @param keyword 搜索内容，例如：地点或停车场
   * @param onlyType 要显示的类型 1只显示车场2只显示泊位3显示车场和泊位
   */
  public Observable<NearInfoData> getNearParkingLots(LatLng cenLocation, int radius,
      String keyword, int onlyType, int pageIndex, int pageSize) {
    // Paged form. It delegates with isPage true, so pageIndex and pageSize are both sent as given.
    return getNearParkingLots(cenLocation, radius, keyword, onlyType, true, pageIndex, pageSize);
  }

  public Observable<NearInfoData> getNearParkingLots(LatLng cenLocation, int radius,
      String keyword, int onlyType, boolean isPage, int pageIndex, int pageSize) {
    // Sends two coordinate pairs. longitude and latitude come from NearInfo.getLocationData, while
    // cenlongitude and cenlatitude come from the cenLocation argument.
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    treeMap.put("method", "getParkingLocationByR");
    treeMap.put("radius", String.valueOf(radius));
    LatLng curLocation = NearInfo.getLocationData();
    // A null location yields empty strings rather than an exception. A non-null one is formatted
    // with Double.toString, for example 120.5 becomes "120.5".
    treeMap.put("longitude", curLocation != null ? Double.toString(curLocation.longitude) : "");
    treeMap.put("latitude", curLocation != null ? Double.toString(curLocation.latitude) : "");
    treeMap.put("cenlongitude", cenLocation != null ? Double.toString(cenLocation.longitude) : "");
    treeMap.put("cenlatitude", cenLocation != null ? Double.toString(cenLocation.latitude) : "");
    // keyword is put as given, with no null or empty handling. onlyType and radius are sent as
    // decimal strings.
    treeMap.put("keyword", keyword);
    treeMap.put("onlytype", String.valueOf(onlyType));
    treeMap.put("isPage", isPage ? "1" : "0");
    // pageIndex and pageSize are added only when isPage is true, and isPage itself is always sent
    // as "1" or "0".
    if (isPage) {
      treeMap.put("pageIndex", String.valueOf(pageIndex));
      treeMap.put("pageSize", String.valueOf(pageSize));
    }

    TreeMap<String, String> params = RequestParams.signParams(treeMap);
    return apiService.fetchNearInfoDataEncoded(params);
  }


  /**
   * 扫描并获取充电桩详情
   */
  public Observable<ResChargePileInfo> getChargePileInfo(String chastr, String oparetype) {
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    // chastr and oparetype go into the request unchanged, with the trinity-version base params.
    treeMap.put("method", "chaScansion");
    treeMap.put("chastr", chastr);
    treeMap.put("oparetype", oparetype);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchChargePileInfo(params);
  }

  /**
   * 结束充电
   */
  public Observable<ResChargePileInfo> endChargingPile(String orderid) {
    TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
    // Sends the same "endCharging" method as endCharging, but the reply is parsed as
    // ResChargePileInfo.
    treeMap.put("method", "endCharging");
    treeMap.put("orderid", orderid);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchChargePileInfo(params);
  }


  /**
   * 获取参数字典信息
   */
  public Observable<ResBaseList<ResParameterInfo>> getParameterList(String paratype) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("method", "getParameterList");
    // service is "Provider" here, as in getProviderList, and paratype selects the dictionary.
    treeMap.put("service", "Provider");
    treeMap.put("paratype", paratype);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchParameterList(params);
  }

  public Observable<ResBase> uploadPhoto(String photoType, String orderid,
      @NonNull File photo) {
    // Passes a null fileName, so the overload below generates the name from orderid and the
    // current time.
    return uploadPhoto(photoType, orderid, photo, null);
  }

  /**
   * 上传图片
   */
  public Observable<ResBase> uploadPhoto(String photoType, String orderid,
      @NonNull File photo, String fileName) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("module", "");
    treeMap.put("method", "upLoadPhoto");
    treeMap.put("service", "File");
    treeMap.put("refid", orderid);
    treeMap.put("type", photoType);
    // The extension is taken from the last dot in the photo's name, dot included. For example,
    // "a.b.png" gives ".png", and a name with no dot gives "".
    String key = photo.getName();
    int last = key.lastIndexOf(".");
    String extension = "";
    if (last != -1) {
      extension = key.substring(last);
    }
    String finalFileName = null;
    // With no fileName, the name becomes orderid + "_" + millis + extension; for example, orderid
    // "123" and a .jpg photo give "123_<millis>.jpg". A given fileName "front" gives "front.jpg".
    // The photo's extension is always appended, so fileName is expected without one.
    if (TextUtils.isEmpty(fileName)) {
      finalFileName = orderid + "_" + System.currentTimeMillis() + extension;
    } else {
      finalFileName = fileName + extension;
    }
    // The same finalFileName goes both into the signed params and into the multipart part, so the
    // two always match.
    treeMap.put("fileName", finalFileName);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    MultipartBody.Part part = MultipartBody.Part.createFormData("content", finalFileName,
        RequestBody.create(MediaType.parse("image/*"), photo));

    // Posted to UrlConfig.upClientApi, an address passed explicitly alongside the signed params.
    return apiService.uploadFileToUrl(UrlConfig.upClientApi, params, part);
  }

  /**
   * 获取图片列表
   */
  public Observable<PhotoInfo> getPhotoList(String orderid) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    // module and service are sent as empty strings; only method and orderid carry values.
    treeMap.put("module", "");
    treeMap.put("method", "getPhotoList");
    treeMap.put("service", "");
    treeMap.put("orderid", orderid);
    TreeMap<String, String> params = RequestParams.signParams(treeMap);

    return apiService.fetchPhotoInfo(params);
  }

  /**
   * 上传应用（版本更新）包
   */
  public Observable<ResBase> uploadApp(String url, @NonNull File photo, String fileName,
      String updateType) {
    TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
    treeMap.put("module", "");
    treeMap.put("method", "upLoadApp");
    treeMap.put("service", "File");
    treeMap.put("fileName", fileName);
    treeMap.put("type", updateType);
    // This is the only method here that uses ParamEncoder.encode instead of
    // RequestParams.signParams on its map.
    TreeMap<String, String> params = ParamEncoder.encode(treeMap);

    // fileName is used as given, with no extension added, unlike uploadPhoto.
    MultipartBody.Part part = MultipartBody.Part.createFormData("content", fileName,
        RequestBody.create(MediaType.parse("image/*"), photo));

    // The target address is the caller's url argument rather than a UrlConfig value.
    return apiService.uploadFileToUrl(url, params, part);
  }
}
