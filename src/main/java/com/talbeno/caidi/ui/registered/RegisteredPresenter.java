/*
 * Drives a registration screen: it turns a region list into three index-aligned option lists for a
 * three-level picker, validates input before asking for an SMS code or creating an account, and
 * reports each outcome to the attached view. Every request runs on the io scheduler and delivers
 * on the Android main thread, and each kind of request keeps one Subscription that is cancelled
 * before a new one starts and again on detach. While a view is attached, finish, refresh and
 * reload events from the RxBus are forwarded to view methods. A successful registration posts a
 * user event to the same bus.
 */
package com.talbeno.caidi.ui.registered;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.City;
import com.talbeno.caidi.data.model.CityOption;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.EncryptUtil;
import com.talbeno.caidi.util.RxBus;
import com.talbeno.caidi.util.SubscriptionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import timber.log.Timber;

@ConfigPersistent
public class RegisteredPresenter extends PresenterHolder<RegisteredView> {

    private final DataRepository dataManager;
    private Subscription citySubscription;
    private Subscription registerSubscription;
    private Subscription codeSubscription;
    private RxBus rxBus;
    private Subscription finishSubscription;

    private Subscription refreshSubscription;
    /*三级城市选择菜单：第一级选项*/
    private ArrayList<CityOption> provinceOptions = new ArrayList<>();
    /**
     * Scratch list replaced for each province in onNext; after a load it is the same object as the
     * last entry of provinceListsOfCities, so clearing it in place would empty that entry.
     */
    private ArrayList<CityOption> cityOptions = new ArrayList<>();
    /**
     * Scratch list replaced for each city in onNext; after a load it is the same object as the
     * innermost list of the last city in cityListsTree.
     */
    private ArrayList<CityOption> districtOptions = new ArrayList<>();
    /*当前省内各市的区县列表*/
    private ArrayList<ArrayList<CityOption>> districtListsOfProvinces =
            new ArrayList<>();
    /*第二级菜单：每个省的市列表*/
    private ArrayList<ArrayList<CityOption>> provinceListsOfCities =
            new ArrayList<>();
    /*第三级菜单：每个省、每个市的区县列表*/
    private ArrayList<ArrayList<ArrayList<CityOption>>> cityListsTree =
            new ArrayList<>();

    private Subscription reloadSubscription;
    /**
     * Both dependencies come from injection; RegisteredPresenterFactory calls this constructor.
     */
    @Inject
    public RegisteredPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    //绑定presenter到View
    @Override
    public void attachView(RegisteredView mvpView) {
        // Registers the view first so the bus handlers below can reach it through getView().
        super.attachView(mvpView);

        // Drops any listener from an earlier attach, so a re-attached view gets one
        // closeRegistration call per event and not one per attach.
        SubscriptionUtils.unsubscribe(finishSubscription);
        // Handlers call the view, so events are observed on the main thread whatever thread posts
        // them.
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.FinishEvent>() {
                    @Override
                    public void call(BusEvent.FinishEvent finishEvent) {
                        getView().closeRegistration();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        // A RefreshEvent leads to cancelRegistration on the view.
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.RefreshEvent>() {
                    @Override
                    public void call(BusEvent.RefreshEvent refreshEvent) {
                        getView().cancelRegistration();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadSubscription);
        // A ReloadEvent leads to exitRegistration on the view.
        reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BusEvent.ReloadEvent>() {
                    @Override
                    public void call(BusEvent.ReloadEvent userEvent) {
                        getView().exitRegistration();
                    }
                });
    }

    //解绑Subview
    @Override
    public void detachView() {
        // Cancels all six subscriptions. Each is null until the call that creates it has run,
        // which is why each one is checked first.
        super.detachView();
        if (citySubscription != null) {
            citySubscription.unsubscribe();
        }
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
        }
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }

        if (finishSubscription != null) {
            finishSubscription.unsubscribe();
        }
        if (reloadSubscription != null) {
            reloadSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    //加载行政区域信息
    public void loadCities() {

        // With no view there is nowhere to deliver results, so no request is started.
        if (!isViewAttached()) {
            return;
        }

        // Cancels an earlier load so only the newest result rebuilds the shared option lists.
        SubscriptionUtils.unsubscribe(citySubscription);

        citySubscription = dataManager.getCities()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<City>>() {
                    @Override
                    public void onCompleted() {
                    }

                    //加载失败
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the citys.");

                        String errorMsg = getErrorMessage(e);
                        // When the error text equals the application's mTokenError, the view gets
                        // onTokenError and then onCitiesFailed as well, not one in place of the
                        // other.
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().onCitiesFailed(errorMsg);
                    }

                    //加载成功
                    @Override
                    public void onNext(List<City> provinces) {
                        // The three outer lists are cleared and refilled in place, so any
                        // reference the view kept from an earlier onCitiesLoaded sees the new
                        // content.
                        provinceOptions.clear();
                        provinceListsOfCities.clear();//第二层的集合
                        cityListsTree.clear();//第三层集合
                        // Example: if P1.s() yields C1 and C2, C1.s() yields D1 and D2, and C2.s()
                        // yields nothing, the result is provinceOptions [P1],
                        // provinceListsOfCities [[C1, C2]] and cityListsTree [[[D1, D2], []]].
                        // Index i picks a province in all three lists, and index j picks a city
                        // within it.
                        for (City province : provinces) {
                            provinceOptions.add(new CityOption(province));//第一层的集合
                            // A new list is needed here because the previous one is already stored
                            // in the tree; clearing it would wipe the previous province's entry.
                            cityOptions = new ArrayList<>();
                            districtListsOfProvinces = new ArrayList<>();//第三层的集合
                            for (City city : province.s()) {
                                cityOptions.add(new CityOption(city));
                                districtOptions = new ArrayList<>();
                                for (City district : city.s()) {
                                    districtOptions.add(new CityOption(district));
                                }
                                districtListsOfProvinces.add
                                        (districtOptions);
                            }
                            provinceListsOfCities.add(cityOptions);
                            cityListsTree.add(districtListsOfProvinces);
                        }
                        // The view receives the three aligned lists and fills the picker from
                        // them.
                        getView().onCitiesLoaded(provinceOptions, provinceListsOfCities, cityListsTree);//设置城市选择列表内容
                    }
                });
    }

    //获取验证码
    public void sendVerificationCode(String phoneNumber, String areaCode) {

        if (!isViewAttached()) {
            return;
        }

        // Checks run in order and the first failure is the only message shown, so an empty area
        // code is reported before any phone problem.
        if (CheckUtils.isEmpty(areaCode)) {
            getView().onCodeFailed("请选择正确城市");
            return;
        }
        if (CheckUtils.isEmpty(phoneNumber)) {
            getView().onCodeFailed("请输入手机号码");
            return;
        }
        if (!CheckUtils.isValidPhone(phoneNumber)) {
            getView().onCodeFailed("请输入正确手机号码");
            return;
        }
        // Cancels a pending code request so a repeated tap delivers only the latest reply.
        SubscriptionUtils.unsubscribe(codeSubscription);

        codeSubscription = dataManager.sendSmsCode(phoneNumber,
                areaCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the code.");

                        String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().onCodeFailed(errorMsg);//获取验证码错误信息
                    }

                    @Override
                    public void onNext(String message) {
                        // The view gets the string emitted by sendSmsCode unchanged.
                        getView().onCodeSent(message.toString());//获取验证码
                    }
                });
    }

    //注册用户
    public void registerUser(String phoneNumber, String password,
                             String confirmPassword, String smsCode,
                             boolean isAcceptTerms,
                             String province,
                             String city,
                             String district,
                             String areaCode,
                             String latitude,
                             String longitude, String street) {

        if (!isViewAttached()) {
            return;
        }

        // All four region values must be non-empty; if any is missing, one message reports all of
        // them.
        if (!(!CheckUtils.isEmpty(province) && !CheckUtils.isEmpty(city) && !CheckUtils.isEmpty(district) && !CheckUtils.isEmpty(areaCode))) {
            getView().onRegisterFailed("请选择正确城市");
            return;
        }
        // The order of the checks decides which single message appears. For example, an empty
        // smsCode together with an invalid phone reports the missing code.
        if (CheckUtils.isEmpty(smsCode)) {
            getView().onRegisterFailed("请输入验证码");
            return;
        }
        if (CheckUtils.isEmpty(phoneNumber)) {
            getView().onRegisterFailed("请输入手机号码");
            return;
        }
        if (!CheckUtils.isValidPhone(phoneNumber)) {
            getView().onRegisterFailed("请输入正确手机号码");
            return;
        }
        if (CheckUtils.isEmpty(password)) {
            getView().onRegisterFailed("请输入密码");
            return;
        }
        if (CheckUtils.isEmpty(confirmPassword)) {
            getView().onRegisterFailed("请输入确认密码");
            return;
        }
        // Runs only after both passwords are known to be non-empty, so a mismatch here means two
        // different non-empty inputs.
        if (!password.equals(confirmPassword)) {
            getView().onRegisterFailed("两次密码输入不一致");
            return;
        }
        // Terms must be accepted before any network request is made.
        if (!isAcceptTerms) {
            getView().onRegisterFailed("请认真阅读用户协议，并同意后再注册成为菜递用户");
            return;
        }

        // userKey is EncryptUtil.md5 applied to the phone number joined with the password, e.g.
        // phone 13800000000 and password abc give md5 of "13800000000abc". Only this key, not the
        // password, is passed to register.
        String userKey = EncryptUtil.md5(phoneNumber + password);
        SubscriptionUtils.unsubscribe(registerSubscription);

        // Location.create takes city, district, latitude, longitude, province and street in that
        // order, which differs from this method's parameter order; keep it when editing.
        Location userLocation = Location.create(city, district,
                latitude, longitude, province, street);


        registerSubscription = dataManager.register(phoneNumber, userKey,
                smsCode, userLocation, areaCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error registered.");
                        // Same handling as the other requests: a token error also triggers
                        // onTokenError, then the failure message is shown.
                        String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenError();
                        }
                        getView().onRegisterFailed(errorMsg);
                    }

                    @Override
                    public void onNext(User user) {
                        // The view is told first, and then a UserEvent carrying the new user is
                        // posted so other bus subscribers can react.
                        getView().onRegisterSuccess("注册成功", user);
                        rxBus.post(BusEvent.UserEvent.create(user));
                    }
                });
    }
}
