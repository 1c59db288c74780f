package app.reward.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import com.android.reward.dao.AppUser;
import com.android.reward.dao.ExchangeRate;
import com.android.reward.net.BaseResponseModel;
import com.android.reward.util.ParamsBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {

    interface Request {
        Call<BaseResponseModel<String>> make(String sign, String key, String params);
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginThenQueryUserInfoGivesTheUserAndCoins() throws Exception {
        AppUser user = login("code-1", "800");
        assertEquals(0, user.getLoginState());

        BaseResponseModel<String> info = call((s, k, p) -> ApiProvider.getInstance().getService().queryUserInfo(s, k, p),
                new HashMap<>());
        AppUser synced = new Gson().fromJson(info.getData(), AppUser.class);
        assertEquals(user.getOpenId(), synced.getOpenId());
        assertEquals(user.getUserName(), synced.getUserName());
        assertEquals(800, synced.getUsableGoldNum());
    }

    @Test
    public void exchangeBeyondTheCoinsAnswers1004() throws Exception {
        login("code-2", "800");
        List<ExchangeRate> rates = new Gson().fromJson(call((s, k, p) -> ApiProvider.getInstance().getService()
                .queryRates(s, k, p), new HashMap<>()).getData(), new TypeToken<List<ExchangeRate>>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        params.put("productId", rates.get(0).getProductId());

        BaseResponseModel<String> answer = call((s, k, p) -> ApiProvider.getInstance().getService().exchange(s, k, p), params);
        assertEquals(1004, answer.getError_code());
        assertTrue(!"success".equals(answer.getReason()));
    }

    private AppUser login(String code, String coin) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("coin", coin);
        BaseResponseModel<String> answer = call((s, k, p) -> ApiProvider.getInstance().getApi().login(s, k, p), params);
        return new Gson().fromJson(answer.getData(), AppUser.class);
    }

    @SuppressWarnings("unchecked")
    private BaseResponseModel<String> call(Request request, Map<String, String> params) throws Exception {
        Pair<String, Pair<String, String>> parts = ParamsBuilder.buildParams(JsonEncoder.encode(params).toString());
        Object[] result = new Object[1];
        request.make(parts.first, parts.second.first, parts.second.second)
                .enqueue(new ApiCallback<BaseResponseModel<String>>() {
                    @Override
                    public void onSuccess(BaseResponseModel<String> data) {
                        result[0] = data;
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        result[0] = code + " " + message;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(result[0]), result[0] instanceof BaseResponseModel);
        return (BaseResponseModel<String>) result[0];
    }
}
