/*
 * Holds backend endpoint addresses for key redemption and for creating and checking payment orders
 * through two payment channels, plus a fixed platform identifier string.
 */
package com.garvito.utils.constants;

public class APIList {
    public static final String CONVERT_URL = "https://www.game-backend.example/src/cdKey/fetchServerCDkey.php";

    public static final String WX_PAY_URL = "https://www.game-backend.example/src/wechatpay/fetchServerWechatPay.php";
    public static final String WX_PAY_CHECK_URL = "https://www.game-backend.example/src/wechatpay/checkOrderWechatPay.php";

    public static final String ALIPAY_URL = "https://www.game-backend.example/src/alipay/fetchServiceAlipay.php";
    public static final String ALIPAY_CHECK_URL = "https://www.game-backend.example/src/alipay/checkOrderAlipay.php";

    public static final String OS = "android";
}
