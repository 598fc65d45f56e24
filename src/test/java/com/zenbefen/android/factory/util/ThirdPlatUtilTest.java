/*
 * Robolectric tests of third-party login binding for QQ, Weibo and WeChat. Each test starts a flow
 * on ThirdPlatUtil and feeds it the platform's activity result or code. It then waits until the
 * callback fills the fields and checks those values and the web requests the local HTTPS server
 * recorded. The server answers each request path from the answers map and gives 404 otherwise, and
 * asked records every host, path and query in order. Both are cleared in setUp. The server and its
 * TLS context are created once, in the first setUp, and stopped after the class.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenbefen.android.factory.ShadowWXAPIFactory;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The platforms' web APIs are answered by a server on this machine: the test JVM's hosts file
 * points their host names at 127.0.0.1 and it trusts the server's certificate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWXAPIFactory.class)
public class ThirdPlatUtilTest {
    private static HttpsServer server;
    private static SSLContext ssl;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Concurrent collections are used because the server's handler runs on the server's own thread
     * while the test thread reads them.
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    private Activity activity;
    private ThirdPlatUtil util;
    /**
     * Filled by the callback; a non-null thirdBean is the signal await waits for.
     */
    private String nickname, headurl, type, openid;
    private ThirdBean thirdBean;
    private UserBean userBean;

    /** Started inside the first test, once Robolectric has put its TLS provider in place. */
    private static void startServer() throws Exception {
        char[] password = "changeit".toCharArray();
        // One PKCS12 store serves both as the server's key and as the trust set, so clients using
        // this context trust the server's own certificate.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream("target/test-keystore.p12"), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String path = exchange.getRequestURI().getPath();
                // Records the Host header, path and query, for example
                // graph.qq.com/oauth2.0/me?access_token=qq-token&unionid=1.
                asked.add(exchange.getRequestHeaders().getFirst("Host") + path + "?" + exchange.getRequestURI().getQuery());
                String answer = answers.get(path);
                byte[] body = (answer == null ? "not found" : answer).getBytes("UTF-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server; the static fields let later tests reuse it.
        if (server == null) {
            startServer();
        }
        // Set for each test: the Weibo SDK puts its own default in place.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        // Test ids and keys that later show up in request urls, for example
        // appid=wx-app&secret=wx-secret.
        ThirdPlatVariable.WEIXIN_APP_ID = "wx-app";
        ThirdPlatVariable.WEIXIN_SECRET = "wx-secret";
        ThirdPlatVariable.SINA_SUNSUMER_KEY = "sina-key";
        ThirdPlatVariable.SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        ThirdPlatVariable.TENCENT_ZONE_APP_ID = "qq-app";
        answers.clear();
        asked.clear();
        ShadowWXAPIFactory.sent.clear();
        // Robolectric's clock starts near 0: move it past the 500 ms in which a first call counts
        // as a repeat of the call at -1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = Robolectric.setupActivity(Activity.class);
        // The callback records every field. The UserBean variant also keeps its bean and then
        // passes "user" as the platform.
        util = ThirdPlatUtil.getInstance(activity, new ThirdPlatUtil.IThirdPlat() {
            @Override
            public void callBack(String nickName, String headUrl, String plat, String openId, ThirdBean bean) {
                nickname = nickName;
                headurl = headUrl;
                type = plat;
                openid = openId;
                thirdBean = bean;
            }

            @Override
            public void callBack(String nickName, String headUrl, UserBean bean, String openId, ThirdBean third) {
                userBean = bean;
                callBack(nickName, headUrl, "user", openId, third);
            }
        });
    }

    @After
    public void tearDown() {
        // Releases the util built in setUp so the next test starts over.
        util.destory();
    }

    /** Waits, running the main thread, until the listener has been called or the toast shown. */
    private void await(boolean forToast) throws InterruptedException {
        // At most 100 rounds of idling the main looper and sleeping 50 ms, about 5 s, because the
        // answers come from the server thread. It stops early once the toast or thirdBean is set,
        // and on timeout it simply returns and leaves the checks to fail.
        for (int i = 0; i < 100 && (forToast ? ShadowToast.getTextOfLatestToast() == null : thirdBean == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void qqAnswers(String body) throws InterruptedException {
        // A null body leaves /oauth2.0/me unanswered, so that lookup gets a 404.
        if (body != null) {
            answers.put("/oauth2.0/me", body);
        }
        util.getQQData(activity);
        // Delivers a successful QQ login result carrying a token, an openid, an expiry in seconds,
        // a nickname and an avatar.
        util.onActivityResultAction(activity, 11101, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "qq-token").putExtra("openid", "qq-open").putExtra("expires_in", "7776000")
                .putExtra("nickname", "QQ User").putExtra("figureurl_qq_2", "https://q.example/a.png"));
        await(false);
    }

    @Test
    public void qqBindsWithTheUnionidOfACallbackBody() throws Exception {
        qqAnswers("callback( {\"client_id\":\"qq-app\",\"openid\":\"qq-open\",\"unionid\":\"qq-union\"} );");
        // The unionid lookup must be the first request, carrying the token and unionid=1. The
        // unionid is then read from the JSON inside the callback( ... ) wrapper.
        assertEquals("graph.qq.com/oauth2.0/me?access_token=qq-token&unionid=1", asked.get(0));
        assertEquals("QQ User", nickname);
        assertEquals("https://q.example/a.png", headurl);
        assertEquals("qq", type);
        assertEquals("qq-open", openid);
        assertEquals("qq-token", thirdBean.getAccess_token());
        assertEquals("7776000", thirdBean.getExpires_in());
        assertEquals("qq-union", thirdBean.getUnionid());
        // QQ answers through the platform-string callback, so userBean stays null.
        assertNull(userBean);
    }

    @Test
    public void qqBindsWithAnEmptyUnionidWhenTheLookupFails() throws Exception {
        qqAnswers(null);
        assertEquals("qq-open", openid);
        // A failed lookup still binds, with an empty unionid rather than null.
        assertEquals("", thirdBean.getUnionid());
    }

    @Test
    public void weiboBindsHandsTheUserBeanAndUnbinds() throws Exception {
        answers.put("/2/users/show.json", "{\"screen_name\":\"Weibo User\",\"avatar_large\":\"https://w.example/a.png\"}");
        UserBean user = new UserBean();
        // With a UserBean set, the result comes through the UserBean callback with that same
        // instance.
        util.setUserBean(user);
        util.getSinaData(activity);
        // Waits until the Weibo SDK has started its authorization activity before the result is
        // fed in.
        for (int i = 0; i < 100 && shadowOf(activity).getNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        util.onActivityResultAction(activity, 32973, Activity.RESULT_OK, new Intent().putExtra("access_token", "wb-token")
                .putExtra("uid", "1234").putExtra("expires_in", "3600").putExtra("refresh_token", "wb-refresh"));
        await(false);
        assertTrue(asked.toString(), asked.contains("api.weibo.com/2/users/show.json?uid=1234&access_token=wb-token"));
        assertEquals("Weibo User", nickname);
        assertEquals("https://w.example/a.png", headurl);
        assertSame(user, userBean);
        assertEquals("1234", openid);
        assertEquals("wb-refresh", thirdBean.getRefresh_token());
        // expires_in of 3600 seconds is expected back as 3600000, that is, times 1000.
        assertEquals("3600000", thirdBean.getExpires_in());
        // The Weibo SDK's preferences file holds the token after binding, and unBindSina is
        // expected to remove it.
        String store = "com_weibo_sdk_android";
        assertEquals("wb-token", activity.getSharedPreferences(store, Context.MODE_PRIVATE).getString("access_token", null));
        util.unBindSina(activity);
        assertNull(activity.getSharedPreferences(store, Context.MODE_PRIVATE).getString("access_token", null));
        // A cancelled result with no intent is expected to show the cancel toast.
        util.onActivityResultAction(activity, 32973, Activity.RESULT_CANCELED, null);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weixinBindsOnceForARepeatedCode() throws Exception {
        // A token exchange followed by a user-info call; these two are the only requests expected.
        answers.put("/sns/oauth2/access_token", "{\"access_token\":\"wx-token\",\"expires_in\":7200,"
                + "\"refresh_token\":\"wx-refresh\",\"openid\":\"wx-open\",\"unionid\":\"wx-union\"}");
        answers.put("/sns/userinfo", "{\"nickname\":\"WeChat User\",\"headimgurl\":\"https://x.example/a.png\"}");
        util.bindOfWeixin(activity);
        // Binding first sends a WeChat auth request with the snsapi_userinfo scope through the
        // shadow.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) ShadowWXAPIFactory.sent.get(0)).scope);
        util.getCode("wx-code");
        // The same code twice must lead to a single exchange, so asked ends with two requests
        // rather than four.
        util.getCode("wx-code");
        await(false);
        assertEquals(2, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("api.weixin.qq.com/sns/oauth2/access_token?appid=wx-app&secret=wx-secret&code=wx-code"));
        assertEquals("WeChat User", nickname);
        assertEquals("https://x.example/a.png", headurl);
        assertEquals("weixin", type);
        assertEquals("wx-open", openid);
        // The JSON number 7200 is expected back as the string "7200".
        assertEquals("7200", thirdBean.getExpires_in());
        assertEquals("wx-union", thirdBean.getUnionid());
    }

    @Test
    public void weixinErrcodeShowsItsMessage() throws Exception {
        // An errcode body ends the flow at the first request. Its errmsg is shown with "!"
        // appended and the callback never runs.
        answers.put("/sns/oauth2/access_token", "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
        // getCode works without a prior bindOfWeixin and still makes the token exchange.
        util.getCode("bad-code");
        await(true);
        assertEquals("invalid code!", ShadowToast.getTextOfLatestToast());
        assertNull(thirdBean);
    }
}
