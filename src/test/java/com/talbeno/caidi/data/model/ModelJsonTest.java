/*
 * Reads and writes the app's data models as JSON through one Gson that registers the AutoValue
 * Gson adapter factory, so each model class goes through its generated adapter. The tests cover
 * server field names in both directions, a missing required field, models inside plain maps, the
 * generic paging wrapper, the short keys of the city tree, enums and nested models. Several of
 * them also write a model back out and read it again to check that the result equals the original.
 */
package com.talbeno.caidi.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ryanharter.auto.value.gson.AutoValueGsonTypeAdapterFactory;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The models' JSON as the server speaks it, through a Gson built the way AppRpcApi and MainRpcApi
 * build theirs.
 */
public class ModelJsonTest {

    /**
     * A field initializer: JUnit builds a new instance for each test method, so each test gets its
     * own Gson.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new AutoValueGsonTypeAdapterFactory())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

    /**
     * unknownKey has no model field and must be skipped by the reader, and description is an
     * explicit null.
     */
    private static final String PRODUCT = "{\"productId\":101,\"productName\":\"上海青\",\"categoryId\":11,"
            + "\"baseUnit\":\"斤\",\"unit\":\"箱\",\"oldUnitPrice\":2.5,\"newUnitPrice\":2.2,"
            + "\"oldTotalPrice\":25.0,\"newTotalPrice\":22.0,\"saleable\":true,\"pictureUrls\":[\"a.png\",\"b.png\"],"
            + "\"description\":null,\"unknownKey\":{\"x\":1}}";

    private JsonObject tree(Object value) {
        // Serializes and then reparses into a tree, so a test can inspect exactly which keys were
        // written.
        return new JsonParser().parse(gson.toJson(value)).getAsJsonObject();
    }

    @Test
    public void productIsReadFromTheServersFieldNamesAndWrittenBackUnderThem() {
        // The TypeToken keeps the element type that erasure would lose, so the array elements are
        // read as Product and not as maps.
        List<Product> products = gson.fromJson("[" + PRODUCT + "]", new TypeToken<List<Product>>() {}.getType());
        Product p = products.get(0);
        assertEquals(Long.valueOf(101), p.productId());
        assertEquals("箱", p.unit());
        assertEquals(new BigDecimal("2.2"), p.newUnitPrice());
        // BigDecimal.equals also compares scale, so this passes because 25.0 keeps its one decimal
        // place from the JSON text; 25 or 25.00 would not be equal.
        assertEquals(new BigDecimal("25.0"), p.oldTotalPrice());
        assertEquals(Long.valueOf(11), p.categoryId());
        assertTrue(p.saleable());
        assertEquals(Arrays.asList("a.png", "b.png"), p.pictureUrls());
        assertNull(p.description());

        JsonObject json = tree(p);
        assertEquals(101, json.get("productId").getAsLong());
        assertEquals("2.2", json.get("newUnitPrice").getAsString());
        // Gson leaves out null fields when writing unless serializeNulls is set, and this builder
        // does not set it, so the null description writes no key.
        assertFalse(json.has("description"));
        assertEquals(p, gson.fromJson(json, Product.class));
    }

    @Test
    public void aMissingRequiredFieldFailsTheRead() {
        try {
            gson.fromJson(PRODUCT.replace("\"productId\":101,", ""), Product.class);
            fail();
        } catch (NullPointerException expected) {
            // The generated constructor rejects a null required property with a
            // NullPointerException whose message is Null followed by the property name.
            assertEquals("Null productId", expected.getMessage());
        }
    }

    @Test
    public void requestValuesAreWrittenUnderTheServersNames() {
        // DataRepository puts the models into plain maps; Gson sees their runtime classes.
        Map<String, Object> params = new HashMap<>();
        // The create arguments are not in key order: traced through the assertions below, they are
        // city, district, latitude, longitude, province, street.
        params.put("location", Location.create("杭州市", "西湖区", "30.27", "120.15", "浙江省", "文三路1号"));
        // The empty string is a value and is written as one, while the null third argument
        // (phoneNum2, by the check below) is left out like description above.
        params.put("contact", Contact.create("张三", "", null));
        JsonObject json = tree(params);

        JsonObject location = json.getAsJsonObject("location");
        assertEquals("浙江省", location.get("province").getAsString());
        assertEquals("杭州市", location.get("city").getAsString());
        assertEquals("西湖区", location.get("district").getAsString());
        assertEquals("文三路1号", location.get("street").getAsString());
        assertEquals("30.27", location.get("latitude").getAsString());
        assertEquals("120.15", location.get("longitude").getAsString());

        JsonObject contact = json.getAsJsonObject("contact");
        assertEquals("张三", contact.get("contactName").getAsString());
        assertEquals("", contact.get("phoneNum1").getAsString());
        assertFalse(contact.has("phoneNum2"));
    }

    @Test
    public void pageResultCarriesThePagingFieldsAndItsRows() {
        // PageResult is generic, so the TypeToken is what turns the rows under data into
        // WalletTradeInfo values.
        PageResult<WalletTradeInfo> page = gson.fromJson("{\"start\":10,\"length\":10,\"recordsTotal\":23,\"data\":["
                        + "{\"tradeAction\":\"OUT\",\"chargeType\":\"CAIDI_PAY\",\"tradeAmount\":12.5,"
                        + "\"tradeTime\":\"2026-01-02 10:00:00\",\"orderNumber\":\"S1\"}]}",
                new TypeToken<PageResult<WalletTradeInfo>>() {}.getType());
        assertEquals(10, page.getStart());
        assertEquals(10, page.getLength());
        assertEquals(23, page.getRecordsTotal());
        WalletTradeInfo trade = page.getData().get(0);
        // assertSame holds because enum constants are single instances and the reader matched the
        // string by the constant's name.
        assertSame(TradeType.OUT, trade.tradeAction());
        assertSame(PayType.CAIDI_PAY, trade.chargeType());
        assertEquals(new BigDecimal("12.5"), trade.tradeAmount());
        // This JSON has no tradeNumber key, so the property reads as null, where a missing
        // productId made the read fail.
        assertNull(trade.tradeNumber());

        JsonObject json = tree(page);
        assertEquals(23, json.get("recordsTotal").getAsInt());
        assertEquals("OUT", json.getAsJsonArray("data").get(0).getAsJsonObject().get("tradeAction").getAsString());
    }

    @Test
    public void cityUsesTheShortKeysNUS() {
        List<City> cities = gson.fromJson("[{\"n\":\"浙江省\",\"u\":\"330000\",\"s\":[{\"n\":\"杭州市\",\"u\":\"330100\","
                + "\"s\":[{\"n\":\"西湖区\",\"u\":\"127.0.0.1:8080\"}]}]}]", new TypeToken<List<City>>() {}.getType());
        // Walks from province to city to district: subCities() on the province and s() on the city
        // both return the child list.
        City district = cities.get(0).subCities().get(0).s().get(0);
        assertEquals("西湖区", district.n());
        assertEquals("西湖区", district.name());
        assertEquals("127.0.0.1:8080", district.cityCode());
        // A leaf has no s key, so its child list is null, not empty.
        assertNull(district.subCities());

        JsonObject json = tree(cities.get(0));
        assertEquals("浙江省", json.get("n").getAsString());
        assertEquals("330000", json.get("u").getAsString());
        assertEquals("杭州市", json.getAsJsonArray("s").get(0).getAsJsonObject().get("n").getAsString());
        assertEquals(cities.get(0), gson.fromJson(json, City.class));
    }

    @Test
    public void enumsAndNestedModelsAreReadByName() {
        BannerInfo banner = gson.fromJson("{\"actionId\":3,\"pictureUrl\":\"b.png\",\"actionType\":\"PRODUCT\"}",
                BannerInfo.class);
        assertSame(BannerType.PRODUCT, banner.actionType());
        // The tree's toString keeps the quotes, which shows the enum is written as a JSON string
        // of its name and not as an ordinal.
        assertEquals("\"PRODUCT\"", tree(banner).get("actionType").toString());

        // Activity keeps its chain by hand; the factory routes it all the same.
        Activity activity = gson.fromJson("{\"activityId\":\"A1\",\"activityName\":\"满百减十\",\"pictureUrl\":\"a.png\","
                + "\"status\":\"STARTED\",\"startTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2027-12-31 23:59:59\","
                + "\"activityUrl\":\"http://h/a.html\"}", Activity.class);
        assertSame(ActivityStatus.STARTED, activity.status());
        assertEquals("A1", activity.activityId());

        // balance is the JSON integer 500. Read as BigDecimal it has scale 0, so it equals new
        // BigDecimal("500") but would not equal 500.0.
        LoginInfo login = gson.fromJson("{\"token\":\"t1\",\"customer\":{\"customerId\":7,\"balance\":500,"
                + "\"contact\":{\"phoneNum1\":\"13800000000\"},"
                + "\"location\":{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\"}}}", LoginInfo.class);
        assertEquals("t1", login.token());
        assertEquals(Long.valueOf(7), login.customer().customerId());
        assertEquals("13800000000", login.customer().contact().phoneNum1());
        assertEquals("西湖区", login.customer().location().district());
        assertEquals(new BigDecimal("500"), login.customer().balance());
    }
}
