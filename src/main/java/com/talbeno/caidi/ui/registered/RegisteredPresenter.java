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

import rx.h;
import rx.i;

@ConfigPersistent
public class RegisteredPresenter extends PresenterHolder<RegisteredView> {

    private final DataRepository dataManager;
    private i citySubscription;
    private i registerSubscription;
    private i codeSubscription;
    private RxBus rxBus;
    private i finishSubscription;

    private i refreshSubscription;
    /*三级城市选择菜单：第一级选项*/
    private ArrayList<CityOption> cityOptions = new ArrayList<>();
    private ArrayList<CityOption> provinceOptions = new ArrayList<>();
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

    private i reloadSubscription;
    @Inject
    public RegisteredPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    //绑定presenter到View
    @Override
    public void attachView(RegisteredView mvpView) {
        super.attachView(mvpView);

        SubscriptionUtils.unsubscribe(finishSubscription);
        finishSubscription = rxBus.toObservable(BusEvent.FinishEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.FinishEvent>() {
                    @Override
                    public void a(BusEvent.FinishEvent finishEvent) {
                        getView().onFinish();
                    }
                });

        SubscriptionUtils.unsubscribe(refreshSubscription);
        refreshSubscription = rxBus.toObservable(BusEvent.RefreshEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.RefreshEvent>() {
                    @Override
                    public void a(BusEvent.RefreshEvent refreshEvent) {
                        getView().onRefresh();
                    }
                });

        SubscriptionUtils.unsubscribe(reloadSubscription);
        reloadSubscription = rxBus.toObservable(BusEvent.ReloadEvent.class)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new rx.b.b<BusEvent.ReloadEvent>() {
                    @Override
                    public void a(BusEvent.ReloadEvent userEvent) {
                        getView().onReload();
                    }
                });
    }

    //解绑Subview
    @Override
    public void detachView() {
        super.detachView();
        if (citySubscription != null) {
            citySubscription.a_();
        }
        if (registerSubscription != null) {
            registerSubscription.a_();
        }
        if (codeSubscription != null) {
            codeSubscription.a_();
        }

        if (finishSubscription != null) {
            finishSubscription.a_();
        }
        if (reloadSubscription != null) {
            reloadSubscription.a_();
        }
        if (refreshSubscription != null) {
            refreshSubscription.a_();
        }
    }

    //加载行政区域信息
    public void loadCities() {

        if (!isViewAttached()) {
            return;
        }

        SubscriptionUtils.unsubscribe(citySubscription);

        citySubscription = dataManager.getCities()
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new h<List<City>>() {
                    @Override
                    public void g_() {
                    }

                    //加载失败
                    @Override
                    public void a(Throwable e) {
                        a.a.a_2.b(e, "There was an error loading the citys.");

                        String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenExpired();
                        }
                        getView().showLoadError(errorMsg);
                    }

                    //加载成功
                    @Override
                    public void a(List<City> provinces) {
                        cityOptions.clear();
                        provinceListsOfCities.clear();//第二层的集合
                        cityListsTree.clear();//第三层集合
                        for (City province : provinces) {
                            cityOptions.add(new CityOption(province));//第一层的集合
                            provinceOptions = new ArrayList<>();
                            districtListsOfProvinces = new ArrayList<>();//第三层的集合
                            for (City city : province.s()) {
                                provinceOptions.add(new CityOption(city));
                                districtOptions = new ArrayList<>();
                                for (City district : city.s()) {
                                    districtOptions.add(new CityOption(district));
                                }
                                districtListsOfProvinces.add
                                        (districtOptions);
                            }
                            provinceListsOfCities.add(provinceOptions);
                            cityListsTree.add(districtListsOfProvinces);
                        }
                        getView().showCityOptions(cityOptions, provinceListsOfCities, cityListsTree);//设置城市选择列表内容
                    }
                });
    }

    //获取验证码
    public void sendVerificationCode(String phoneNumber, String location) {

        if (!isViewAttached()) {
            return;
        }

        if (CheckUtils.isEmpty(location)) {
            getView().showCodeError("请选择正确城市");
            return;
        }
        if (CheckUtils.isEmpty(phoneNumber)) {
            getView().showCodeError("请输入手机号码");
            return;
        }
        if (!CheckUtils.isValidPhone(phoneNumber)) {
            getView().showCodeError("请输入正确手机号码");
            return;
        }
        SubscriptionUtils.unsubscribe(codeSubscription);

        codeSubscription = dataManager.sendSmsCode(phoneNumber,
                location)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new h<String>() {
                    @Override
                    public void g_() {
                    }

                    @Override
                    public void a(Throwable e) {
                        a.a.a_2.b(e, "There was an error loading the code.");

                        String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenExpired();
                        }
                        getView().showCodeError(errorMsg);//获取验证码错误信息
                    }

                    @Override
                    public void a(String code) {
                        getView().onCodeReceived(code.toString());//获取验证码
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
                             String address,
                             String longitude,
                             String latitude, String referrer) {

        if (!isViewAttached()) {
            return;
        }

        if (!(!CheckUtils.isEmpty(province) && !CheckUtils.isEmpty(city) && !CheckUtils.isEmpty(district) && !CheckUtils.isEmpty(address))) {
            getView().showRegisterError("请选择正确城市");
            return;
        }
        if (CheckUtils.isEmpty(smsCode)) {
            getView().showRegisterError("请输入验证码");
            return;
        }
        if (CheckUtils.isEmpty(phoneNumber)) {
            getView().showRegisterError("请输入手机号码");
            return;
        }
        if (!CheckUtils.isValidPhone(phoneNumber)) {
            getView().showRegisterError("请输入正确手机号码");
            return;
        }
        if (CheckUtils.isEmpty(password)) {
            getView().showRegisterError("请输入密码");
            return;
        }
        if (CheckUtils.isEmpty(confirmPassword)) {
            getView().showRegisterError("请输入确认密码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            getView().showRegisterError("两次密码输入不一致");
            return;
        }
        if (!isAcceptTerms) {
            getView().showRegisterError("请认真阅读用户协议，并同意后再注册成为菜递用户");
            return;
        }

        String userKey = EncryptUtil.md5(phoneNumber + password);
        SubscriptionUtils.unsubscribe(registerSubscription);

        Location userLocation = Location.create(province, city, district,
                referrer, latitude, longitude);


        registerSubscription = dataManager.register(phoneNumber, userKey,
                smsCode, userLocation, address)
                .a(rx.a.b.a_2.a())
                .b(rx.e.a_2.a())
                .b(new h<User>() {
                    @Override
                    public void g_() {
                    }

                    @Override
                    public void a(Throwable e) {
                        a.a.a_2.b(e, "There was an error registered.");
                        String errorMsg = getErrorMessage(e);
                        if (errorMsg.equals(CaiDiApplication.getInstance().mTokenError)) {
                            getView().onTokenExpired();
                        }
                        getView().showRegisterError(errorMsg);
                    }

                    @Override
                    public void a(User user) {
                        getView().onRegisterSuccess("注册成功", user);
                        rxBus.post(BusEvent.UserEvent.create(user));
                    }
                });
    }
}
