/*
 * Gson calls create for each type it needs an adapter for, and this factory answers by walking a
 * fixed chain of isAssignableFrom tests over the model classes. At the first class that the
 * requested raw type equals or extends, it returns that class's static typeAdapter(gson). A type
 * that matches none of them gets null, so Gson moves on to its other factories. The factory keeps
 * no state, so one instance can be registered once and used by every Gson built with it.
 */
package com.ryanharter.auto.value.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.talbeno.caidi.data.model.Activity;
import com.talbeno.caidi.data.model.ActivityInfo;
import com.talbeno.caidi.data.model.ActivityProductInfo;
import com.talbeno.caidi.data.model.AwardsInfo;
import com.talbeno.caidi.data.model.BannerInfo;
import com.talbeno.caidi.data.model.CartInfo;
import com.talbeno.caidi.data.model.City;
import com.talbeno.caidi.data.model.ClientSettingInfo;
import com.talbeno.caidi.data.model.Contact;
import com.talbeno.caidi.data.model.DateTimesInfo;
import com.talbeno.caidi.data.model.HomeInfo;
import com.talbeno.caidi.data.model.Location;
import com.talbeno.caidi.data.model.LoginInfo;
import com.talbeno.caidi.data.model.Message;
import com.talbeno.caidi.data.model.OrderInfo;
import com.talbeno.caidi.data.model.OrderProductInfo;
import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.data.model.PayAndActivityInfo;
import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.PaySettingInfo;
import com.talbeno.caidi.data.model.PlaceOrderInfo;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.data.model.StatisticsInfo;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.data.model.Version;
import com.talbeno.caidi.data.model.WalletPayInfo;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.data.model.WeiXinInfo;

/**
 * The type adapter factory that auto-value-gson generates: it hands each model class (and its
 * generated subclasses) to the static typeAdapter(Gson) of that class. Activity, ActivityInfo and
 * ActivityProductInfo keep their chains by hand and are listed the same way.
 */
public final class AutoValueGsonTypeAdapterFactory implements TypeAdapterFactory {

  /**
   * The suppression covers the casts below, which Java cannot check because T is erased at run
   * time; the isAssignableFrom test in each branch is what ties T to the class whose adapter is
   * returned.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Only the raw class is tested, so the generic arguments of the requested type play no part in
    // which adapter is picked.
    Class<T> rawType = (Class<T>) type.getRawType();
    // Branches are tried top to bottom and the first true test wins. A class that extended two
    // listed models would get the adapter of whichever comes first here, so the order of this
    // chain matters.
    if (Activity.class.isAssignableFrom(rawType)) {
      // Every branch has the same shape: the matched class's static typeAdapter, given the Gson
      // that asked, then cast to TypeAdapter<T>. A new model needs one more else-if of this form.
      return (TypeAdapter<T>) Activity.typeAdapter(gson);
    } else if (ActivityInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ActivityInfo.typeAdapter(gson);
    } else if (ActivityProductInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ActivityProductInfo.typeAdapter(gson);
    } else if (AwardsInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) AwardsInfo.typeAdapter(gson);
    } else if (BannerInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) BannerInfo.typeAdapter(gson);
    } else if (CartInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CartInfo.typeAdapter(gson);
    } else if (City.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) City.typeAdapter(gson);
    } else if (ClientSettingInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ClientSettingInfo.typeAdapter(gson);
    } else if (Contact.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Contact.typeAdapter(gson);
    } else if (DateTimesInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) DateTimesInfo.typeAdapter(gson);
    } else if (HomeInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) HomeInfo.typeAdapter(gson);
    } else if (Location.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Location.typeAdapter(gson);
    } else if (LoginInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) LoginInfo.typeAdapter(gson);
    } else if (Message.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Message.typeAdapter(gson);
    } else if (OrderInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) OrderInfo.typeAdapter(gson);
    } else if (OrderProductInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) OrderProductInfo.typeAdapter(gson);
    } else if (PartitionInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PartitionInfo.typeAdapter(gson);
    } else if (PayAndActivityInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PayAndActivityInfo.typeAdapter(gson);
    } else if (PayInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PayInfo.typeAdapter(gson);
    } else if (PaySettingInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PaySettingInfo.typeAdapter(gson);
    } else if (PlaceOrderInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PlaceOrderInfo.typeAdapter(gson);
    } else if (Product.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Product.typeAdapter(gson);
    } else if (ProductCategory.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ProductCategory.typeAdapter(gson);
    } else if (StatisticsInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) StatisticsInfo.typeAdapter(gson);
    } else if (User.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) User.typeAdapter(gson);
    } else if (Version.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Version.typeAdapter(gson);
    } else if (WalletPayInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) WalletPayInfo.typeAdapter(gson);
    } else if (WalletTradeInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) WalletTradeInfo.typeAdapter(gson);
    } else if (WeiXinInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) WeiXinInfo.typeAdapter(gson);
    } else {
      // Null is how a TypeAdapterFactory declines a type, so nothing is thrown here. Gson then
      // tries its remaining factories, its reflective one included, for strings, lists, PageResult
      // and any other type that is not listed above.
      return null;
    }
  }
}
