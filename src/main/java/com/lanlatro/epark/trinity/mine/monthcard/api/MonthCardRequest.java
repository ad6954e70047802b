/*
 * Builds signed MonthCard service requests for the apply and renew screen: getChargeInfo quotes a
 * card's price, count and period, and addMonthCard creates a card and returns its result. Each
 * method starts from the standard version parameters, adds its own keys, and sends the map
 * returned by signParams through apiService. MonthCardApplyPresenter calls both; the detail screen
 * fetches the quote first, and the add call reuses the count from that quote.
 */
package com.lanlatro.epark.trinity.mine.monthcard.api;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.util.TreeMap;

import rx.Observable;

public class MonthCardRequest extends BaseModel {
    public Observable<ResMonthCardInfo> queryChargeInfo(@NonNull String typeId,
                                                         @Nullable String monthCardId, @IntRange(from = 1) int number) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getChargeInfo");
        params.put("service", "MonthCard");
        params.put("typeid", typeId);
        // cardid is sent only for an existing card; a null id means a new card, so the key is left
        // out rather than sent as null.
        if (monthCardId != null) {
            params.put("cardid", monthCardId);
        }
        // The IntRange annotation only guides lint and nothing here enforces it; the count goes
        // out as its decimal string, e.g. 3 becomes "3".
        params.put("num", String.valueOf(number));
        params = RequestParams.signParams(params);
        return apiService.fetchMonthCardInfo(params);
    }

    public Observable<ResCardApplyResult> addMonthCard(String carNumber, String cardTypeId, String sectionId,
                                                        @IntRange(from = 1) int cardNum) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "addMonthCard");
        params.put("service", "MonthCard");
        params.put("carnumber", carNumber);
        params.put("cardtypeid", cardTypeId);
        params.put("cardnum",String.valueOf(cardNum));
        params.put("sectionid", sectionId);
        // The map returned by signParams, not the unsigned one, is what reaches apiService, so
        // every key must be put before this call.
        params = RequestParams.signParams(params);
        return apiService.fetchCardApplyResult(params);
    }
}
