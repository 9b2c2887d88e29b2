/*
 * Builds a request signature. The parameters are sorted by name and the non-blank ones are joined
 * as name=value pairs, then the secret key is appended and the MD5 of the result is upper-cased.
 * The output therefore does not depend on the map's iteration order.
 */
package cn.dalberex.feparks.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SignUtil {

  /**
   * Whitespace-only strings count as blank, the same as null and "".
   */
  public static boolean isBlank(String value) {
    return (value == null || value.trim().equals(""));
  }

  // 参数按键名排序，拼接非空值为 key=value&...，末尾追加 key=密钥，取 MD5 并转大写
  public static String sign(Map<String, String> paramMap, String key) {
    List<KeyValue> paramList = new ArrayList<>();
    for (Map.Entry<String, String> entry : paramMap.entrySet()) {
      Object keyName = entry.getKey();
      Object v = entry.getValue();
      // Values are cast to String, and a null value is kept here and only dropped by the blank
      // check later.
      paramList.add(new KeyValue(keyName.toString(), (String) v));
    }
    // Keys are compared with String.compareTo, which orders by character code, so upper-case names
    // sort before lower-case ones.
    Collections.sort(paramList, new Comparator<KeyValue>() {
      public int compare(KeyValue a, KeyValue b) {
        return a.getKey().compareTo(b.getKey());
      }
    });


    String signValue = "";
    for (int i = 0; i < paramList.size(); i++) {
      // For {b="2", a="1", c=" "}, the string built is "a=1&b=2&" because c is blank; it then
      // becomes "a=1&b=2&key=K".
      if (!SignUtil.isBlank(paramList.get(i).getValue())) {
        signValue = signValue + paramList.get(i).getKey() + "=" + paramList.get(i).getValue() + "&";
      }
    }
    signValue = signValue + "key=" + key;
    System.out.println(HashUtils.md5("QrcodeType=0&PhoneNO=13000000000&TimeStamp=1561042505&MethodName=GetQrCode&key=YOUR_SIGN_KEY"));
    return HashUtils.md5(signValue).toUpperCase();
  }
}
