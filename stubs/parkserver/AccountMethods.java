/*
 * Part of the parking server stand-in (see ParkServer): accounts. Phone check, SMS codes,
 * registration, log-in with the session (u, t, v, ts), password reset and nickname.
 */
package parkserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountMethods {

    /** regstatus of checkPhoneNum: 0 not registered, 2 registered. */
    static final int NOT_REGISTERED = 0;
    static final int REGISTERED = 2;

    private AccountMethods() {
    }

    static void register(ParkServer server) {
        server.register("checkPhoneNum", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean registered = call.store.user(phone(call)) != null;
            answer.put("regstatus", registered ? REGISTERED : NOT_REGISTERED);
            // The register screen shows this message when the number is taken.
            answer.put("message", registered ? "该手机号已注册" : "该手机号未注册");
            return answer;
        });
        server.register("getSecurityCode", call -> {
            Store.SecurityCode code = call.store.issueCode(phone(call), call.get("businesstype"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("securitycodeid", code.id);
            return answer;
        });
        server.register("compareCode", call -> {
            checkCode(call);
            return null;
        });
        server.register("registerMeb", call -> {
            Store.User user = call.store.addUser(call.need("userPhoneNum"), call.need("userPwd"));
            if (user == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该手机号已注册");
            }
            // The registration's promotion comes back as actresult, for the app's result prompt.
            Map<String, Object> act = ContentMethods.promotion(call,
                    call.store.area(ContentMethods.Content.class).promotions.get(0));
            act.put("isshowresult", "1");
            return Answers.of("message", "注册成功", "actresult", act);
        });
        server.register("appLogin", call -> {
            Store.User user = call.store.user(call.need("userPhoneNum"));
            if (user == null || !call.store.checkPassword(user, call.need("userPwd"))) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "手机号或密码错误");
            }
            call.store.openSession(user);
            return session(user);
        });
        server.register("resetPwd", call -> {
            Store.User user = call.store.user(call.need("userPhoneNum"));
            if (user == null) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "该手机号未注册");
            }
            String old = call.get("oldPassWord");
            // A signed-in change gives the old password; a reset after an SMS check gives none.
            if (!old.isEmpty() && !call.store.checkPassword(user, old)) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "原密码错误");
            }
            if (old.isEmpty() && !call.store.useCheckedCode(user.phone, "3")) {
                throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "请先验证短信验证码");
            }
            call.store.setPassword(user, call.need("newPassWord"));
            // A reset ends the sessions; the signed-in change keeps the user logged in.
            if (old.isEmpty()) {
                user.token = null;
            }
            return null;
        });
        server.register("modifyNickName", call -> {
            Store.User user = call.member();
            user.nickname = call.need("nickname");
            return null;
        });
    }

    static Map<String, Object> session(Store.User user) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("u", user.id);
        answer.put("t", user.token);
        answer.put("v", user.v);
        answer.put("ts", user.ts);
        // ResLoginInfo reads the phone as "tel" and the nickname; LoginActivity saves both.
        answer.put("tel", user.phone);
        answer.put("nickname", user.nickname);
        return answer;
    }

    private static String phone(ParkServer.Call call) throws ParkServer.Failure {
        String phone = call.query.containsKey("phonenum") ? call.need("phonenum") : call.need("userPhoneNum");
        // The forgotten-password screen formats the number before it asks for a code.
        phone = phone.replaceAll("[\\s-]", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ParkServer.Failure(ParkServer.CODE_BAD_PARAM, "手机号格式不正确");
        }
        return phone;
    }

    private static void checkCode(ParkServer.Call call) throws ParkServer.Failure {
        Store.SecurityCode code = call.store.code(call.need("securitycodeid"));
        if (code == null || !code.code.equals(call.need("securitycode"))
                || !code.businessType.equals(call.get("businesstype")) || !code.phone.equals(phone(call))) {
            throw new ParkServer.Failure(ParkServer.CODE_REFUSED, "验证码错误");
        }
        code.checked = true;
    }
}
