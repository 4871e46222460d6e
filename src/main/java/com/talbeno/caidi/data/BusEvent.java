/*
 * Event payload types, each built through a static create method. Many classes store one argument
 * under several public names at creation, so subscribers written against different names read the
 * same value. These are reference copies taken once: assigning one name afterward leaves the
 * others unchanged. Two parent and child pairs let code that handles the parent type also accept
 * the child event.
 */
package com.talbeno.caidi.data;

import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.data.model.User;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BusEvent {

    /**
     * Carries no data; create only returns a new instance.
     */
    public static class EmptyEvent {
        public static EmptyEvent create() {
            return new EmptyEvent();
        }
    }

    /** OrderDetail's name for FinishEvent: its subscribers get every FinishEvent. */
    public static class ClearEvent {
    }

    public static class FinishEvent extends ClearEvent {
        public static FinishEvent create() {
            return new FinishEvent();
        }
    }

    public static class PayResultEvent {
        /**
         * Both names refer to the one response object passed to create.
         */
        public BaseResp resp, response;

        public static PayResultEvent create(BaseResp resp) {
            PayResultEvent event = new PayResultEvent();
            event.resp = event.response = resp;
            return event;
        }
    }

    public static class PriceEvent {
        /**
         * Stored as given; create accepts null.
         */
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
        /**
         * orderNum fills both orderNum and serialNumber, flag fills flag and changed, and
         * orderInfo fills orderInfo and order.
         */
        public String orderNum, serialNumber;
        public OrderInfo orderInfo, order;
        /**
         * Boxed, so a null flag stays null and unboxing it throws.
         */
        public Boolean flag, changed;

        public static OrderEvent create(String orderNum, Boolean flag, OrderInfo orderInfo) {
            OrderEvent event = new OrderEvent();
            event.orderNum = event.serialNumber = orderNum;
            event.flag = event.changed = flag;
            event.orderInfo = event.order = orderInfo;
            return event;
        }
    }

    /** OrderDetail's name for OrderEvent: it posts an OrderEvent. */
    public static class OrderStateEvent extends OrderEvent {
        /**
         * This static create hides OrderEvent.create with the same signature and returns an object
         * whose class is OrderEvent, not this subclass.
         */
        public static OrderEvent create(String orderNum, Boolean flag, OrderInfo orderInfo) {
            return OrderEvent.create(orderNum, flag, orderInfo);
        }
    }

    public static class CartEvent {
        /**
         * All three names refer to the one CartInfo passed to create.
         */
        public CartInfo cartInfo, summary, cart;

        public static CartEvent create(CartInfo cartInfo) {
            CartEvent event = new CartEvent();
            event.cartInfo = event.summary = event.cart = cartInfo;
            return event;
        }
    }

    public static class CategoryEvent {
        public ProductCategory category;
        /**
         * refresh mirrors flag; both may be null.
         */
        public Boolean flag, refresh;

        public static CategoryEvent create(ProductCategory category, Boolean flag) {
            CategoryEvent event = new CategoryEvent();
            event.category = category;
            event.flag = event.refresh = flag;
            return event;
        }
    }

    public static class LocationEvent {
        /**
         * subtotal holds the latitude and total holds the longitude, so create(31.2f, 121.5f)
         * gives latitude and subtotal 31.2, and longitude and total 121.5.
         */
        public float latitude, subtotal;
        public float longitude, total;

        public static LocationEvent create(float latitude, float longitude) {
            LocationEvent event = new LocationEvent();
            event.latitude = event.subtotal = latitude;
            event.longitude = event.total = longitude;
            return event;
        }
    }

    /** OrderDetail's name for ReloadEvent: its subscribers get every ReloadEvent. */
    public static class RetryEvent {
    }

    public static class ReloadEvent extends RetryEvent {
        public static ReloadEvent create() {
            return new ReloadEvent();
        }
    }

    public static class IntEvent {
        /**
         * count mirrors value and may be null.
         */
        public Integer value, count;

        public static IntEvent create(Integer value) {
            IntEvent event = new IntEvent();
            event.value = event.count = value;
            return event;
        }
    }

    public static class IdPairEvent {
        /**
         * id and categoryId copy firstId and count copies secondId, so create(5L, 9L) gives
         * firstId, id and categoryId 5, and secondId and count 9.
         */
        public Long firstId, id, categoryId;
        public Long secondId, count;

        public static IdPairEvent create(Long firstId, Long secondId) {
            IdPairEvent event = new IdPairEvent();
            event.firstId = event.id = event.categoryId = firstId;
            event.secondId = event.count = secondId;
            return event;
        }
    }

    public static class RefreshEvent {
        public static RefreshEvent create() {
            return new RefreshEvent();
        }
    }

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
         * The field initializer gives a new event one empty list shared by both names; create
         * replaces both with the caller's list, which may be null.
         */
        public List<ProductAdapterEntity> products = new ArrayList<>(), entities = products;
        public ActionType actionType;

        /**
         * Boxed flags, so null is possible and unboxing it throws. flag1 (read under the screens'
         * names checked, syncService, fullUpdate, isAdd, isAll): rebind rows in full; flag2 (isLast):
         * add rows the list lacks; flag3 (notifyChange): the cart list is to reload.
         */
        public Boolean flag1, checked, syncService, fullUpdate, isAdd, isAll;
        public Boolean flag2, isLast;
        public Boolean flag3, notifyChange;

        public static ProductListEvent create(List<ProductAdapterEntity> products,
                                              ActionType actionType,
                                              Boolean flag1,
                                              Boolean flag2,
                                              Boolean flag3) {
            ProductListEvent event = new ProductListEvent();
            // The caller's list is stored, not copied, so later changes to it show through the
            // event.
            event.products = event.entities = products;
            event.actionType = actionType;
            // All six flag1 names receive the same Boolean.
            event.flag1 = event.checked = event.syncService = event.fullUpdate = event.isAdd = event.isAll = flag1;
            event.flag2 = event.isLast = flag2;
            event.flag3 = event.notifyChange = flag3;
            return event;
        }
    }
}
