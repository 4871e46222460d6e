/*
 * Each constant's name() is sent as the JSON-RPC method name, so renaming, reordering into new
 * spellings, or adding a constant changes which remote method is called. The name must match the
 * server's spelling exactly, including case.
 */
package com.talbeno.caidi.rpc;

public enum RequestMethod {
	homeLoad,// 首页数据加载
	createCustomer,
	sendSMS,
	login,
	modifyPasswordSMS,
	verifyMPasswordSMS,
	updatePassword,
	getCustomerInfo,
	updateLogo,
	shake,
	cartItemList,// 购物车商品列表
	getPointHistoryList,
	getAllCategory, // 获取分类数据
	getProductListByCategory, // 获取分类下商品列表
	getProductInfo,
	getCommounProductList, // 获取常用商品列表
	getCityList, // 获取城市列表
	updateCart,
	submitSelected,
	confirmSelected,
	getBalance,
	requestRecharge,
	clearCart,
	orderPayNotify,
	favProduct,
	unfavProduct,
	bindDevice,
	getFavProductList,
	orderList,
	orderInfo,
	cancelPlaceOrder,
	confirmOrderComplete,
	serviceEvaluate,
	getMessageList,
	getBillList,
	getSalePromotionProductList,
	getCityServerAddress,
	cancelOrder,
	getAndroidAPPVersion,
	uploadLogo,
	productIds,
	getCartProductList, //购物车相关产品列表
	refreshCart, //刷新购物车
	confirmSelected2,
	refresh
}
