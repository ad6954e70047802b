/*
 * Declares the Retrofit contract for the parking server. Nearly every call is a GET to the one
 * relative path in dataPath, so the server can tell operations apart only by the query parameters
 * the caller puts in the TreeMap. The chosen method fixes two things: which class the reply body
 * is converted into, and whether Retrofit percent-encodes the parameters. Two multipart POSTs send
 * one file part alongside such a map. Each method returns an RxJava 1 Observable, so the Retrofit
 * instance that builds this interface needs an RxJava call adapter, and the request is sent when
 * the Observable is subscribed.
 */
package com.lanlatro.epark.publics.api;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.http.mode.trinity.ChargingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfoModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordList;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedApplyResultInfo;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.entity.ResReservedCheckInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.bean.PhotoInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountList;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardTypeList;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit implements this interface at runtime, so no method has a body. Request shape comes only
 * from the annotations, and reply handling comes only from the converter and call adapter.
 */
public interface ParkApiService {
  /**
   * Has no leading slash, so Retrofit appends it to the base URL's path: a base ending in /api/
   * sends each GET to /api/data, while a leading slash would drop /api. Retrofit rejects a base
   * URL that does not end in a slash.
   */
  String dataPath = "data";

  /**
   * TreeMap iterates keys in ascending String order, so the query string lists parameters sorted
   * by name whatever order they were put in: keys b and a go out as data?a=1&b=2, and Z sorts
   * before a. Retrofit rejects a null map, key or value here, and TreeMap itself throws on a null
   * key.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResRechargeMoney> getRechargeSubMoney(@QueryMap TreeMap<String, String> params);

  /**
   * Converts the reply into the bare ResBase envelope. With encoded left false, Retrofit
   * percent-encodes each name and value, so a value "a b" is sent as a%20b.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBase(@QueryMap TreeMap<String, String> params);

  /**
   * Three methods read ResPark. This one and fetchParkNew let Retrofit encode values, while
   * fetchParkEncoded sends them as given, so switching between them changes how values must be
   * prepared.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResPark> fetchParkInfo(@QueryMap TreeMap<String, String> params);

  /**
   * With encoded = true, Retrofit keeps existing percent escapes, so a value already holding %2B
   * goes out unchanged rather than as %252B; the caller must encode values first.
   * fetchRechargeSubMoneyRaw has the identical declaration, so both send the same request for the
   * same map.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResRechargeMoney> fetchRechargeSubMoneyEncoded(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResRechargeMoney> fetchRechargeSubMoneyRaw(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<PayResultInfo> fetchPayResult(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * The element type ResOrderInfo reaches the converter through the method's generic return type,
   * so each list item can be built as that class.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<ResOrderInfo>> fetchOrderList(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * fetchStopRecordListAlt is declared identically, giving the same request and element type for a
   * given map.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<StopRecodeInfoNew>> fetchStopRecordList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<RoadDataModel> fetchRoadData(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ChargeBerthModel> fetchChargeBerth(@QueryMap TreeMap<String, String> params);

  /**
   * First of the encoded methods that convert into bare ResBase. fetchBaseRaw, fetchBaseSigned,
   * fetchBaseByQuery, fetchBaseWithFlag, fetchBaseFlag, fetchBaseAction, fetchBaseCheck,
   * fetchBaseDetail and fetchBaseEncoded2 share this path, annotation and type, so the map alone
   * fixes the request.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseEncoded(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBackDetail> fetchBackDetail(@QueryMap TreeMap<String, String> params);

  /**
   * A third method reading ResRechargeMoney. It matches getRechargeSubMoney apart from its name,
   * and it differs from the encoded pair by letting Retrofit encode values.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResRechargeMoney> fetchRechargeSubMoneyPlain(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResLimitRecharge> fetchLimitRecharge(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCarPlateList> fetchCarPlateList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<BindCarModel> fetchBindCar(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCarLifeListInfo> fetchCarLifeList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCarLifeDetailtInfo> fetchCarLifeDetail(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseRaw(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCarVeri> fetchCarVerification(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResAppUpdate> fetchAppUpdate(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResRechargeRecord> fetchRechargeRecord(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCarLifeDetailtInfo> fetchCarLifeDetailById(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<NearInfo> fetchNearInfo(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBerthRecord> fetchBerthRecord(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseSigned(@QueryMap(encoded = true) TreeMap<String, String> params);

  @Multipart
  @POST("")
  Observable<ResBase> uploadFileToUrl(@Url String url, @QueryMap(encoded = true) TreeMap<String, String> params, @Part MultipartBody.Part part);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseByQuery(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * The path ./ resolves to the base URL's own directory, not to dataPath. The query map travels
   * in the URL rather than in the multipart body, so those fields reach the server beside the
   * file.
   */
  @Multipart
  @POST("./")
  Observable<ResBase> uploadFile(@QueryMap(encoded = true) TreeMap<String, String> params, @Part MultipartBody.Part part);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseSimple(@QueryMap TreeMap<String, String> params);

  /**
   * fetchNearInfoDataAlt and fetchNearInfoDataSecond carry this same declaration. fetchNearInfo
   * instead converts into NearInfo and lets Retrofit encode values.
   */
  @GET(ParkApiService.dataPath)
  Observable<NearInfoData> fetchNearInfoDataEncoded(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResChargePileInfo> fetchChargePileInfo(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseWithFlag(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResMonthCardList> fetchMonthCardList(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCardSectionModel> fetchCardSection(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCardApplyResult> fetchCardApplyResult(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResMonthCardInfo> fetchMonthCardInfo(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResMonthCardTypeList> fetchMonthCardTypeList(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * fetchMonthCardAmountInfoAlt repeats this declaration exactly. fetchMonthCardAmountList keeps
   * the encoding but converts into the list type.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResMonthCardAmountInfo> fetchMonthCardAmountInfo(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResMonthCardAmountInfo> fetchMonthCardAmountInfoAlt(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResMonthCardAmountList> fetchMonthCardAmountList(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseFlag(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResArrearsRecord> fetchArrearsRecord(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * Reads a list of ResFeedbackInfo; fetchFeedbackInfo below reads one ResFeedbackInfo for a map
   * sent the same way.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<ResFeedbackInfo>> fetchFeedbackList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResFeedbackInfo> fetchFeedbackInfo(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCarServicesData> fetchCarServices(@QueryMap TreeMap<String, String> params);

  /**
   * Declarations match among the ResBase methods that let Retrofit encode values: fetchBase,
   * fetchBaseSimple, this one, fetchBaseNoEncode, fetchBasePlain and fetchBaseVersion.
   * fetchBaseNoEncode also leaves encoded at its default false, so its values are encoded too.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseStatus(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<ResParameterInfo>> fetchParameterList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ParkInfoModel> fetchParkInfoModel(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * fetchAutoPayAlt has the identical declaration and result type.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResAutoPay> fetchAutoPay(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResAutoPay> fetchAutoPayAlt(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseAction(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<NearInfoData> fetchNearInfoDataAlt(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseCheck(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResPromotionMultiEntity> fetchPromotionList(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseDetail(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResCouponList> fetchCouponList(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResReservedStopInfo> fetchReservedStop(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResReservedApplyInfo> fetchReservedApply(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResReservedApplyResultInfo> fetchReservedApplyResult(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResReservedCheckInfo> fetchReservedCheck(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResReservedDetailInfo> fetchReservedDetail(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResReservedCancelInfo> fetchReservedCancel(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResElectronicInvoiceList> fetchElectronicInvoiceList(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResViolationInquiryEntity> fetchViolationInquiry(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResEleInvoiceRecordList> fetchEleInvoiceRecordList(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<RegiestEntity> fetchRegistration(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResContributeRecord> fetchContributeRecord(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResInvoiceDetailEntity> fetchInvoiceDetail(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<NearInfoData> fetchNearInfoDataSecond(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<PhotoInfo> fetchPhotoInfo(@QueryMap(encoded = true) TreeMap<String, String> params);

  /**
   * fetchParkingOrderAlt is declared the same way. fetchParkingLotOrder and fetchChargingOrder
   * keep the unencoded map but convert into their own model classes.
   */
  @GET(ParkApiService.dataPath)
  Observable<ParkingOrderInfoModel> fetchParkingOrder(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ParkingLotOrderInfoModel> fetchParkingLotOrder(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ChargingOrderInfo> fetchChargingOrder(@QueryMap TreeMap<String, String> params);

  /**
   * Any answer read as its common ResBase fields.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchTyped(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<StopRecodeInfoNew>> fetchStopRecordListAlt(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<ChargeRecodeInfoNew>> fetchChargeRecordList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseNoEncode(@QueryMap TreeMap<String, String> params);

  /**
   * fetchBackRecordAlt repeats this declaration, so both send the same request for the same map.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBackRecord> fetchBackRecord(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBackRecord> fetchBackRecordAlt(@QueryMap TreeMap<String, String> params);

  /**
   * No element type is given, unlike the other ResBaseList methods, so the converter sees only the
   * raw ResBaseList class when building the reply.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBaseList> fetchBaseList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResDiscount> fetchDiscount(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResLoginInfo> fetchLoginInfo(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ParkingOrderInfoModel> fetchParkingOrderAlt(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<UserModel> fetchUser(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<BaseInfoModel> fetchBaseInfo(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResPark> fetchParkNew(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResParkPrice> fetchParkPrice(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResPark> fetchParkEncoded(@QueryMap(encoded = true) TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<CheckPhoneEntity> fetchPhoneCheck(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<GetSecurityCodeModel> fetchSecurityCode(@QueryMap TreeMap<String, String> params);

  /**
   * Same result type as fetchRegistration, but here Retrofit encodes values while
   * fetchRegistration expects them already encoded. A value holding %20 goes out as %2520 here but
   * unchanged there.
   */
  @GET(ParkApiService.dataPath)
  Observable<RegiestEntity> fetchRegistrationAlt(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBasePlain(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<UserProtocolEntity> fetchUserProtocol(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseVersion(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<SelectCityEntity> fetchSelectCity(@QueryMap TreeMap<String, String> params);

  /**
   * Element type ParkConsuInfo comes from the generic return type, as for the other parameterised
   * ResBaseList methods.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBaseList<ParkConsuInfo>> fetchConsumeList(@QueryMap TreeMap<String, String> params);

  @GET(ParkApiService.dataPath)
  Observable<ScanDetailEntity> fetchScanDetail(@QueryMap TreeMap<String, String> params);

  /**
   * Last member of the encoded ResBase group, sending the same request as fetchBaseEncoded for any
   * map.
   */
  @GET(ParkApiService.dataPath)
  Observable<ResBase> fetchBaseEncoded2(@QueryMap(encoded = true) TreeMap<String, String> params);
}
