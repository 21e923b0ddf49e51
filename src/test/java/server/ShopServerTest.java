package server;

import static org.junit.Assert.assertEquals;

import com.api.AsyncHttpGet;
import com.api.RequestParameter;
import com.api.RequestResultCallback;
import com.config.SystemConfig;

import evbenor.com.app3012.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopServerTest {

	@Before
	public void setUp() throws Exception {
		Host.domain();
	}

	private JSONArray get(String url, String key, String... params) throws Exception {
		List<RequestParameter> list = new ArrayList<RequestParameter>();
		for (int i = 0; i < params.length; i += 2) {
			list.add(new RequestParameter(params[i], params[i + 1]));
		}
		final Object[] result = new Object[1];
		new AsyncHttpGet(null, url, list, new RequestResultCallback() {
			public void onSuccess(Object r) {
				result[0] = r;
			}

			public void onFail(Exception e) {
				result[0] = e;
			}
		}).run();
		return new JSONObject(String.valueOf(result[0])).getJSONArray(key);
	}

	private String names(JSONArray array, String key) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length(); i++) {
			sb.append(i > 0 ? "," : "").append(array.getJSONObject(i).getString(key));
		}
		return sb.toString();
	}

	@Test
	public void itemsOfACategoryComeTenToAPage() throws Exception {
		String url = SystemConfig.getInstance().HUANGYE_URL;
		JSONArray first = get(url, "news", "typeid", "31", "page", "1");
		JSONArray second = get(url, "news", "typeid", "31", "page", "2");
		assertEquals(10, first.length());
		assertEquals("上门理发,老人陪护", names(second, "title"));
		assertEquals("生活服务", second.getJSONObject(0).getString("typename"));
		assertEquals("0", second.getJSONObject(1).getString("pic"));
		assertEquals(0, get(url, "news", "typeid", "31", "page", "3").length());
		assertEquals(0, get(url, "news", "typeid", "abc", "page", "1").length());
	}

	@Test
	public void aCategoryAnswersItsChildrenOrItselfAlone() throws Exception {
		String url = SystemConfig.getInstance().LANMU_URL;
		assertEquals("31,32", names(get(url, "type", "typeid", "30"), "typeid"));
		assertEquals("31", names(get(url, "type", "typeid", "31"), "typeid"));
		assertEquals("1,10,20,30,40,50,60,70,2", names(get(url, "type", "typeid", null), "typeid"));
		assertEquals(0, get(url, "type", "typeid", "999").length());
	}
}
