/*
 * Acts as the single data gateway for the shopping app, combining the city-level remote API, a
 * per-city main RPC service, a local database store, the preference store and an event bus. Most
 * calls read the customer id, franchisee id and token from preferences when they are called, then
 * obtain the per-city service through currentService and chain the remote call with RxJava 1
 * operators. Login and profile refresh write those preference values and the cached user, so later
 * calls depend on them having run first. Cart, favorites and product lists are kept in the local
 * store and refreshed by re-fetching products by id.
 */
package com.talbeno.caidi.data;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alipay.sdk.app.PayTask;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent.ActionType;
import com.talbeno.caidi.data.db.LocalDataStore;
import com.talbeno.caidi.data.db.PreferenceStore;
import com.talbeno.caidi.data.rpc.AppRpcApi;
import com.talbeno.caidi.data.rpc.MainRpcApi;
import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.data.model.ActivityInfo;
import com.talbeno.caidi.data.model.BannerInfo;
import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.City;
import com.talbeno.caidi.data.model.Contact;
import com.talbeno.caidi.data.model.HomeInfo;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.LoginInfo;
import com.talbeno.caidi.data.model.Message;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.data.model.PageResult;
import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.data.model.PayAndActivityInfo;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.PayType;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.data.model.Version;
import com.talbeno.caidi.data.model.WalletPayInfo;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.data.model.WeiXinInfo;
import com.talbeno.caidi.util.PayResult;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.CheckUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.Func4;

@Singleton
public class DataRepository {

    /**
     * City-level API used before any per-city server is known: opened cities, city-to-server
     * lookup, app version and logo upload.
     */
    private final AppRpcApi remoteSource;

    /**
     * Key-value preferences holding the session: server address, token, mobile number, user and
     * franchisee ids, ship address, service phone, push id, message count and the tag-bound flag.
     */
    private final PreferenceStore prefs;
    /**
     * Local database store that owns the cached user, the product, cart and favorites rows and the
     * saved search keywords.
     */
    private final LocalDataStore localStore;
    /**
     * Event bus used only to broadcast the unread message count from setMessageCount.
     */
    private final RxBus eventBus;

    /**
     * Cached per-city RPC client, rebuilt by resolveRpc whenever the address changes and cleared
     * by logout; it is the first source currentService checks.
     */
    private MainRpcApi rpcService;

    /**
     * All four collaborators are injected; the per-city client is not, because its address is only
     * known at run time.
     */
    @Inject
    public DataRepository(AppRpcApi remoteSource, PreferenceStore prefs,
                          LocalDataStore localStore, RxBus eventBus) {
        this.remoteSource = remoteSource;
        this.prefs = prefs;
        this.localStore = localStore;
        this.eventBus = eventBus;
    }

    /**
     * Returns the per-city client for the given server key, reusing the cached one when it exists
     * and the stored address matches. Otherwise it persists the new key and builds a fresh client
     * from the application's address for that key. Either way the field rpcService ends up equal
     * to the returned client, which login and changePassword rely on when they call through the
     * field.
     */
    private MainRpcApi resolveRpc(String rpc) {
        MainRpcApi mainRpcApi;
        // Both checks are needed: a non-null client built for another city must not be reused
        // after the address changes.
        if (CheckUtils.isNotNull(rpcService) && prefs.getRpcAddress().equals(rpc)) {
            mainRpcApi = rpcService;
        } else {
            // The key is stored before the client is built, so currentService's second branch can
            // rebuild the same client after the field is cleared.
            prefs.setRpcAddress(rpc);
            rpcService = MainRpcApi.MainRpcFactory.create(CaiDiApplication.getInstance().getRPCAddress(rpc));
            mainRpcApi = rpcService;
        }
        return mainRpcApi;
    }

    /**
     * Drops the cached client and blanks the stored address, so the next currentService call has
     * to resolve the server again from the mobile number or the opened cities.
     */
    public void logout() {
        rpcService = null;
        prefs.setRpcAddress("");
    }

    /**
     * Blanks the session preferences and removes the cached user row. It does not touch
     * rpcService, so pair it with logout when the server must be resolved afresh.
     */
    public void clearLocalData() {
        prefs.setShipAddress("");
        prefs.setWeixinAppId("");
        prefs.setToken("");
        localStore.clearUser();
        localStore.deleteUser();
    }

    /**
     * Resolves the per-city client in priority order: the cached field, then the stored address,
     * then a city-server lookup by the saved mobile number, then the first opened city. Every
     * branch is lazy, so nothing runs until subscription. The callers then flatMap the emitted
     * client into their own RPC call.
     */
    private Observable<MainRpcApi> currentService() {
        Observable<MainRpcApi> observable;
        // Checked when currentService is called, but the callable reads the field again at
        // subscription, so a logout in between makes it emit null.
        if (CheckUtils.isNotNull(rpcService)) {
            // fromCallable defers the read and turns any exception into onError instead of
            // throwing at assembly time.
            observable = Observable.fromCallable(new Callable<MainRpcApi>() {
                @Override
                public MainRpcApi call() throws Exception {
                    return rpcService;
                }
            });
        } else {
            // A stored address without a live client happens after process restart or after
            // clearUserSession; resolveRpc rebuilds the client for it.
            String rpcAddress = prefs.getRpcAddress();
            if (CheckUtils.isNotEmpty(rpcAddress)) {
                final String address = rpcAddress;
                observable = Observable.fromCallable(new Callable<MainRpcApi>() {
                    @Override
                    public MainRpcApi call() throws Exception {
                        return resolveRpc(address);
                    }
                });
            } else {
                // With no stored address, the mobile number alone is enough to ask the city API
                // which server owns this customer.
                String mobile = prefs.getUserMobile();
                if (CheckUtils.isNotEmpty(mobile)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("mobileNo", mobile);
                    observable = fetchServer(params);
                } else {
                    // Neither a saved server nor a user: use the first entry of the opened cities
                    observable = remoteSource.fetchOpenedCities().map(new Func1<List<City>, MainRpcApi>() {
                        @Override
                        public MainRpcApi call(List<City> cities) {
                            City city0 = cities.get(0);
                            City city1 = city0.subCities().get(0);
                            City city2 = city1.subCities().get(0);
                            String server = city2.cityCode();
                            return resolveRpc(server);
                        }
                    });
                }
            }
        }
        return observable;
    }

    /**
     * Asks the city API which server serves the given parameters, usually a mobile number, and
     * turns the "server" value of the reply into a client through resolveRpc. That also persists
     * the address and caches the client.
     */
    private Observable<MainRpcApi> fetchServer(Map<String, String> params) {
        return remoteSource.fetchCityServer(params)
                .map(new Func1<Map<String, String>, MainRpcApi>() {
                    @Override
                    public MainRpcApi call(Map<String, String> outParams) {
                        // A missing "server" key gives null here, which resolveRpc stores and
                        // passes to the application's address lookup.
                        String server = outParams.get("server");
                        return resolveRpc(server);
                    }
                });
    }

    /**
     * Passes straight through to the city API with no caching, so every subscription makes a new
     * request.
     */
    public Observable<List<City>> getCities() {
        return remoteSource.fetchOpenedCities();
    }

    /**
     * Fetches the current app version from the city API and does not depend on any per-city
     * server.
     */
    public Observable<Version> getVersion() {
        return remoteSource.fetchAppVersion();
    }

    /**
     * Requests the registration SMS code from the explicitly chosen server and emits the "message"
     * value of the reply. Calling resolveRpc here switches the cached client and the stored
     * address to that server right away, before subscription.
     */
    public Observable<String> sendSmsCode(String username, String server) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", username);
        return resolveRpc(server).sendRegisterSmsCode(params)
                .map(new Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> outParams) {
                        return outParams.get("message");
                    }
                });
    }

    /**
     * Registers on the chosen server and builds a minimal local User from the returned
     * "customerId", the username as first phone number and the password. The franchisee id is
     * fixed at -1 because the reply carries none. Only the mobile number is persisted; nothing is
     * written to the local store and no token is set, so a login must follow before any
     * authenticated call.
     */
    public Observable<User> register(final String username, final String password, String validator, Location location, String server) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("validator", validator);
        params.put("location", location);

        return resolveRpc(server).register(params)
                .map(new Func1<Map<String, Long>, User>() {
                    @Override
                    public User call(Map<String, Long> outParams) {
                        // Long from the reply map; a missing key yields null, which is passed to
                        // the builder as is.
                        Long customerId = outParams.get("customerId");
                        Contact contact = Contact.builder().setPhoneNum1(username).build();
                        User user = User.builder()
                                .setCustomerId(customerId)
                                .setContact(contact)
                                .setFranchiseeId(-1L)
                                .setPassword(password)
                                .build();
                        return user;
                    }
                })
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // Saving the mobile lets currentService find this user's server through
                        // fetchServer on a later start.
                        prefs.setUserMobile(user.contact().phoneNum1());
                    }
                });
    }

    /**
     * Logs in in three stages: it resolves the server from the username as mobile number, calls
     * login there and saves the session fields, then zips balance, points, service phone and cart
     * total into a full User. That User is written to the local store with the plain password. Any
     * failing request in the zip fails the whole login, even though the session preferences were
     * already written.
     */
    public Observable<User> login(final String username, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        // The push registration id is sent with the credentials; it is empty or absent until
        // setRegistrationId has been called.
        params.put("registrationId", getRegistrationId());

        Map<String, String> mobileParams = new HashMap<>();
        mobileParams.put("mobileNo", username);
        // fetchServer has already set the field rpcService to this same client, which the inner
        // zip calls through.
        return fetchServer(mobileParams).flatMap(new Func1<MainRpcApi, Observable<? extends User>>() {
            @Override
            public Observable<? extends User> call(MainRpcApi rpcService) {
                return rpcService.login(params).flatMap(new Func1<LoginInfo, Observable<? extends User>>() {
                    @Override
                    public Observable<User> call(final LoginInfo loginInfo) {
                        // The token and ids must be stored before building the next parameters,
                        // because getFranchiseeId and getCustomerId read them back from
                        // preferences.
                        final String jwtToken = loginInfo.token();
                        prefs.setToken(jwtToken);
                        final User loginUser = loginInfo.customer();
                        prefs.setUserMobile(loginUser.contact().phoneNum1());
                        prefs.setShipAddress(loginUser.shippingAddress());
                        prefs.setUserId(loginUser.customerId());
                        prefs.setFranchiseeId(loginUser.franchiseeId());

                        // This map shadows the outer credentials map and holds the ids that were
                        // just saved from the login reply.
                        Map<String, Long> params = new HashMap<>();
                        params.put("franchiseeId", getFranchiseeId());
                        params.put("customerId", getCustomerId());
                        // zip waits for one item from each of the four sources. getCartTotal(ALL)
                        // runs here only for its side effect of refreshing the locally stored
                        // products; its string result is ignored when building the User.
                        return Observable.zip(
                                DataRepository.this.rpcService.getWalletBalance(params, jwtToken),
                                DataRepository.this.rpcService.getCustomerPoints(params, jwtToken),
                                DataRepository.this.rpcService.getServicePhone(params),
                                getCartTotal(ActionType.ALL),
                                new Func4<Map<String, BigDecimal>, Map<String, Long>, Map<String, String>, String, User>() {
                                    @Override
                                    public User call(Map<String, BigDecimal> balanceData, Map<String, Long> pointsData,
                                                     Map<String, String> servicePhoneData, String total) {
                                        User user = User.builder()
                                                .setCustomerId(loginUser.customerId())
                                                .setCustomerName(loginUser.customerName())
                                                .setLogoUrl(loginUser.logoUrl())
                                                .setContact(loginUser.contact())
                                                .setLocation(loginUser.location())
                                                .setShippingAddress(loginUser.shippingAddress())
                                                .setEnable(loginUser.enable())
                                                .setFranchiseeId(loginUser.franchiseeId())
                                                .setPassword(loginUser.password())
                                                .setBalance(balanceData.get("balance"))
                                                .setPoints(pointsData.get("points"))
                                                .setServicePhone(servicePhoneData.get("phone"))
                                                .build();
                                        // replaceUser stores the password given to login, not the
                                        // one in the reply, so clearUserSession and changePassword
                                        // see the value the user typed.
                                        localStore.replaceUser(user, password);
                                        prefs.setServiceMobile(user.servicePhone());
                                        return user;
                                    }
                                }
                        );
                    }
                });
            }
        });
    }

    /**
     * Saves the profile on the current server and emits the server's "message". When a token
     * exists it also refreshes the user so the local store and preferences pick up the change
     * before the message is emitted; otherwise it emits the message at once.
     */
    public Observable<String> updateProfile(final String customerName, final Contact contact, final String shippingAddress,
                                            final long customerId, final long franchiseeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerName", customerName);
        params.put("contact", contact);
        params.put("shippingAddress", shippingAddress);
        params.put("customerId", customerId);
        params.put("franchiseeId", franchiseeId);
        // The params map is captured by the inner function; it is effectively final, which Java 8
        // allows without the keyword.
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return rpcService.saveCustomerInfo(params)
                        .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(Map<String, String> outParams) {
                                final String message = outParams.get("message");
                                // Read at the time the reply arrives, not when updateProfile was
                                // called.
                                if (CheckUtils.isNotEmpty(getToken())) {
                                    return refreshUser().map(new Func1<User, String>() {
                                        @Override
                                        public String call(User user) {
                                            return message;
                                        }
                                    });
                                } else {
                                    // Wraps the already known message so both branches return the
                                    // same Observable type.
                                    return Observable.fromCallable(new Callable<String>() {
                                        @Override
                                        public String call() throws Exception {
                                            return message;
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    /**
     * Rebuilds the full User from four parallel calls: customer info, wallet balance, points and
     * service phone. It writes the result into the local store and into every session preference.
     * The ids and token are read when refreshUser is called, so a login that finishes after that
     * call is not seen by this request.
     */
    public Observable<User> refreshUser() {
        Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<User>>() {
            @Override
            public Observable<User> call(MainRpcApi rpcService) {
                // zip pairs the four replies in order; if any call errors, no User is built and
                // the stores stay unchanged.
                return Observable.zip(
                        rpcService.getCustomerInfo(params, jwtToken),
                        rpcService.getWalletBalance(params, jwtToken),
                        rpcService.getCustomerPoints(params, jwtToken),
                        rpcService.getServicePhone(params),
                        new Func4<User, Map<String, BigDecimal>, Map<String, Long>, Map<String, String>, User>() {
                            @Override
                            public User call(User userDto, Map<String, BigDecimal> balanceData,
                                             Map<String, Long> pointsData, Map<String, String> servicePhoneData) {
                                // Balance, points and service phone come from their own endpoints
                                // and override whatever the customer info returned.
                                User user = User.builder()
                                        .setCustomerId(userDto.customerId())
                                        .setCustomerName(userDto.customerName())
                                        .setLogoUrl(userDto.logoUrl())
                                        .setContact(userDto.contact())
                                        .setLocation(userDto.location())
                                        .setShippingAddress(userDto.shippingAddress())
                                        .setEnable(userDto.enable())
                                        .setFranchiseeId(userDto.franchiseeId())
                                        .setPassword(userDto.password())
                                        .setBalance(balanceData.get("balance"))
                                        .setPoints(pointsData.get("points"))
                                        .setServicePhone(servicePhoneData.get("phone"))
                                        .build();
                                // updateProfile keeps the stored password, unlike replaceUser in
                                // login, which sets it.
                                localStore.updateUserProfile(user);
                                prefs.setUserMobile(user.contact().phoneNum1());
                                prefs.setShipAddress(user.shippingAddress());
                                prefs.setUserId(user.customerId());
                                prefs.setFranchiseeId(user.franchiseeId());
                                prefs.setServiceMobile(user.servicePhone());
                                return user;
                            }
                        });
            }
        });
    }

    /**
     * Restores a session from the cached user without network access and returns whether one was
     * found. It first calls logout so the next currentService rebuilds the client from the stored
     * address. It then writes the user back with an empty password argument and repopulates the
     * preferences, taking the token value from the user's password field.
     */
    public boolean clearUserSession() {
        User cachedUser = localStore.getUser();
        boolean isLoggedIn;
        if (CheckUtils.isNotNull(cachedUser)) {
            // Clearing first means the stale client is dropped, and the later preference writes do
            // not restore the server address.
            logout();
            localStore.replaceUser(cachedUser, "");
            // The value kept in the user's password field is what becomes the token here;
            // changePassword updates it through updateToken.
            prefs.setToken(cachedUser.password());
            prefs.setUserMobile(cachedUser.contact().phoneNum1());
            prefs.setShipAddress(cachedUser.shippingAddress());
            prefs.setUserId(cachedUser.customerId());
            prefs.setFranchiseeId(cachedUser.franchiseeId());
            prefs.setServiceMobile(cachedUser.servicePhone());
            isLoggedIn = true;
        } else {
            isLoggedIn = false;
        }
        return isLoggedIn;
    }

    /**
     * Serves the service phone from preferences when one is saved; otherwise it fetches it from
     * the current server and saves it. An empty saved value counts as missing, so a blank reply
     * causes a new request on each call.
     */
    public Observable<String> getServicePhone() {
        final String savedPhone = prefs.getServiceMobile();
        Observable<String> observable;
        // Captured in a final local so the callable returns the value read now, not a later
        // preference value.
        if (CheckUtils.isNotEmpty(savedPhone)) {
            observable = Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return savedPhone;
                }
            });
        } else {
            // Only reached when nothing is saved; the ids come from preferences at call time.
            final Map<String, Long> params = new HashMap<>();
            params.put("franchiseeId", getFranchiseeId());
            params.put("customerId", getCustomerId());
            observable = currentService().flatMap(new Func1<MainRpcApi, Observable<Map<String, String>>>() {
                @Override
                public Observable<Map<String, String>> call(MainRpcApi rpcService) {
                    return rpcService.getServicePhone(params);
                }
            }).map(new Func1<Map<String, String>, String>() {
                @Override
                public String call(Map<String, String> outParams) {
                    String servicePhone = outParams.get("phone");
                    // Saved as the side effect of the mapping, so it happens once per subscription
                    // that reaches this step.
                    prefs.setServiceMobile(servicePhone);
                    return servicePhone;
                }
            });
        }
        return observable;
    }

    /**
     * Emits from the local store's user stream; whether it keeps emitting after changes depends on
     * LocalDataStore.
     */
    public Observable<User> getCachedUser() {
        return localStore.observeUser();
    }

    /**
     * With remote true it refreshes the user from the server first and then switches to the cached
     * stream, so subscribers see the updated row. With remote false it reads only the cache. A
     * failing refresh fails the whole remote stream.
     */
    public Observable<User> getUser(boolean remote) {
        Observable<User> observable;
        if (remote) {
            // The refreshed User value is ignored and the cached stream is read instead, so there
            // is one source of truth.
            observable = refreshUser().flatMap(new Func1<User, Observable<User>>() {
                @Override
                public Observable<User> call(User user) {
                    return getCachedUser();
                }
            });
        } else {
            observable = getCachedUser();
        }
        return observable;
    }

    /**
     * These getters read preferences directly and are evaluated each time they are called, which
     * is why most requests read them when the request is built.
     */
    public long getCustomerId() {
        return prefs.getUserId();
    }

    public long getFranchiseeId() {
        return prefs.getFranchiseeId();
    }

    public String getMobileNo() {
        return prefs.getUserMobile();
    }

    /**
     * Authenticated calls pass this token to the server; it is blank after clearLocalData and set
     * again by login or changePassword.
     */
    public String getToken() {
        return prefs.getToken();
    }

    public String getWeixinAppId() {
        return prefs.getWeixinAppId();
    }

    public String getServerAddress() {
        return prefs.getRpcAddress();
    }

    public String getSavedPhone() {
        return prefs.getServiceMobile();
    }

    public String getSavedLocation() {
        return prefs.getShipAddress();
    }

    /**
     * Loads the category list from the current server using the stored franchisee and customer
     * ids.
     */
    public Observable<List<ProductCategory>> getProductCategories() {
        Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<ProductCategory>>>() {
            @Override
            public Observable<List<ProductCategory>> call(MainRpcApi rpcService) {
                return rpcService.getProductCategories(params);
            }
        });
    }

    /**
     * Runs a paged product search on the current server and passes the page through the local
     * store, which records the products under the given action type and returns adapter entities.
     * The paging fields of the server's page are copied onto a new page whose data is those
     * entities. A categoryId of -1 is what searchByKeyword sends for a search across categories.
     */
    public Observable<PageResult<ProductAdapterEntity>> searchProducts(final String keywords, final long categoryId, final int start, final int length, ActionType type) {
        Map<String, Object> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        params.put("categoryId", categoryId);
        // The key is left out for a null or empty keyword instead of being sent blank.
        if (CheckUtils.isNotEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        params.put("start", start);
        params.put("length", length);
        // Copied into a final local because the anonymous classes below need it.
        final ActionType finalType = type;
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PageResult<ProductAdapterEntity>>>() {
            @Override
            public Observable<PageResult<ProductAdapterEntity>> call(MainRpcApi rpcService) {
                return rpcService.searchProducts(params)
                        .flatMap(new Func1<PageResult<Product>, Observable<PageResult<ProductAdapterEntity>>>() {
                            @Override
                            public Observable<PageResult<ProductAdapterEntity>> call(final PageResult<Product> pageResult) {
                                // saveProducts converts the server's Products into entities
                                // carrying local state for the given action type.
                                return localStore.saveProducts(pageResult.getData(), finalType)
                                        .map(new Func1<List<ProductAdapterEntity>, PageResult<ProductAdapterEntity>>() {
                                            @Override
                                            public PageResult<ProductAdapterEntity> call(List<ProductAdapterEntity> entities) {
                                                // A new page object is built, so the server's page
                                                // is left as it was.
                                                PageResult<ProductAdapterEntity> result = new PageResult<>();
                                                result.setStart(pageResult.getStart());
                                                result.setLength(pageResult.getLength());
                                                result.setRecordsTotal(pageResult.getRecordsTotal());
                                                result.setData(entities);
                                                return result;
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * With remote true it reads the local cart, re-fetches those products by id from the server
     * and lets the local store merge the fresh data into the cart for the action type. With remote
     * false it returns the local cart only. An empty cart skips the server call.
     */
    public Observable<List<ProductAdapterEntity>> getCartProducts(boolean remote, final ActionType type) {
        Observable<List<ProductAdapterEntity>> observable;
        if (remote) {
            // The cart's product ids drive the refresh, so products that are only on the server
            // never enter the cart here.
            observable = localStore.getCart()
                    .flatMap(new Func1<List<ProductAdapterEntity>, Observable<List<Product>>>() {
                        @Override
                        public Observable<List<Product>> call(List<ProductAdapterEntity> entities) {
                            final List<Long> productIds = new ArrayList<>();
                            for (ProductAdapterEntity entity : entities) {
                                productIds.add(entity.getProduct().productId());
                            }
                            Observable<List<Product>> remoteCart;
                            // Avoids a server request with an empty id list.
                            if (productIds.size() == 0) {
                                // Observable.from over a one-element list emits exactly one empty
                                // list, so the next flatMap still runs and refreshCart gets an
                                // empty map.
                                remoteCart = Observable.from(Arrays.asList(new ArrayList<Product>()));
                            } else {
                                final Map<String, Object> params = new HashMap<>();
                                params.put("franchiseeId", getFranchiseeId());
                                params.put("productIds", productIds);
                                params.put("customerId", getCustomerId());

                                remoteCart = currentService().flatMap(new Func1<MainRpcApi, Observable<List<Product>>>() {
                                    @Override
                                    public Observable<List<Product>> call(MainRpcApi rpcService) {
                                        return rpcService.getProductsByIds(params);
                                    }
                                });
                            }
                            return remoteCart;
                        }
                    })
                    .flatMap(new Func1<List<Product>, Observable<List<ProductAdapterEntity>>>() {
                        @Override
                        public Observable<List<ProductAdapterEntity>> call(List<Product> products) {
                            // Indexing by productId lets the store match each cart row to its
                            // fresh product; with duplicate ids the last one wins.
                            Map<Long, Product> productMap = new HashMap<>();
                            for (Product product : products) {
                                productMap.put(product.productId(), product);
                            }
                            // Rows whose id is missing from the map are handled by refreshCart.
                            return localStore.refreshCart(productMap, type);
                        }
                    });
        } else {
            // Local-only path: no server call and no merge.
            observable = localStore.getCart();
        }
        return observable;
    }

    /**
     * Refreshes every locally stored product id against the server and emits the string that
     * refreshAllProducts produces for the action type. login calls this with ALL during sign-in.
     * With no stored ids it still calls refreshAllProducts with an empty map.
     */
    public Observable<String> getCartTotal(final ActionType type) {
        return localStore.getProductIds()
                .flatMap(new Func1<List<Long>, Observable<List<Product>>>() {
                    @Override
                    public Observable<List<Product>> call(List<Long> productIds) {
                        Observable<List<Product>> productsObservable;
                        // Same empty-list shortcut as getCartProducts: one empty list is emitted
                        // and no request is made.
                        if (productIds.size() == 0) {
                            productsObservable = Observable.from(Arrays.asList(new ArrayList<Product>()));
                        } else {
                            final Map<String, Object> params = new HashMap<>();
                            params.put("franchiseeId", getFranchiseeId());
                            params.put("productIds", productIds);
                            params.put("customerId", getCustomerId());

                            productsObservable = currentService().flatMap(new Func1<MainRpcApi, Observable<List<Product>>>() {
                                @Override
                                public Observable<List<Product>> call(MainRpcApi rpcService) {
                                    return rpcService.getProductsByIds(params);
                                }
                            });
                        }
                        return productsObservable;
                    }
                })
                .flatMap(new Func1<List<Product>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<Product> products) {
                        Map<Long, Product> productMap = new HashMap<>();
                        for (Product product : products) {
                            productMap.put(product.productId(), product);
                        }
                        // All stored products, not only cart rows, are refreshed from this map.
                        return localStore.refreshAllProducts(productMap, type);
                    }
                });
    }

    /**
     * Despite its name, this hands the products to localStore.removeFromCart and emits whatever
     * entities that method returns.
     */
    public Observable<List<ProductAdapterEntity>> toProductEntities(List<Product> products, ActionType type) {
        return localStore.removeFromCart(products, type);
    }

    /**
     * Sets the cart quantity of the product for the action type; the meaning of count is defined
     * by changeCartNum.
     */
    public Observable<String> addToCart(Product product, int count, ActionType type) {
        return localStore.changeCartNum(product, count, type);
    }

    /**
     * Forwards the entity to localStore.updateProduct and emits its result string.
     */
    public Observable<String> removeFromCart(ProductAdapterEntity entity) {
        return localStore.updateProduct(entity);
    }

    /**
     * Marks every cart product as checked or unchecked in the local store.
     */
    public Observable<String> setCartChecked(boolean checked) {
        return localStore.checkAllProducts(checked);
    }

    /**
     * Cart summary computed by the local store; no server request.
     */
    public Observable<CartInfo> getCart() {
        return localStore.getCartInfo();
    }

    /**
     * Fetches the customer's messages with the token read now; it does not change the stored
     * message count.
     */
    public Observable<List<Message>> getMessages() {
        final Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        // Read before subscription, so a login that completes later is not seen by this request.
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<Message>>>() {
            @Override
            public Observable<List<Message>> call(MainRpcApi rpcService) {
                return rpcService.getCustomerMessages(params, jwtToken);
            }
        });
    }

    /**
     * Fetches home-page banners; no token is sent.
     */
    public Observable<List<BannerInfo>> getBanners() {
        final Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<BannerInfo>>>() {
            @Override
            public Observable<List<BannerInfo>> call(MainRpcApi rpcService) {
                return rpcService.getHomeBanners(params);
            }
        });
    }

    /**
     * Fetches the partition promotion products and stores them locally under the given action
     * type, emitting adapter entities.
     */
    public Observable<List<ProductAdapterEntity>> getRecommendProducts(final ActionType type) {
        Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<ProductAdapterEntity>>>() {
            @Override
            public Observable<List<ProductAdapterEntity>> call(MainRpcApi rpcService) {
                return rpcService.getPartitionPromotionProducts(params)
                        .flatMap(new Func1<List<Product>, Observable<List<ProductAdapterEntity>>>() {
                            @Override
                            public Observable<List<ProductAdapterEntity>> call(List<Product> products) {
                                // Storing before emitting means the entities already carry local
                                // cart and favorite state.
                                return localStore.saveProducts(products, type);
                            }
                        });
            }
        });
    }

    /**
     * Fetches the home partitions with the stored ids; the reply is passed through without local
     * storage.
     */
    public Observable<List<PartitionInfo>> getPartitions() {
        final Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<PartitionInfo>>>() {
            @Override
            public Observable<List<PartitionInfo>> call(MainRpcApi rpcService) {
                return rpcService.getPartitions(params);
            }
        });
    }

    /**
     * Builds the home screen from three parallel requests: banners, recommended products stored
     * under HOME_PRODUCT, and partitions. An error in any one fails the whole HomeInfo.
     */
    public Observable<HomeInfo> getHomeInfo() {
        // Each of the three calls goes through currentService, so without a cached client they may
        // resolve the server concurrently.
        return Observable.zip(
                getBanners(),
                getRecommendProducts(ActionType.HOME_PRODUCT),
                getPartitions(),
                new Func3<List<BannerInfo>, List<ProductAdapterEntity>, List<PartitionInfo>, HomeInfo>() {
                    @Override
                    public HomeInfo call(List<BannerInfo> bannerInfos, List<ProductAdapterEntity> entities,
                                         List<PartitionInfo> partitionInfos) {
                        return HomeInfo.builder()
                                .setBannerInfos(bannerInfos)
                                .setProducts(entities)
                                .setPartitionInfos(partitionInfos)
                                .build();
                    }
                });
    }

    /**
     * Returns the saved search keywords matching the given keyword, from the local store only.
     */
    public Observable<List<String>> getSearchHints(String keyword) {
        return localStore.searchProducts(keyword);
    }

    /**
     * Removes a saved keyword from the local search history.
     */
    public Observable<String> deleteSearch(String keyword) {
        return localStore.deleteSearch(keyword);
    }

    /**
     * Saves the keyword to the local history first and then runs the server search. If saving
     * fails, the search does not run.
     */
    public Observable<PageResult<ProductAdapterEntity>> searchByKeyword(final String keyword, final int start, final int length) {
        return localStore.saveSearch(keyword)
                .flatMap(new Func1<String, Observable<PageResult<ProductAdapterEntity>>>() {
                    @Override
                    public Observable<PageResult<ProductAdapterEntity>> call(String s) {
                        // A category id of -1 with the keyword searches across categories, and
                        // results are stored under SEARCH_PRODUCT.
                        return searchProducts(keyword, -1, start, length, ActionType.SEARCH_PRODUCT);
                    }
                });
    }

    /**
     * Despite its name, this loads the server's new-products list and stores it locally under the
     * given action type.
     */
    public Observable<List<ProductAdapterEntity>> getFavoriteProducts(final ActionType type) {
        Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<ProductAdapterEntity>>>() {
            @Override
            public Observable<List<ProductAdapterEntity>> call(MainRpcApi rpcService) {
                return rpcService.getNewProducts(params)
                        .flatMap(new Func1<List<Product>, Observable<List<ProductAdapterEntity>>>() {
                            @Override
                            public Observable<List<ProductAdapterEntity>> call(List<Product> products) {
                                return localStore.saveProducts(products, type);
                            }
                        });
            }
        });
    }

    /**
     * Loads the server's common products with the token and stores them locally under the given
     * action type; there is no category parameter.
     */
    public Observable<List<ProductAdapterEntity>> getProductsByCategory(final ActionType type) {
        Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        // Read at call time, like the ids above.
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<ProductAdapterEntity>>>() {
            @Override
            public Observable<List<ProductAdapterEntity>> call(MainRpcApi rpcService) {
                return rpcService.getCommonProducts(params, jwtToken)
                        .flatMap(new Func1<List<Product>, Observable<List<ProductAdapterEntity>>>() {
                            @Override
                            public Observable<List<ProductAdapterEntity>> call(List<Product> products) {
                                return localStore.saveProducts(products, type);
                            }
                        });
            }
        });
    }

    /**
     * Changes the favorite flag only in the local store; no server request is made.
     */
    public Observable<String> updateFavorite(Product product, boolean favorite, ActionType type) {
        return localStore.updateFavorite(product, favorite, type);
    }

    /**
     * Same pattern as getCartProducts, but over the local favorites: with remote true it
     * re-fetches the favorite products by id and merges them through refreshFavorites, and with
     * false it returns the local list.
     */
    public Observable<List<ProductAdapterEntity>> getCartProductsByState(boolean remote, final ActionType type) {
        Observable<List<ProductAdapterEntity>> observable;
        if (remote) {
            // The favorites' product ids drive the refresh, so only locally favorited items are
            // requested.
            observable = localStore.getFavorites()
                    .flatMap(new Func1<List<ProductAdapterEntity>, Observable<List<Product>>>() {
                        @Override
                        public Observable<List<Product>> call(List<ProductAdapterEntity> entities) {
                            final List<Long> productIds = new ArrayList<>();
                            for (ProductAdapterEntity entity : entities) {
                                productIds.add(entity.getProduct().productId());
                            }
                            Observable<List<Product>> remoteFavorites;
                            if (productIds.size() == 0) {
                                remoteFavorites = Observable.from(Arrays.asList(new ArrayList<Product>()));
                            } else {
                                final Map<String, Object> params = new HashMap<>();
                                params.put("franchiseeId", getFranchiseeId());
                                params.put("productIds", productIds);
                                params.put("customerId", getCustomerId());

                                remoteFavorites = currentService().flatMap(new Func1<MainRpcApi, Observable<List<Product>>>() {
                                    @Override
                                    public Observable<List<Product>> call(MainRpcApi rpcService) {
                                        return rpcService.getProductsByIds(params);
                                    }
                                });
                            }
                            return remoteFavorites;
                        }
                    })
                    .flatMap(new Func1<List<Product>, Observable<List<ProductAdapterEntity>>>() {
                        @Override
                        public Observable<List<ProductAdapterEntity>> call(List<Product> products) {
                            Map<Long, Product> productMap = new HashMap<>();
                            for (Product product : products) {
                                productMap.put(product.productId(), product);
                            }
                            return localStore.refreshFavorites(productMap, type);
                        }
                    });
        } else {
            observable = localStore.getFavorites();
        }
        return observable;
    }

    /**
     * Fetches one product by id, stores it locally under the action type and emits its entity. It
     * sends the franchisee id but not the customer id.
     */
    public Observable<ProductAdapterEntity> getProductDetail(long productId, final ActionType type) {
        // Final because the anonymous function below reads it.
        final Map<String, Long> params = new HashMap<>();
        params.put("productId", productId);
        params.put("franchiseeId", getFranchiseeId());

        return currentService().flatMap(new Func1<MainRpcApi, Observable<ProductAdapterEntity>>() {
            @Override
            public Observable<ProductAdapterEntity> call(MainRpcApi rpcService) {
                return rpcService.getProductInfo(params)
                        .flatMap(new Func1<Product, Observable<ProductAdapterEntity>>() {
                            @Override
                            public Observable<ProductAdapterEntity> call(Product product) {
                                // Wrapped in a one-element list so the list-based saveProducts can
                                // be reused.
                                List<Product> products = Arrays.asList(product);
                                return localStore.saveProducts(products, type)
                                        .map(new Func1<List<ProductAdapterEntity>, ProductAdapterEntity>() {
                                            @Override
                                            public ProductAdapterEntity call(List<ProductAdapterEntity> entities) {
                                                // One product went in, so the entity at index 0 is
                                                // that product's entity as long as saveProducts
                                                // keeps one entity per product.
                                                return entities.get(0);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Same flow as getProductDetail, but it looks the product up by activity id through
     * getActivityProductInfo and emits a single entity.
     */
    public Observable<ProductAdapterEntity> getActivityProducts(long activityId, final ActionType type) {
        final Map<String, Long> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("franchiseeId", getFranchiseeId());

        return currentService().flatMap(new Func1<MainRpcApi, Observable<ProductAdapterEntity>>() {
            @Override
            public Observable<ProductAdapterEntity> call(MainRpcApi rpcService) {
                return rpcService.getActivityProductInfo(params)
                        .flatMap(new Func1<Product, Observable<ProductAdapterEntity>>() {
                            @Override
                            public Observable<ProductAdapterEntity> call(Product product) {
                                List<Product> products = Arrays.asList(product);
                                return localStore.saveProducts(products, type)
                                        .map(new Func1<List<ProductAdapterEntity>, ProductAdapterEntity>() {
                                            @Override
                                            public ProductAdapterEntity call(List<ProductAdapterEntity> entities) {
                                                return entities.get(0);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Fetches the current activities for the franchisee and customer; no local storage.
     */
    public Observable<List<Activity>> getActivities() {
        Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        return currentService().flatMap(new Func1<MainRpcApi, Observable<List<Activity>>>() {
            @Override
            public Observable<List<Activity>> call(MainRpcApi rpcService) {
                return rpcService.getActivities(params);
            }
        });
    }

    /**
     * Changes the password on the current server and then logs in again with the new one, so a
     * fresh token is saved. The stored user's password field, which clearUserSession later uses as
     * the token, is updated to the new password. The server's change message is what gets emitted.
     */
    public Observable<String> changePassword(final String oldPassword, final String newPassword) {
        Map<String, String> params = new HashMap<>();
        // The stored mobile number serves as the username.
        params.put("username", getMobileNo());
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return rpcService.updatePassword(params)
                        .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(Map<String, String> outParams) {
                                final String message = outParams.get("message");

                                Map<String, String> loginParams = new HashMap<>();
                                // Read again at reply time; the same stored mobile is used for the
                                // new login.
                                loginParams.put("username", getMobileNo());
                                loginParams.put("password", newPassword);
                                loginParams.put("registrationId", getRegistrationId());
                                // Calls through the field, which equals the client emitted by
                                // currentService unless logout ran in between.
                                return DataRepository.this.rpcService.login(loginParams).map(new Func1<LoginInfo, String>() {
                                    @Override
                                    public String call(LoginInfo loginInfo) {
                                        String jwtToken = loginInfo.token();
                                        prefs.setToken(jwtToken);
                                        // Keeps the cached user's password field equal to the new
                                        // password so a later session restore uses it.
                                        localStore.updateToken(newPassword, getCustomerId());
                                        return message;
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Resolves the server from the mobile number and asks it to send a forgot-password SMS code,
     * emitting the "message" value. Resolving also caches that server and persists its address.
     */
    public Observable<String> requestPasswordReset(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobile);
        // The same map is used for the city lookup and for the SMS request, since both take only
        // the mobile number.
        return fetchServer(params).flatMap(new Func1<MainRpcApi, Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call(MainRpcApi rpcService) {
                return rpcService.sendForgotPasswordSmsCode(params);
            }
        }).map(new Func1<Map<String, String>, String>() {
            @Override
            public String call(Map<String, String> outParams) {
                return outParams.get("message");
            }
        });
    }

    /**
     * Resolves the server from the mobile number, then resets the password with the SMS validator
     * and emits the server's "message". The local user and token are not touched, so a login is
     * needed afterwards.
     */
    public Observable<String> resetPassword(String mobile, String password, String validator) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", mobile);

        // A separate map because the reset call takes username, password and validator instead of
        // mobileNo.
        final Map<String, String> params2 = new HashMap<>();
        params2.put("username", mobile);
        params2.put("password", password);
        params2.put("validator", validator);

        // Resolving the server here also makes it the cached client for later calls.
        return fetchServer(params).flatMap(new Func1<MainRpcApi, Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call(MainRpcApi rpcService) {
                return rpcService.resetPassword(params2);
            }
        }).map(new Func1<Map<String, String>, String>() {
            @Override
            public String call(Map<String, String> outParams) {
                return outParams.get("message");
            }
        });
    }

    /**
     * Sends the order lines to the current server with the token and returns a PlaceOrderInfo that
     * combines the server's amounts, activity and order number with the caller's own order lines.
     * The customer name, phone and address come from the locally stored user, so a logged-in user
     * must be cached.
     */
    public Observable<PlaceOrderInfo> placeOrder(Map<String, Object> clientInfo, final List<OrderProductInfo> orderProducts) {
        final Map<String, Object> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        params.put("clientInfo", clientInfo);
        // Each order line becomes a map of productId and productQuantity; the quantity value is
        // taken from originalTotal.
        List<Object> placeOrderItems = new ArrayList<>();
        for (OrderProductInfo info : orderProducts) {
            Map<String, Object> products = new HashMap<>();
            products.put("productId", info.productId());
            products.put("productQuantity", info.originalTotal());
            placeOrderItems.add(products);
        }
        params.put("productInfos", placeOrderItems);

        return currentService().flatMap(new Func1<MainRpcApi, Observable<PlaceOrderInfo>>() {
            @Override
            public Observable<PlaceOrderInfo> call(MainRpcApi rpcService) {
                return rpcService.addPlaceOrder(params, getToken())
                        .map(new Func1<PlaceOrderInfo, PlaceOrderInfo>() {
                            @Override
                            public PlaceOrderInfo call(PlaceOrderInfo info) {
                                // Loaded when the reply arrives; if no user is cached, the name
                                // and contact calls below fail and the stream errors.
                                User user = localStore.loadUser();
                                return PlaceOrderInfo.builder()
                                        .setActivity(info.activity())
                                        .setOrderNum(info.orderNum())
                                        .setTotalAmount(info.totalAmount())
                                        .setDiscountAmount(info.discountAmount())
                                        .setFinalAmount(info.finalAmount())
                                        .setPlaceOrderItems(orderProducts)
                                        .setCustomerName(user.customerName())
                                        .setCustomerPhone(user.contact().phoneNum1())
                                        .setCustomerAddress(user.shippingAddress())
                                        .build();
                            }
                        });
            }
        });
    }

    /**
     * Loads what the payment screen needs: the order environment and the wallet balance, plus the
     * activity award for the given serial number when the payment does not come from the cart.
     * Each branch also writes the balance into the cached user. A failure in any zipped call fails
     * the whole result.
     */
    public Observable<PayAndActivityInfo> getPayInfo(final boolean fromCart, final String serialNumber) {
        final Map<String, Object> payParams = new HashMap<>();
        payParams.put("customerId", getCustomerId());
        final Map<String, Long> balanceParams = new HashMap<>();
        balanceParams.put("franchiseeId", getFranchiseeId());
        balanceParams.put("customerId", getCustomerId());
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PayAndActivityInfo>>() {
            @Override
            public Observable<PayAndActivityInfo> call(MainRpcApi rpcService) {
                Observable<PayAndActivityInfo> observable;
                // Orders from the cart skip the activity award request, so only two calls are
                // zipped.
                if (fromCart) {
                    observable = Observable.zip(
                            rpcService.getOrderEnvironment(payParams, jwtToken),
                            rpcService.getWalletBalance(balanceParams, jwtToken),
                            new Func2<PayInfo, Map<String, BigDecimal>, PayAndActivityInfo>() {
                                @Override
                                public PayAndActivityInfo call(PayInfo payInfo, Map<String, BigDecimal> balanceData) {
                                    BigDecimal balance = balanceData.get("balance");
                                    // Writing the balance here keeps the cached user in step with
                                    // the screen that shows it.
                                    localStore.updateBalance(balance, getCustomerId());
                                    return PayAndActivityInfo.builder()
                                            .setPayInfo(payInfo)
                                            .setBalance(balance)
                                            .build();
                                }
                            }
                    );
                } else {
                    // The award is looked up by the order serial number.
                    Map<String, Object> activityParams = new HashMap<>();
                    activityParams.put("serialNumber", serialNumber);
                    observable = Observable.zip(
                            rpcService.getOrderEnvironment(payParams, jwtToken),
                            rpcService.getActivityAward(activityParams, jwtToken),
                            rpcService.getWalletBalance(balanceParams, jwtToken),
                            new Func3<PayInfo, ActivityInfo, Map<String, BigDecimal>, PayAndActivityInfo>() {
                                @Override
                                public PayAndActivityInfo call(PayInfo payInfo, ActivityInfo activityInfo,
                                                               Map<String, BigDecimal> balanceData) {
                                    BigDecimal balance = balanceData.get("balance");
                                    localStore.updateBalance(balance, getCustomerId());
                                    return PayAndActivityInfo.builder()
                                            .setPayInfo(payInfo)
                                            .setActivityInfo(activityInfo)
                                            .setBalance(balanceData.get("balance"))
                                            .build();
                                }
                            }
                    );
                }
                return observable;
            }
        });
    }

    /**
     * Forwards the order number and product ids to the local store; no server request is made.
     */
    public Observable<String> removeProducts(String orderNumber, List<Long> productIds) {
        return localStore.removeProducts(orderNumber, productIds);
    }

    /**
     * Fetches one page of orders filtered by status and date range, with start and length as
     * offset and page size.
     */
    public Observable<PageResult<OrderInfo>> getOrders(int orderStatus, String fromDate, String toDate, int start, int pageSize) {
        final Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("customerId", getCustomerId());
        orderParams.put("status", orderStatus);
        orderParams.put("startDate", fromDate);
        orderParams.put("endDate", toDate);
        orderParams.put("start", start);
        orderParams.put("length", pageSize);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PageResult<OrderInfo>>>() {
            @Override
            public Observable<PageResult<OrderInfo>> call(MainRpcApi rpcService) {
                return rpcService.getOrders(orderParams, getToken());
            }
        });
    }

    /**
     * Cancels the order with this serial number on the current server and emits the server's reply
     * string.
     */
    public Observable<String> cancelOrder(String orderSerialNum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", orderSerialNum);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return rpcService.cancelOrder(params, getToken());
            }
        });
    }

    /**
     * Like cancelOrder but calls the server's cancelPlaceOrder endpoint for the same serial
     * number.
     */
    public Observable<String> cancelPlaceOrder(String orderSerialNum) {
        final Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", orderSerialNum);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return rpcService.cancelPlaceOrder(params, getToken());
            }
        });
    }

    /**
     * Uploads the logo in two steps: the city API stores the image and returns a "logoUrl", then
     * the current server saves that URL to the customer. Only then is the cached user's logo URL
     * updated, so a failure at either step leaves the local row unchanged.
     */
    public Observable<String> uploadLogo(final String logo) {
        Map<String, String> params = new HashMap<>();
        params.put("logo", logo);
        params.put("mobileNo", getMobileNo());
        // Captured now, so the save and the local update both target the customer who started the
        // upload.
        final long customerId = getCustomerId();
        // The upload goes to the city API, which needs no per-city server, before currentService
        // is resolved.
        return remoteSource.uploadCustomerLogo(params)
                .flatMap(new Func1<Map<String, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Map<String, String> outParams) {
                        final String logoUrl = outParams.get("logoUrl");
                        // currentService is resolved only after the upload succeeds.
                        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
                            @Override
                            public Observable<String> call(MainRpcApi rpcService) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("customerId", customerId);
                                params.put("logoUrl", logoUrl);
                                return rpcService.saveCustomerLogo(params, getToken())
                                        .map(new Func1<Map<String, String>, String>() {
                                            @Override
                                            public String call(Map<String, String> outParams) {
                                                // The local update runs only after the server has
                                                // confirmed the save.
                                                localStore.updateLogoUrl(logoUrl, customerId);
                                                return outParams.get("message");
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Tells the current server that the order was paid and emits a map whose "message" is the
     * server's reply. For wallet payments it also refreshes the cached balance. When fromCart is
     * false it fetches the updated order and adds it under "order".
     */
    public Observable<Map<String, Object>> payOrder(final String serialNumber, final int payType, final int walletPay,
                                                    final double totalAmount, String customerRemark,
                                                    String distributeTime, final boolean fromCart) {
        final long customerId = getCustomerId();
        final Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", serialNumber);
        params.put("payType", payType);
        params.put("customerRemark", customerRemark);
        params.put("distributeTime", distributeTime);
        // The walletPay argument is sent under the key payStatus.
        params.put("payStatus", walletPay);
        params.put("totalAmount", totalAmount);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(final MainRpcApi api) {
                Observable<String> observable;
                // payType is compared to the enum ordinal, so callers must pass
                // PayType.CAIDI_PAY.ordinal() for this branch; reordering the enum changes which
                // int means wallet payment.
                if (payType == PayType.CAIDI_PAY.ordinal()) {
                    observable = api.notifyOrderPaid(params, getToken()).flatMap(new Func1<String, Observable<String>>() {
                        @Override
                        public Observable<String> call(final String s) {
                            Map<String, Long> map = new HashMap<>();
                            map.put("franchiseeId", getFranchiseeId());
                            map.put("customerId", customerId);
                            String jwtToken = getToken();
                            // The balance request runs after the paid notice, so it sees the
                            // deducted amount; the notice string is passed on unchanged.
                            return api.getWalletBalance(map, jwtToken).map(new Func1<Map<String, BigDecimal>, String>() {
                                @Override
                                public String call(Map<String, BigDecimal> stringBigDecimalMap) {
                                    BigDecimal balance = stringBigDecimalMap.get("balance");
                                    localStore.updateBalance(balance, customerId);
                                    return s;
                                }
                            });
                        }
                    });
                } else {
                    observable = api.notifyOrderPaid(params, getToken());
                }
                return observable;
            }
        }).flatMap(new Func1<String, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call(final String s) {
                Observable<Map<String, Object>> observable;
                // Cart payments return only the message and skip the extra order request.
                if (fromCart) {
                    observable = Observable.fromCallable(new Callable<Map<String, Object>>() {
                        @Override
                        public Map<String, Object> call() throws Exception {
                            Map<String, Object> result = new HashMap<>();
                            result.put("message", s);
                            return result;
                        }
                    });
                } else {
                    // getOrder resolves its own service and reads the token again; an error there
                    // fails the payment result even though the payment notice succeeded.
                    observable = getOrder(serialNumber).map(new Func1<OrderInfo, Map<String, Object>>() {
                        @Override
                        public Map<String, Object> call(OrderInfo orderInfo) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("message", s);
                            result.put("order", orderInfo);
                            return result;
                        }
                    });
                }
                return observable;
            }
        });
    }

    /**
     * Gets a signed Alipay order string from the current server and runs it through the Alipay
     * SDK's PayTask, wrapping the SDK's result string in PayResult. The SDK call runs in this map,
     * so it uses whatever scheduler the caller subscribes on.
     */
    public Observable<PayResult> payByAlipay(String serialNumber, String customerRemark, String distributeTime, final android.app.Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", serialNumber);
        params.put("customerRemark", customerRemark);
        params.put("distributeTime", distributeTime);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PayResult>>() {
            @Override
            public Observable<PayResult> call(MainRpcApi rpcService) {
                return rpcService.prepayAliOrder(params, getToken())
                        .map(new Func1<String, PayResult>() {
                            @Override
                            public PayResult call(String orderInfo) {
                                // A new PayTask is built for each payment with the calling
                                // Activity.
                                PayTask alipay = new PayTask(activity);
                                String alipayResult = alipay.pay(orderInfo, true);
                                return new PayResult(alipayResult);
                            }
                        });
            }
        });
    }

    /**
     * Asks the current server for a WeChat unified order and copies its fields into a WeChat
     * PayReq for the caller to send. The app id is also stored so getWeixinAppId can return it
     * later.
     */
    public Observable<PayReq> payByWeixin(String serialNumber, String customerRemark, String distributeTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", serialNumber);
        params.put("customerRemark", customerRemark);
        // The body is sent as an empty string.
        params.put("body", "");
        params.put("distributeTime", distributeTime);
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PayReq>>() {
            @Override
            public Observable<PayReq> call(MainRpcApi rpcService) {
                return rpcService.unifyOrder(params, getToken())
                        .map(new Func1<WeiXinInfo, PayReq>() {
                            @Override
                            public PayReq call(WeiXinInfo info) {
                                PayReq request = new PayReq();
                                request.appId = info.appid();
                                // Stored on every request, so it always holds the app id of the
                                // last order.
                                prefs.setWeixinAppId(info.appid());
                                request.partnerId = info.partnerid();
                                request.prepayId = info.prepayid();
                                request.nonceStr = info.noncestr();
                                request.timeStamp = info.timestamp();
                                request.packageValue = info.package1();
                                request.sign = info.sign();
                                return request;
                            }
                        });
            }
        });
    }

    /**
     * Loads a page of wallet trade records filtered by action and date range. With refresh true it
     * also loads the order environment and balance in parallel and writes the balance into the
     * cached user. Without refresh it fills only the trade records, leaving the pay info and
     * balance of the result unset.
     */
    public Observable<WalletPayInfo> getWalletInfo(int tradeAction, String startDate, String endDate, int start, int length, boolean refresh) {
        final long customerId = getCustomerId();
        final Map<String, Object> orderParams = new HashMap<>();
        orderParams.put("customerId", customerId);
        final Map<String, Long> balanceParams = new HashMap<>();
        balanceParams.put("franchiseeId", getFranchiseeId());
        balanceParams.put("customerId", customerId);
        final Map<String, Object> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", customerId);
        params.put("tradeAction", tradeAction);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("start", start);
        params.put("length", length);
        final String jwtToken = getToken();
        Observable<WalletPayInfo> observable;
        // The refresh path zips three calls, so one failure drops the trade records too.
        if (refresh) {
            observable = currentService().flatMap(new Func1<MainRpcApi, Observable<WalletPayInfo>>() {
                @Override
                public Observable<WalletPayInfo> call(MainRpcApi rpcService) {
                    return Observable.zip(
                            rpcService.getOrderEnvironment(orderParams, jwtToken),
                            rpcService.getWalletBalance(balanceParams, jwtToken),
                            rpcService.getWalletTradeRecords(params, jwtToken),
                            new Func3<PayInfo, Map<String, BigDecimal>, PageResult<WalletTradeInfo>, WalletPayInfo>() {
                                @Override
                                public WalletPayInfo call(PayInfo payInfo, Map<String, BigDecimal> balanceData,
                                                          PageResult<WalletTradeInfo> walletTradeInfoPageResult) {
                                    BigDecimal balance = balanceData.get("balance");
                                    localStore.updateBalance(balance, customerId);
                                    return WalletPayInfo.builder()
                                            .setPayInfo(payInfo)
                                            .setBalance(balance)
                                            .setWalletTradeInfos(walletTradeInfoPageResult)
                                            .build();
                                }
                            }
                    );
                }
            });
        } else {
            // Paging path: only the records are requested, which suits loading later pages.
            observable = currentService().flatMap(new Func1<MainRpcApi, Observable<WalletPayInfo>>() {
                @Override
                public Observable<WalletPayInfo> call(MainRpcApi rpcService) {
                    return rpcService.getWalletTradeRecords(params, jwtToken).map(new Func1<PageResult<WalletTradeInfo>, WalletPayInfo>() {
                        @Override
                        public WalletPayInfo call(PageResult<WalletTradeInfo> walletTradeInfoPageResult) {
                            return WalletPayInfo.builder()
                                    .setWalletTradeInfos(walletTradeInfoPageResult)
                                    .build();
                        }
                    });
                }
            });
        }
        return observable;
    }

    /**
     * Creates a wallet recharge on the current server, then requests an Alipay prepay string for
     * that recharge's serial number and amount, and runs the Alipay SDK. The final PayResult is
     * emitted. Each step waits for the one before it.
     */
    public Observable<PayResult> rechargeAlipay(final int payType, final double totalAmount, final android.app.Activity activity) {
        final Map<String, Object> params = new HashMap<>();
        params.put("customerId", getCustomerId());
        params.put("payType", payType);
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PayResult>>() {
            @Override
            public Observable<PayResult> call(final MainRpcApi api) {
                return api.rechargeWallet(params, jwtToken)
                        .flatMap(new Func1<Map<String, String>, Observable<PayResult>>() {
                            @Override
                            public Observable<PayResult> call(Map<String, String> outParams) {
                                // The serial number from the recharge reply ties the prepay
                                // request to that recharge.
                                String serialNumber = outParams.get("serialNumber");
                                Map<String, Object> params = new HashMap<>();
                                params.put("serialNumber", serialNumber);
                                params.put("subject", "");
                                params.put("body", "");
                                params.put("totalAmount", totalAmount);

                                // The same client is used for both steps because api is captured
                                // from the outer call.
                                return api.prepayAliWallet(params, jwtToken)
                                        .map(new Func1<String, PayResult>() {
                                            @Override
                                            public PayResult call(String orderInfo) {
                                                PayTask alipay = new PayTask(activity);
                                                String alipayResult = alipay.pay(orderInfo, true);
                                                return new PayResult(alipayResult);
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Same two-step recharge as rechargeAlipay, but it ends with a WeChat unified order turned
     * into a PayReq, and the app id is stored in preferences.
     */
    public Observable<PayReq> rechargeWeixin(final int payType, final double totalAmount) {
        final Map<String, Object> params = new HashMap<>();
        params.put("customerId", getCustomerId());
        params.put("payType", payType);
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<PayReq>>() {
            @Override
            public Observable<PayReq> call(final MainRpcApi api) {
                return api.rechargeWallet(params, jwtToken).flatMap(new Func1<Map<String, String>, Observable<PayReq>>() {
                    @Override
                    public Observable<PayReq> call(Map<String, String> stringStringMap) {
                        String serialNumber = stringStringMap.get("serialNumber");
                        Map<String, Object> params = new HashMap<>();
                        params.put("serialNumber", serialNumber);
                        params.put("body", "");
                        params.put("totalAmount", totalAmount);

                        // Fields are copied one to one; package1 maps to PayReq.packageValue.
                        return api.unifyWallet(params, jwtToken)
                                .map(new Func1<WeiXinInfo, PayReq>() {
                                    @Override
                                    public PayReq call(WeiXinInfo info) {
                                        PayReq request = new PayReq();
                                        request.appId = info.appid();
                                        prefs.setWeixinAppId(info.appid());
                                        request.partnerId = info.partnerid();
                                        request.prepayId = info.prepayid();
                                        request.nonceStr = info.noncestr();
                                        request.timeStamp = info.timestamp();
                                        request.packageValue = info.package1();
                                        request.sign = info.sign();
                                        return request;
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Writes the balance into the cached user for the stored customer id without asking the
     * server.
     */
    public void updateBalance(BigDecimal balance) {
        localStore.updateBalance(balance, getCustomerId());
    }

    /**
     * Reads from the cached user; with no cached user the call to balance fails.
     */
    public BigDecimal getBalance() {
        User user = localStore.loadUser();
        return user.balance();
    }

    /**
     * Stores the push registration id, which login and changePassword then send to the server.
     */
    public void setRegistrationId(String pushId) {
        prefs.setPushId(pushId);
    }

    public String getRegistrationId() {
        return prefs.getPushId();
    }

    /**
     * Binds the given push registration id to the customer on the current server and emits the
     * "message" value of the reply.
     */
    public Observable<String> bindRegistration(String regId) {
        final Map<String, Object> params = new HashMap<>();
        params.put("customerId", getCustomerId());
        params.put("registrationId", regId);
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return rpcService.bindCustomerDevice(params, jwtToken)
                        .map(new Func1<Map<String, String>, String>() {
                            @Override
                            public String call(Map<String, String> outParams) {
                                return outParams.get("message");
                            }
                        });
            }
        });
    }

    /**
     * Persists the unread count and then posts it on the event bus, so subscribers get the value
     * that has already been stored.
     */
    public void setMessageCount(int count) {
        prefs.setMessageNum(count);
        // The count travels as an IntEvent.
        eventBus.post(BusEvent.IntEvent.create(count));
    }

    public int getMessageCount() {
        return prefs.getMessageNum();
    }

    /**
     * Fetches the "url" value from the server's shake-plate endpoint for the customer.
     */
    public Observable<String> getPaymentUrl() {
        final Map<String, Object> params = new HashMap<>();
        params.put("customerId", getCustomerId());
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return rpcService.getShakePlateUrl(params, jwtToken)
                        .map(new Func1<Map<String, String>, String>() {
                            @Override
                            public String call(Map<String, String> outParams) {
                                return outParams.get("url");
                            }
                        });
            }
        });
    }

    /**
     * Fetches one order by serial number for the stored customer; payOrder uses it to return the
     * updated order.
     */
    public Observable<OrderInfo> getOrder(String serialNumber) {
        final Map<String, Object> params = new HashMap<>();
        params.put("serialNumber", serialNumber);
        params.put("customerId", getCustomerId());
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<OrderInfo>>() {
            @Override
            public Observable<OrderInfo> call(MainRpcApi rpcService) {
                return rpcService.getOrderInfo(params, jwtToken);
            }
        });
    }

    /**
     * Refreshes balance and points in parallel and writes both into the cached user. The emitted
     * string is always empty and only signals completion.
     */
    public Observable<String> getWalletBalance() {
        final Map<String, Long> params = new HashMap<>();
        params.put("franchiseeId", getFranchiseeId());
        params.put("customerId", getCustomerId());
        final String jwtToken = getToken();
        return currentService().flatMap(new Func1<MainRpcApi, Observable<String>>() {
            @Override
            public Observable<String> call(MainRpcApi rpcService) {
                return Observable.zip(
                        rpcService.getWalletBalance(params, jwtToken),
                        rpcService.getCustomerPoints(params, jwtToken),
                        new Func2<Map<String, BigDecimal>, Map<String, Long>, String>() {
                            @Override
                            public String call(Map<String, BigDecimal> balanceData, Map<String, Long> pointsData) {
                                // Values missing from a reply are passed as null to the local
                                // store.
                                localStore.updateBalanceAndPoints(balanceData.get("balance"), pointsData.get("points"), getCustomerId());
                                // Callers should read the new values from the cached user instead
                                // of from this string.
                                return "";
                            }
                        }
                );
            }
        });
    }

    /**
     * Sets the push tag from each user the local store emits. The single tag is province, city and
     * district joined with no separator. A user or location with any of those parts null or empty
     * sets no tag. The emitted string is always empty; the outcome arrives through the callback.
     */
    public Observable<String> setPushTags(final Context context, final TagAliasCallback callback) {
        return localStore.observeUser().map(new Func1<User, String>() {
            @Override
            public String call(User user) {
                String result = "";
                // All five checks are needed because each part of the location is used in the tag.
                if (CheckUtils.isNotNull(user) && CheckUtils.isNotNull(user.location())
                        && CheckUtils.isNotEmpty(user.location().province()) && CheckUtils.isNotEmpty(user.location().city()) && CheckUtils.isNotEmpty(user.location().district())) {
                    // Tag the device with province + city + district
                    Set<String> tags = new LinkedHashSet<>();
                    // For province P, city C and district D the tag is "PCD".
                    tags.add(user.location().province() + user.location().city() + user.location().district());
                    JPushInterface.setTags(context, tags, callback);
                }
                // Always empty, so subscribers can only rely on the stream firing, not on its
                // value.
                return result;
            }
        });
    }

    /**
     * Reads the stored flag saying whether the push tag was set; setTagBound writes it.
     */
    public boolean isTagBound() {
        return prefs.isBindTag();
    }

    /**
     * Stores the flag; nothing in this class sets it on its own, so callers update it from the tag
     * callback.
     */
    public void setTagBound(boolean bound) {
        prefs.setBindTag(bound);
    }
}
