/*
 * Parses a semicolon-separated result string of key={value} pairs into the public fields
 * resultStatus, result and memo. The constructor splits the string into pieces and passes each
 * piece whose prefix matches a key to gatValue, which takes the text between "key={" and the last
 * closing brace. Keys that are missing leave their fields null.
 */
package com.lanlatro.epark.http.mode;

import android.text.TextUtils;

/**   
 * Description:     支付宝支付结果
 */

public class PayResultEntity {
  
  /**
   * 格式: resultStatus={9000};memo={};result={...}
   */
  
  public PayResultEntity(String rawResult) {
    
    // A null or empty input leaves all three fields null.
    if (TextUtils.isEmpty(rawResult)) {
      return;
    }
    
    // A semicolon inside a braced value would also split that value.
    String[] resultParams = rawResult.split(";");
    for (String resultParam : resultParams) {
      if (resultParam.startsWith("resultStatus")) {
        resultStatus = gatValue(resultParam, "resultStatus");
      }
      if (resultParam.startsWith("result")) {
        result = gatValue(resultParam, "result");
      }
      if (resultParam.startsWith("memo")) {
        memo = gatValue(resultParam, "memo");
      }
    }
  }
  
  public String resultStatus;
  public String result;
  public String memo;
  
  @Override
  public String toString() {
    return "PayResultEntity [resultStatus=" + resultStatus
        + ", result=" + result + ", memo=" + memo + "]";
  }
  
  /**
   * Example: content "memo={ok}" with key "memo" has prefix "memo={" at 0, so sIndex becomes 6 and
   * the last '}' is at 8, which returns "ok". lastIndexOf keeps any inner braces inside the value.
   */
  private String gatValue(String content, String key) {
    String prefix = key + "={";
    int sIndex = content.indexOf(prefix);
    sIndex = sIndex + prefix.length();
    int eIndex = content.lastIndexOf("}");
    
    // 下标不合法时返回空串，避免 substring 越界
    if (sIndex < 0 || eIndex > content.length() || eIndex - sIndex < 0) {
      return "";
    }
    return content.substring(sIndex, eIndex);
  }
}
