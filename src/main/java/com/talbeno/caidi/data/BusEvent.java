package com.talbeno.caidi.data;

import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.data.model.User;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Payload types posted on the app's event bus. Each has a static create factory; fields are public
 * and mutable after posting.
 */
public class BusEvent {

    /**
     * Marker event with no payload; receivers react only to its type.
     */
    public static class EmptyEvent {
        public static EmptyEvent create() {
            return new EmptyEvent();
        }
    }

    public static class FinishEvent {
        public static FinishEvent create() {
            return new FinishEvent();
        }
    }

    public static class PayResultEvent {
        public BaseResp resp;

        public static PayResultEvent create(BaseResp resp) {
            PayResultEvent event = new PayResultEvent();
            event.resp = resp;
            return event;
        }
    }

    public static class PriceEvent {
        public BigDecimal price;

        public static PriceEvent create(BigDecimal price) {
            PriceEvent event = new PriceEvent();
            event.price = price;
            return event;
        }
    }

    public static class UserEvent {
        public User user;

        public static UserEvent create(User user) {
            UserEvent event = new UserEvent();
            event.user = user;
            return event;
        }
    }

    public static class OrderEvent {
        public String orderNum;
        public OrderInfo orderInfo;
        /**
         * Boxed, so create may store null; unboxing it to boolean would then throw
         * NullPointerException.
         */
        public Boolean flag;

        public static OrderEvent create(String orderNum, Boolean flag, OrderInfo orderInfo) {
            OrderEvent event = new OrderEvent();
            event.orderNum = orderNum;
            event.flag = flag;
            event.orderInfo = orderInfo;
            return event;
        }
    }

    public static class CartEvent {
        public CartInfo cartInfo;

        public static CartEvent create(CartInfo cartInfo) {
            CartEvent event = new CartEvent();
            event.cartInfo = cartInfo;
            return event;
        }
    }

    public static class CategoryEvent {
        public ProductCategory category;
        public Boolean flag;

        public static CategoryEvent create(ProductCategory category, Boolean flag) {
            CategoryEvent event = new CategoryEvent();
            event.category = category;
            event.flag = flag;
            return event;
        }
    }

    public static class LocationEvent {
        /**
         * Stored as float, which keeps about seven significant digits: 116.397128 is held as
         * roughly 116.39713.
         */
        public float latitude;
        public float longitude;

        public static LocationEvent create(float latitude, float longitude) {
            LocationEvent event = new LocationEvent();
            event.latitude = latitude;
            event.longitude = longitude;
            return event;
        }
    }

    public static class ReloadEvent {
        public static ReloadEvent create() {
            return new ReloadEvent();
        }
    }

    public static class IntEvent {
        public Integer value;

        public static IntEvent create(Integer value) {
            IntEvent event = new IntEvent();
            event.value = value;
            return event;
        }
    }

    public static class IdPairEvent {
        /**
         * Boxed Long, so either id may be null.
         */
        public Long firstId;
        public Long secondId;

        public static IdPairEvent create(Long firstId, Long secondId) {
            IdPairEvent event = new IdPairEvent();
            event.firstId = firstId;
            event.secondId = secondId;
            return event;
        }
    }

    public static class RefreshEvent {
        public static RefreshEvent create() {
            return new RefreshEvent();
        }
    }

    /**
     * Tells receivers of a ProductListEvent which product list the data belongs to.
     */
    public enum ActionType {
        ALL,
        CART_PRODUCT,
        HOME_PRODUCT,
        CATEGORY_PRODUCT,
        SEARCH_PRODUCT,
        NEW_PRODUCT,
        COMMON_PRODUCT,
        FAV_PRODUCT,
        DETAIL_PRODUCT
    }

    public static class ProductListEvent {
        /**
         * The default empty list is replaced by whatever create receives, null included.
         */
        public List<ProductAdapterEntity> products = new ArrayList<>();
        public ActionType actionType;

        /**
         * Boxed flags, so null is possible and unboxing it throws.
         */
        public Boolean flag1;
        public Boolean flag2;
        public Boolean flag3;

        public static ProductListEvent create(List<ProductAdapterEntity> products,
                                              ActionType actionType,
                                              Boolean flag1,
                                              Boolean flag2,
                                              Boolean flag3) {
            ProductListEvent event = new ProductListEvent();
            event.products = products;
            event.actionType = actionType;
            event.flag1 = flag1;
            event.flag2 = flag2;
            event.flag3 = flag3;
            return event;
        }
    }
}
